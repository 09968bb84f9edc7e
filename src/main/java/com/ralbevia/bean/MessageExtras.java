/*
 * Read-only report id, report type id and audit status, all held as strings.
 */
package com.ralbevia.bean;

import java.io.Serializable;

public class MessageExtras implements Serializable {

    private String reportId;
    private String reportTypeId;
    private String auditStatus;

    public String getReportId() {
        return reportId;
    }

    public String getReportTypeId() {
        return reportTypeId;
    }

    public String getAuditStatus() {
        return auditStatus;
    }
}
