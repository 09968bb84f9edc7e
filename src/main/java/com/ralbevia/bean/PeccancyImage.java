/*
 * The position and time fields have setters, so a capture can be filled before it is saved.
 */
package com.ralbevia.bean;

import java.io.Serializable;

/**
 * One photo of a report; selected marks it as one of the (at most 3) photos to upload.
 */
public class PeccancyImage implements Serializable {

    private String fileUrl;
    private String thumbnailUrl;
    /**
     * lat and lng are doubles that stay 0.0 until set.
     */
    private double lat;
    private double lng;
    private String reportTime;
    /**
     * selected starts false and is stored with the other fields, so a saved record keeps which
     * photos were chosen.
     */
    private boolean selected;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
