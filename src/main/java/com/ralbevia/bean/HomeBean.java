/*
 * A home-screen entry: a title, an image path and a link. Only title has a setter.
 */
package com.ralbevia.bean;

import java.io.Serializable;

public class HomeBean implements Serializable {

    private String title;
    private String imgPath;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getLink() {
        return link;
    }
}
