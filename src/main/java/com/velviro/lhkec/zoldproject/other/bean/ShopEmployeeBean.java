/*
 * Links one employee to one shop through a record id, employee id and name, two Integer flags
 * named can_inquiry and can_deliver, and the shop's uuid and id. It is a mutable holder passed
 * between Android components as a Parcelable. All seven fields are written and read back in one
 * shared order, and CREATOR calls the protected Parcel constructor.
 */
package com.velviro.lhkec.zoldproject.other.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopEmployeeBean implements Parcelable {

    /**
     * id : Long
     * employeeId : Long
     * employeeName : String
     * can_inquiry : Integer
     * can_deliver : Integer
     * shopUuid : String
     * shopId : Long
     */

    private Long id;
    private Long employeeId;
    private String employeeName;
    /**
     * Both flags are boxed Integers, so an unset flag is null rather than 0. Unboxing a null flag
     * into an int throws NullPointerException.
     */
    private Integer can_inquiry;
    private Integer can_deliver;
    private String shopUuid;
    private Long shopId;

    public ShopEmployeeBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public Integer getCan_inquiry() {
        return can_inquiry;
    }

    public void setCan_inquiry(Integer can_inquiry) {
        this.can_inquiry = can_inquiry;
    }

    public Integer getCan_deliver() {
        return can_deliver;
    }

    public void setCan_deliver(Integer can_deliver) {
        this.can_deliver = can_deliver;
    }

    public String getShopUuid() {
        return shopUuid;
    }

    public void setShopUuid(String shopUuid) {
        this.shopUuid = shopUuid;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every boxed field, including both flags, goes through writeValue, which stores a type
        // tag and so preserves null.
        dest.writeValue(this.id);
        dest.writeValue(this.employeeId);
        dest.writeString(this.employeeName);
        dest.writeValue(this.can_inquiry);
        dest.writeValue(this.can_deliver);
        dest.writeString(this.shopUuid);
        dest.writeValue(this.shopId);
    }

    protected ShopEmployeeBean(Parcel in) {
        // Each read matches the write at the same position, and the cast matches the boxed type
        // written there. Reordering either method alone would swap values between fields.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.employeeId = (Long) in.readValue(Long.class.getClassLoader());
        this.employeeName = in.readString();
        this.can_inquiry = (Integer) in.readValue(Integer.class.getClassLoader());
        this.can_deliver = (Integer) in.readValue(Integer.class.getClassLoader());
        this.shopUuid = in.readString();
        this.shopId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<ShopEmployeeBean> CREATOR = new Creator<ShopEmployeeBean>() {
        @Override
        public ShopEmployeeBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor.
            return new ShopEmployeeBean(source);
        }

        @Override
        public ShopEmployeeBean[] newArray(int size) {
            return new ShopEmployeeBean[size];
        }
    };
}
