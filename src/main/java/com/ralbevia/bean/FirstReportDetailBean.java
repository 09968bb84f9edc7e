/*
 * Holds the detail of one report as a plain data tree: one IllParBean with the record's own
 * fields, a list of ReportImgListBean entries with per-image data, and a video list whose element
 * type is left open. The outer class and both nested static classes only store and return values
 * through getters and setters, with no checks, copies or derived state. Whatever a caller puts in
 * is handed back unchanged. Every field starts as null, or 0 for the int fileSize, until its
 * setter runs.
 */
package com.ralbevia.bean;

import java.util.List;

public class FirstReportDetailBean {

    /**
     * The single record of the report; it is null until setIllPar is called, so callers must check
     * it before reading its fields.
     */
    private IllParBean illPar;
    /**
     * The getter returns the very list object that was set, so changes made to it through the
     * getter are seen by this bean as well.
     */
    private List<ReportImgListBean> reportImgList;
    /**
     * Declared with a wildcard element type, so nothing but null can be added through the getter's
     * type, and each element read back is an Object that the caller must cast.
     */
    private List<?> rseportVideoList;

    public IllParBean getIllPar() {
        return illPar;
    }

    public void setIllPar(IllParBean illPar) {
        this.illPar = illPar;
    }

    public List<ReportImgListBean> getReportImgList() {
        return reportImgList;
    }

    public void setReportImgList(List<ReportImgListBean> ReportImgList) {
        this.reportImgList = ReportImgList;
    }

    public List<?> getRseportVideoList() {
        return rseportVideoList;
    }

    public void setRseportVideoList(List<?> RseportVideoList) {
        this.rseportVideoList = RseportVideoList;
    }

    /**
     * Static, so instances can be created and filled on their own without any
     * FirstReportDetailBean around them.
     */
    public static class IllParBean {

        /**
         * channel, clientChannel, businessId and dataRank are typed Object, so they keep any value
         * assigned, and callers must test the runtime type before casting.
         */
        private Object channel;
        private Object clientChannel;
        private Object businessId;
        private Object dataRank;
        /**
         * The remaining fields are strings, including flags, ids, coordinates and times, and none
         * is parsed or checked here.
         */
        private String isValidated;
        private String illparId;
        private String userId;
        private String plateNo;
        private String violationCode;
        /**
         * Latitude and longitude are kept as text, so a caller must convert them before any
         * arithmetic or distance check.
         */
        private String lat;
        private String lng;
        private String location;
        /**
         * reportTime and createTime have no enforced format, so ordering them needs parsing by the
         * caller; comparing them as strings only matches time order when both use the same
         * fixed-width layout.
         */
        private String reportTime;
        private String createTime;
        private String sysId;
        private String isAssociation;

        public Object getChannel() {
            return channel;
        }

        public void setChannel(Object channel) {
            this.channel = channel;
        }

        public Object getClientChannel() {
            return clientChannel;
        }

        public void setClientChannel(Object clientChannel) {
            this.clientChannel = clientChannel;
        }

        public Object getBusinessId() {
            return businessId;
        }

        public void setBusinessId(Object businessId) {
            this.businessId = businessId;
        }

        public Object getDataRank() {
            return dataRank;
        }

        public void setDataRank(Object dataRank) {
            this.dataRank = dataRank;
        }

        public String getIsValidated() {
            return isValidated;
        }

        public void setIsValidated(String isValidated) {
            this.isValidated = isValidated;
        }

        public String getIllparId() {
            return illparId;
        }

        public void setIllparId(String illparId) {
            this.illparId = illparId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getPlateNo() {
            return plateNo;
        }

        public void setPlateNo(String plateNo) {
            this.plateNo = plateNo;
        }

        public String getViolationCode() {
            return violationCode;
        }

        public void setViolationCode(String violationCode) {
            this.violationCode = violationCode;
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

        public String getReportTime() {
            return reportTime;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSysId() {
            return sysId;
        }

        public void setSysId(String sysId) {
            this.sysId = sysId;
        }

        public String getIsAssociation() {
            return isAssociation;
        }

        public void setIsAssociation(String isAssociation) {
            this.isAssociation = isAssociation;
        }
    }

    /**
     * Per-image record that only stores values; it repeats the lat, lng, reportTime and illparId
     * fields found in IllParBean, so a caller can compare an image with the record field by field.
     */
    public static class ReportImgListBean {

        private Object businessId;
        private Object channel;
        private Object clientChannel;
        private Object dataRank;
        /**
         * Primitive int, so it reads 0 when never set and cannot show a missing value; sizes above
         * Integer.MAX_VALUE cannot be held.
         */
        private int fileSize;
        /**
         * fileUrl and thumbnailUrl are separate strings, and neither is derived from the other, so
         * each must be set on its own.
         */
        private String fileUrl;
        private String illparId;
        private String imgDefault;
        private String imgId;
        private String isValidated;
        private String lat;
        private String lng;
        /**
         * Stored exactly as given; nothing here computes it or checks it against the file.
         */
        private String md5;
        /**
         * reportId and tprId are typed Object, unlike the string illparId, so their runtime type
         * must be checked before use.
         */
        private Object reportId;
        private String reportTime;
        private String thumbnailUrl;
        private Object tprId;

        public Object getChannel() {
            return channel;
        }

        public void setChannel(Object channel) {
            this.channel = channel;
        }

        public Object getClientChannel() {
            return clientChannel;
        }

        public void setClientChannel(Object clientChannel) {
            this.clientChannel = clientChannel;
        }

        public Object getBusinessId() {
            return businessId;
        }

        public void setBusinessId(Object businessId) {
            this.businessId = businessId;
        }

        public Object getDataRank() {
            return dataRank;
        }

        public void setDataRank(Object dataRank) {
            this.dataRank = dataRank;
        }

        public String getIsValidated() {
            return isValidated;
        }

        public void setIsValidated(String isValidated) {
            this.isValidated = isValidated;
        }

        public String getImgId() {
            return imgId;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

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

        public int getFileSize() {
            return fileSize;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public Object getReportId() {
            return reportId;
        }

        public void setReportId(Object reportId) {
            this.reportId = reportId;
        }

        public String getImgDefault() {
            return imgDefault;
        }

        public void setImgDefault(String imgDefault) {
            this.imgDefault = imgDefault;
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

        public String getReportTime() {
            return reportTime;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }

        public Object getTprId() {
            return tprId;
        }

        public void setTprId(Object tprId) {
            this.tprId = tprId;
        }

        public String getIllparId() {
            return illparId;
        }

        public void setIllparId(String illparId) {
            this.illparId = illparId;
        }
    }
}
