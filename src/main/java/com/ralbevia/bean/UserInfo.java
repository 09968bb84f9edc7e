/*
 * The user's profile: ids and contact details, identity and bank fields, profile photo, three
 * status strings and an unread-messages flag.
 */
package com.ralbevia.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Only userId and profilePhoto have setters, so a held profile changes only in these two
     * fields.
     */
    private String userId;
    private String registerPhone;
    private String userName;
    private String sex;
    private String birthday;
    private String email;
    private String mobile;
    private String certificateType;
    private String identityCard;
    private String bankCardNo;
    private String bankOfDeposit;
    private String profilePhoto;
    /**
     * The three statuses are strings, so compare them with equals rather than as numbers.
     */
    private String eidStatus;
    private String verifyStatus;
    private String accountStatus;
    /**
     * myMsgIsNotRead defaults to false when the JSON has no such field.
     */
    private boolean myMsgIsNotRead;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRegisterPhone() {
        return registerPhone;
    }

    public String getUserName() {
        return userName;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankOfDeposit() {
        return bankOfDeposit;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getEidStatus() {
        return eidStatus;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public boolean isMyMsgIsNotRead() {
        return myMsgIsNotRead;
    }
}
