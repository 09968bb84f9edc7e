/*
 * A message-board post with up to three images, each paired with a thumbnail, plus the reply and
 * when it came.
 */
package com.ralbevia.bean;

import java.io.Serializable;

public class MessageBoardBean implements Serializable {

    private String messageId;
    private String content;
    private String createTime;
    /**
     * Images and thumbnails pair by field name: images with imagesThumb, images2 with
     * images2Thumb, and images3 with images3Thumb. An unused slot stays null.
     */
    private String images;
    private String imagesThumb;
    private String images2;
    private String images2Thumb;
    private String images3;
    private String images3Thumb;
    /**
     * replyMessage and replyTime stay null until the JSON carries them.
     */
    private String replyMessage;
    private String replyTime;

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImages() {
        return images;
    }

    public String getImagesThumb() {
        return imagesThumb;
    }

    public String getImages2() {
        return images2;
    }

    public String getImages2Thumb() {
        return images2Thumb;
    }

    public String getImages3() {
        return images3;
    }

    public String getImages3Thumb() {
        return images3Thumb;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public String getReplyTime() {
        return replyTime;
    }
}
