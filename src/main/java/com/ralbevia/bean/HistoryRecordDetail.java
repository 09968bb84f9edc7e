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
    private int reportStatus;
    private String terminalType;
    private String violationName;
    private String firstAudit;
    private String firstAuditViews;
    private String secondAudit;
    private String secondAuditViews;
    private PeccancyVideo video;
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

    public void setPlateColorName(String plateColorName) {
        this.plateColorName = plateColorName;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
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

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnon() {
        return anon;
    }

    public void setAnon(String anon) {
        this.anon = anon;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getViolationName() {
        return violationName;
    }

    public void setViolationName(String violationName) {
        this.violationName = violationName;
    }

    public String getFirstAudit() {
        return firstAudit;
    }

    public void setFirstAudit(String firstAudit) {
        this.firstAudit = firstAudit;
    }

    public String getFirstAuditViews() {
        return firstAuditViews;
    }

    public void setFirstAuditViews(String firstAuditViews) {
        this.firstAuditViews = firstAuditViews;
    }

    public String getSecondAudit() {
        return secondAudit;
    }

    public void setSecondAudit(String secondAudit) {
        this.secondAudit = secondAudit;
    }

    public String getSecondAuditViews() {
        return secondAuditViews;
    }

    public void setSecondAuditViews(String secondAuditViews) {
        this.secondAuditViews = secondAuditViews;
    }

    public PeccancyVideo getVideo() {
        return video;
    }

    public void setVideo(PeccancyVideo video) {
        this.video = video;
    }

    public List<PeccancyImage> getImgList() {
        return imgList;
    }

    public void setImgList(List<PeccancyImage> imgList) {
        this.imgList = imgList;
    }
}
