/*
 * Holds five remaining-upload counts, one per source named in each field, as strings whose names
 * match the keys in the sample below. Nothing is parsed or bounded here, so a caller that needs a
 * number must convert the text itself, and must handle null when a value was never set.
 */
package com.ralbevia.bean;

public class ReportCountBean {


    /**
     * appUploadSurplus : 2
     * wcofficialUploadSurplus : 1
     * wcappUploadSurplus : 1
     * otherUploadSurplus : 1
     * carDVRTerUploadSurplus : 1
     */

    private String appUploadSurplus;
    private String wcofficialUploadSurplus;
    private String wcappUploadSurplus;
    private String otherUploadSurplus;
    private String carDVRTerUploadSurplus;

    public String getAppUploadSurplus() {
        return appUploadSurplus;
    }

    public void setAppUploadSurplus(String appUploadSurplus) {
        this.appUploadSurplus = appUploadSurplus;
    }

    public String getWcofficialUploadSurplus() {
        return wcofficialUploadSurplus;
    }

    public void setWcofficialUploadSurplus(String wcofficialUploadSurplus) {
        this.wcofficialUploadSurplus = wcofficialUploadSurplus;
    }

    public String getWcappUploadSurplus() {
        return wcappUploadSurplus;
    }

    public void setWcappUploadSurplus(String wcappUploadSurplus) {
        this.wcappUploadSurplus = wcappUploadSurplus;
    }

    public String getOtherUploadSurplus() {
        return otherUploadSurplus;
    }

    public void setOtherUploadSurplus(String otherUploadSurplus) {
        this.otherUploadSurplus = otherUploadSurplus;
    }

    public String getCarDVRTerUploadSurplus() {
        return carDVRTerUploadSurplus;
    }

    public void setCarDVRTerUploadSurplus(String carDVRTerUploadSurplus) {
        this.carDVRTerUploadSurplus = carDVRTerUploadSurplus;
    }

}
