package com.ralbevia.bean;

import java.io.Serializable;

public class MessageBoardBean implements Serializable {

    private String messageId;
    private String content;
    private String createTime;
    private String images;
    private String imagesThumb;
    private String images2;
    private String images2Thumb;
    private String images3;
    private String images3Thumb;
    private String replyMessage;
    private String replyTime;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getImagesThumb() {
        return imagesThumb;
    }

    public void setImagesThumb(String imagesThumb) {
        this.imagesThumb = imagesThumb;
    }

    public String getImages2() {
        return images2;
    }

    public void setImages2(String images2) {
        this.images2 = images2;
    }

    public String getImages2Thumb() {
        return images2Thumb;
    }

    public void setImages2Thumb(String images2Thumb) {
        this.images2Thumb = images2Thumb;
    }

    public String getImages3() {
        return images3;
    }

    public void setImages3(String images3) {
        this.images3 = images3;
    }

    public String getImages3Thumb() {
        return images3Thumb;
    }

    public void setImages3Thumb(String images3Thumb) {
        this.images3Thumb = images3Thumb;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }
}
