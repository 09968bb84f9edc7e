/*
 * Pairs a graphic verification code with the path of its image, both plain strings that are stored
 * and returned unchanged.
 */
package com.ralbevia.bean;

public class LocalVerifyCodeBean {
    /**
     * 图片验证
     */
    private String graphicCode;
    /**
     * 图片地址
     */
    private String imgPath;

    public String getGraphicCode() {
        return graphicCode;
    }

    public void setGraphicCode(String graphicCode) {
        this.graphicCode = graphicCode;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

}
