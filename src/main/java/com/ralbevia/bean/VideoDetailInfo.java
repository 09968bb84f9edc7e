/*
 * title and videoPath are public fields, read and written without accessors.
 */
package com.ralbevia.bean;

import java.io.Serializable;

/**
 * The video a player screen shows.
 */
public class VideoDetailInfo implements Serializable {
    public String title;
    public String videoPath;
}
