/*
 * A read-only url and thumbnail pair.
 */
package com.ralbevia.bean;

import java.io.Serializable;

public class UploadFileBean implements Serializable {

    private String url;
    private String thumbnail;

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
