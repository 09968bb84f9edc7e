/*
 * Describes one video: the file, its image, its size, its rotation and duration, and the start and
 * end times and positions.
 */
package com.ralbevia.bean;

import java.io.Serializable;

public class PeccancyVideo implements Serializable {

    private String fileUrl;
    private String imgUrl;
    /**
     * fileSize is a long, so sizes above 2 GB fit.
     */
    private long fileSize;
    /**
     * Fields from rotate on have setters only, so this class can write them but not read them
     * back.
     */
    private String rotate;
    private String durtion;
    private String startTime;
    /**
     * The start position is stored as doubles, but the end position as strings, so the two need
     * different handling.
     */
    private double startLat;
    private double startLng;
    private String endTime;
    private String endLat;
    private String endLng;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setRotate(String rotate) {
        this.rotate = rotate;
    }

    public void setDurtion(String durtion) {
        this.durtion = durtion;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public void setEndLng(String endLng) {
        this.endLng = endLng;
    }
}
