/*
 * Holds one device record as ten strings and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the protected Parcel
 * constructor reads them back in that same order. CREATOR calls that constructor when the platform
 * rebuilds an object. The getters and setters only store and return values.
 */
package com.ralbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyDevice implements  Parcelable {

    private String channel;
    private String clientChannel;
    private String businessId;
    private String dataRank;
    private String isValidated;
    private String id;
    private String equipmentId;
    private String userId;
    private String equipmentMobile;
    private String equipmentType;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getClientChannel() {
        return clientChannel;
    }

    public void setClientChannel(String clientChannel) {
        this.clientChannel = clientChannel;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getDataRank() {
        return dataRank;
    }

    public void setDataRank(String dataRank) {
        this.dataRank = dataRank;
    }

    public String getIsValidated() {
        return isValidated;
    }

    public void setIsValidated(String isValidated) {
        this.isValidated = isValidated;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEquipmentMobile() {
        return equipmentMobile;
    }

    public void setEquipmentMobile(String equipmentMobile) {
        this.equipmentMobile = equipmentMobile;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    /**
     * Builds an empty instance with every field null until set; it is needed because declaring the
     * Parcel constructor removes the implicit default one.
     */
    public MyDevice() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channel);
        dest.writeString(this.clientChannel);
        dest.writeString(this.businessId);
        dest.writeString(this.dataRank);
        dest.writeString(this.isValidated);
        dest.writeString(this.id);
        dest.writeString(this.equipmentId);
        dest.writeString(this.userId);
        dest.writeString(this.equipmentMobile);
        dest.writeString(this.equipmentType);
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them; for example, the sixth
     * value read goes to id because id was the sixth written.
     */
    protected MyDevice(Parcel in) {
        this.channel = in.readString();
        this.clientChannel = in.readString();
        this.businessId = in.readString();
        this.dataRank = in.readString();
        this.isValidated = in.readString();
        this.id = in.readString();
        this.equipmentId = in.readString();
        this.userId = in.readString();
        this.equipmentMobile = in.readString();
        this.equipmentType = in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR when unparcelling, so the
     * name and modifiers must stay as they are.
     */
    public static final Creator<MyDevice> CREATOR = new Creator<MyDevice>() {
        @Override
        public MyDevice createFromParcel(Parcel source) {
            return new MyDevice(source);
        }

        @Override
        public MyDevice[] newArray(int size) {
            return new MyDevice[size];
        }
    };
}
