/*
 * A car brand with its id, name and image. brandName and sortLetters are the only fields with
 * setters, so list code can set or rewrite them after loading.
 */
package com.ralbevia.bean;

import java.io.Serializable;

public class CarBean implements Serializable {

    private String brandId;
    private String brandName;
    private String brandImg;
    private String sortLetters;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandImg() {
        return brandImg;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
