/*
 * Pairs a code string with an int count of remaining seconds, which reads 0 until set; nothing
 * here counts it down.
 */
package com.ralbevia.bean;

import java.io.Serializable;

public class TestVetifyCode implements Serializable {
    private String code;
    private int remainSecond;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getRemainSecond() {
        return remainSecond;
    }

    public void setRemainSecond(int remainSecond) {
        this.remainSecond = remainSecond;
    }
}
