/*
 * Holds a few service settings tied to a system id. appVideoDuration is a primitive int that reads
 * 0 until set, while eidFailCount is kept as a string that callers must parse. appTitleRgb stays
 * as the raw text shown in the sample.
 */
package com.ralbevia.bean;

import java.io.Serializable;

public class ServiceConfigs implements Serializable {
    /**
     * sysId : 2
     * appTitleRgb : #FFFF666600323232
     * appVideoDuration : 10
     * eidFailCount : 3
     */

    private String sysId;
    private String appTitleRgb;
    private int appVideoDuration;
    private String eidFailCount;

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public String getAppTitleRgb() {
        return appTitleRgb;
    }

    public void setAppTitleRgb(String appTitleRgb) {
        this.appTitleRgb = appTitleRgb;
    }

    public int getAppVideoDuration() {
        return appVideoDuration;
    }

    public void setAppVideoDuration(int appVideoDuration) {
        this.appVideoDuration = appVideoDuration;
    }

    public String getEidFailCount() {
        return eidFailCount;
    }

    public void setEidFailCount(String eidFailCount) {
        this.eidFailCount = eidFailCount;
    }
}
