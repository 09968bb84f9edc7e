/*
 * One row of the report history list: ids, location, time and terminalType. Only location and
 * reportTime can be rewritten after loading.
 */
package com.ralbevia.bean;

import java.io.Serializable;

public class HistoryReportRecord implements Serializable {

    private String reportId;
    private String reportTypeId;
    private String location;
    private String reportTime;
    private String terminalType;

    public String getReportId() {
        return reportId;
    }

    /**
     * reportTypeId is a String, not a number, so compare it with equals.
     */
    public String getReportTypeId() {
        return reportTypeId;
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

    public String getTerminalType() {
        return terminalType;
    }
}
