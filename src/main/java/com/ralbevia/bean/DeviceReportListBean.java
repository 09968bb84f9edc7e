/*
 * One report in a device's report list: its uploadBatchNumber, thumbnail, time, position and
 * location text.
 */
package com.ralbevia.bean;

import java.io.Serializable;

public class DeviceReportListBean implements Serializable {

    private String uploadBatchNumber;
    private String thumbnailUrl;
    private String reportTime;
    /**
     * lat and lng are kept as strings here, unlike the doubles in PeccancyImage, so they need
     * parsing before any arithmetic.
     */
    private String lat;
    private String lng;
    private String location;

    /**
     * uploadBatchNumber is read-only, so it keeps whatever value it was loaded with.
     */
    public String getUploadBatchNumber() {
        return uploadBatchNumber;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
