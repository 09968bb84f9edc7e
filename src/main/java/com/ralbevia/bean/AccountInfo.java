/*
 * Holds the stored account's userId and sgin as one serialisable value; sgin has a getter but no
 * setter.
 */
package com.ralbevia.bean;

import java.io.Serializable;

public class AccountInfo implements Serializable {

    private String userId;
    private String sgin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSgin() {
        return sgin;
    }
}
