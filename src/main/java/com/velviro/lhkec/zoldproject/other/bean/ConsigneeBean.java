/*
 * Holds one delivery address entry (address text, recipient name, phone, the entry's id and the
 * owning user id) in a mutable holder with plain getters and setters. It implements Parcelable so
 * it can be passed between Android components. writeToParcel writes the five fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order,
 * so the two lists must always change together.
 */
package com.velviro.lhkec.zoldproject.other.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * des:收货人实体类
 */

public class ConsigneeBean implements Parcelable {

    /**
     * userDeliveryAddrId : Long
     * userDeliveryAddrAddress : String
     * userDeliveryAddrUsername : String
     * userDeliveryAddrPhone : String
     * userId : Long
     */

    private Long userDeliveryAddrId;
    private String userDeliveryAddrAddress;
    private String userDeliveryAddrUsername;
    private String userDeliveryAddrPhone;
    private Long userId;

    public Long getUserDeliveryAddrId() {
        return userDeliveryAddrId;
    }

    public void setUserDeliveryAddrId(Long userDeliveryAddrId) {
        this.userDeliveryAddrId = userDeliveryAddrId;
    }

    public String getUserDeliveryAddrAddress() {
        return userDeliveryAddrAddress;
    }

    public void setUserDeliveryAddrAddress(String userDeliveryAddrAddress) {
        this.userDeliveryAddrAddress = userDeliveryAddrAddress;
    }

    public String getUserDeliveryAddrUsername() {
        return userDeliveryAddrUsername;
    }

    public void setUserDeliveryAddrUsername(String userDeliveryAddrUsername) {
        this.userDeliveryAddrUsername = userDeliveryAddrUsername;
    }

    public String getUserDeliveryAddrPhone() {
        return userDeliveryAddrPhone;
    }

    public void setUserDeliveryAddrPhone(String userDeliveryAddrPhone) {
        this.userDeliveryAddrPhone = userDeliveryAddrPhone;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Long ids go through writeValue rather than writeLong. writeValue stores a type tag,
        // so a null id comes back as null instead of failing on unboxing.
        dest.writeValue(this.userDeliveryAddrId);
        dest.writeString(this.userDeliveryAddrAddress);
        dest.writeString(this.userDeliveryAddrUsername);
        dest.writeString(this.userDeliveryAddrPhone);
        dest.writeValue(this.userId);
    }

    public ConsigneeBean() {
    }

    protected ConsigneeBean(Parcel in) {
        // Reads must mirror writeToParcel position by position, because a Parcel has no field
        // names. Reading in another order would, for example, put the address string into the
        // username field.
        this.userDeliveryAddrId = (Long) in.readValue(Long.class.getClassLoader());
        this.userDeliveryAddrAddress = in.readString();
        this.userDeliveryAddrUsername = in.readString();
        this.userDeliveryAddrPhone = in.readString();
        this.userId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<ConsigneeBean> CREATOR = new Creator<ConsigneeBean>() {
        @Override
        public ConsigneeBean createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which is the only path that turns the Parcel
            // form back into an object.
            return new ConsigneeBean(source);
        }

        @Override
        public ConsigneeBean[] newArray(int size) {
            return new ConsigneeBean[size];
        }
    };
}
