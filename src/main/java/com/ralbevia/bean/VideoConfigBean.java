/*
 * Holds per-source upload and video settings for one system, as strings named after each source,
 * plus a trip record status. Values are stored and returned unchanged, and none is parsed, checked
 * or linked to another field.
 */
package com.ralbevia.bean;

import java.io.Serializable;

public class VideoConfigBean implements Serializable {

    /**
     * systemId : 2
     * appTerUpload : 2
     * wcOffTerUpload : 2
     * wcAppTerUpload : 2
     * appTerVideo : 2
     * wcOffTerVideo : 2
     * wcAppTerVideo : 2
     * tripRecStatus : 1
     */

    private String systemId;
    private String appTerUpload;
    private String wcOffTerUpload;
    private String wcAppTerUpload;
    /**
     * carDVRTerUpload, otherTerUpload and their Video counterparts have no entry in the sample
     * above, so they stay null until set.
     */
    private String carDVRTerUpload;
    private String otherTerUpload;
    private String appTerVideo;
    private String wcOffTerVideo;
    private String wcAppTerVideo;
    private String carDVRTerVideo;
    private String otherTerVideo;
    /**
     * Typed Object, unlike the string fields, so it keeps whatever value it is given; the sample
     * shows 1 for it, and callers must check its runtime type before casting.
     */
    private Object tripRecStatus;

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getAppTerUpload() {
        return appTerUpload;
    }

    public void setAppTerUpload(String appTerUpload) {
        this.appTerUpload = appTerUpload;
    }

    public String getWcOffTerUpload() {
        return wcOffTerUpload;
    }

    public void setWcOffTerUpload(String wcOffTerUpload) {
        this.wcOffTerUpload = wcOffTerUpload;
    }

    public String getWcAppTerUpload() {
        return wcAppTerUpload;
    }

    public void setWcAppTerUpload(String wcAppTerUpload) {
        this.wcAppTerUpload = wcAppTerUpload;
    }

    public String getCarDVRTerUpload() {
        return carDVRTerUpload;
    }

    public void setCarDVRTerUpload(String carDVRTerUpload) {
        this.carDVRTerUpload = carDVRTerUpload;
    }

    public String getOtherTerUpload() {
        return otherTerUpload;
    }

    public void setOtherTerUpload(String otherTerUpload) {
        this.otherTerUpload = otherTerUpload;
    }

    public String getAppTerVideo() {
        return appTerVideo;
    }

    public void setAppTerVideo(String appTerVideo) {
        this.appTerVideo = appTerVideo;
    }

    public String getWcOffTerVideo() {
        return wcOffTerVideo;
    }

    public void setWcOffTerVideo(String wcOffTerVideo) {
        this.wcOffTerVideo = wcOffTerVideo;
    }

    public String getWcAppTerVideo() {
        return wcAppTerVideo;
    }

    public void setWcAppTerVideo(String wcAppTerVideo) {
        this.wcAppTerVideo = wcAppTerVideo;
    }

    public String getCarDVRTerVideo() {
        return carDVRTerVideo;
    }

    public void setCarDVRTerVideo(String carDVRTerVideo) {
        this.carDVRTerVideo = carDVRTerVideo;
    }

    public String getOtherTerVideo() {
        return otherTerVideo;
    }

    public void setOtherTerVideo(String otherTerVideo) {
        this.otherTerVideo = otherTerVideo;
    }

    public Object getTripRecStatus() {
        return tripRecStatus;
    }

    public void setTripRecStatus(Object tripRecStatus) {
        this.tripRecStatus = tripRecStatus;
    }
}
