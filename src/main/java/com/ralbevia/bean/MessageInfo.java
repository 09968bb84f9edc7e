/*
 * One notification: its id, int type, text, extras, read status and creation time.
 */
package com.ralbevia.bean;

import java.io.Serializable;

public class MessageInfo implements Serializable {

    private String msgId;
    private int msgType;
    private String msg;
    /**
     * extras is held as raw text, not parsed.
     */
    private String extras;
    private String readStatus;
    private String createTime;

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMsg() {
        return msg;
    }

    public String getExtras() {
        return extras;
    }

    public String getReadStatus() {
        return readStatus;
    }

    /**
     * readStatus is the only field with a setter, so a message can be marked read locally.
     */
    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getCreateTime() {
        return createTime;
    }
}
