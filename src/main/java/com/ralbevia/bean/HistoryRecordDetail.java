/*
 * Full detail of one past report: the plate and brand, where and when it was made, its content and
 * anon value, its status, the two audit stages with their remarks, and its video and photos.
 */
package com.ralbevia.bean;

import java.io.Serializable;
import java.util.List;

public class HistoryRecordDetail implements Serializable {

    private String plateNo;
    private String plateColorName;
    private String carBrandName;
    private String location;
    private String reportTime;
    private String content;
    private String anon;
    /**
     * reportStatus is an int, while the audit fields are strings, so each is compared in its own
     * form.
     */
    private int reportStatus;
    private String terminalType;
    private String violationName;
    /**
     * Two audit stages, each a result plus a remarks text; all four fields are read-only.
     */
    private String firstAudit;
    private String firstAuditViews;
    private String secondAudit;
    private String secondAuditViews;
    /**
     * Uses the same PeccancyVideo and PeccancyImage classes a WaitingRecord holds, so display code
     * can treat both alike.
     */
    private PeccancyVideo video;
    /**
     * Gson leaves this list null when the JSON has no such field, so check it before iterating.
     */
    private List<PeccancyImage> imgList;

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getPlateColorName() {
        return plateColorName;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getContent() {
        return content;
    }

    public String getAnon() {
        return anon;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public String getViolationName() {
        return violationName;
    }

    public String getFirstAudit() {
        return firstAudit;
    }

    public String getFirstAuditViews() {
        return firstAuditViews;
    }

    public String getSecondAudit() {
        return secondAudit;
    }

    public String getSecondAuditViews() {
        return secondAuditViews;
    }

    public PeccancyVideo getVideo() {
        return video;
    }

    public List<PeccancyImage> getImgList() {
        return imgList;
    }
}
