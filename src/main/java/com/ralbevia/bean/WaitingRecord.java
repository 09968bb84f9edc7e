/*
 * Every field has a getter and setter, so the capture and report screens fill the record step by
 * step. It is also Serializable, so it can be passed whole between screens.
 */
package com.ralbevia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A capture waiting to be reported: its photos (the list starts empty, never null), its video,
 * where and when it was taken, and the plate details filled in before reporting.
 */
public class WaitingRecord implements Serializable {

    /**
     * userId records whose capture this is.
     */
    private String userId;
    private String reportTime;
    private String location;
    /**
     * lat and lng are 0.0 until set, which cannot be told apart from a real fix at 0,0.
     */
    private double lat;
    private double lng;
    private String areaId;
    private String cityCode;
    /**
     * cachePath is a plain path string; this class never opens or checks it.
     */
    private String cachePath;
    private String plateNo;
    private String plateColor;
    private String carBrand;
    /**
     * uploadFinish starts false and changes only through its setter.
     */
    private boolean uploadFinish;
    /**
     * The field initializer also runs when Gson builds the object with the default constructor, so
     * a JSON record without this field still gets an empty list.
     */
    private List<PeccancyImage> imgsJsonStr = new ArrayList<>();
    /**
     * The video stays null until set, so a photo-only record has none.
     */
    private PeccancyVideo videoJsonStr;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public boolean isUploadFinish() {
        return uploadFinish;
    }

    public void setUploadFinish(boolean uploadFinish) {
        this.uploadFinish = uploadFinish;
    }

    public List<PeccancyImage> getImgsJsonStr() {
        return imgsJsonStr;
    }

    /**
     * Stores the given list itself, so later changes by the caller show here, and passing null
     * undoes the empty start.
     */
    public void setImgsJsonStr(List<PeccancyImage> imgsJsonStr) {
        this.imgsJsonStr = imgsJsonStr;
    }

    public PeccancyVideo getVideoJsonStr() {
        return videoJsonStr;
    }

    public void setVideoJsonStr(PeccancyVideo videoJsonStr) {
        this.videoJsonStr = videoJsonStr;
    }
}
