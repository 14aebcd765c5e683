/*
 * Holds one named set of test settings: service and store client identifiers, four server URLs and
 * a store debug flag. Callers fill it through chained setters. It travels between Android
 * components as a Parcelable: writeToParcel flattens the fields in a fixed order, and CREATOR
 * rebuilds them through readFromParcel in the same order.
 */
package com.callalin.platform.test_support.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NXPTestEnvironment implements Parcelable {

    private String name;
    private String serviceId;
    private String storeClientId;
    private String boltUrl;
    private String pushUrl;
    private String storeUrl;
    private String pageUrl;
    private boolean storeDebugEnabled;

    /**
     * Leaves every string null and storeDebugEnabled false until the setters run.
     */
    public NXPTestEnvironment() {

    }

    /**
     * Used only by CREATOR to rebuild an instance from a parcel.
     */
    private NXPTestEnvironment(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The Parcelable runtime looks up this static field by name to unparcel the class. It is
     * declared with the raw Creator type, so callers get Object unless they cast.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public NXPTestEnvironment createFromParcel(Parcel source) {
            return new NXPTestEnvironment(source);
        }

        @Override
        public NXPTestEnvironment[] newArray(int size) {
            return new NXPTestEnvironment[size];
        }
    };

    public String getName() {
        return name;
    }

    /**
     * Each setter returns this, so calls can be chained, for example new
     * NXPTestEnvironment().setName(n).setServiceId(id).
     */
    public NXPTestEnvironment setName(String name) {
        this.name = name;
        return this;
    }

    public String getServiceId() {
        return serviceId;
    }

    public NXPTestEnvironment setServiceId(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public String getStoreClientId() {
        return storeClientId;
    }

    public NXPTestEnvironment setStoreClientId(String storeClientId) {
        this.storeClientId = storeClientId;
        return this;
    }

    public String getBoltUrl() {
        return boltUrl;
    }

    public NXPTestEnvironment setBoltUrl(String boltUrl) {
        this.boltUrl = boltUrl;
        return this;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public NXPTestEnvironment setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
        return this;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public NXPTestEnvironment setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
        return this;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public NXPTestEnvironment setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }

    public boolean isStoreDebugEnabled() {
        return storeDebugEnabled;
    }

    public NXPTestEnvironment setStoreDebugEnabled(boolean storeDebugEnabled) {
        this.storeDebugEnabled = storeDebugEnabled;
        return this;
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format, and readFromParcel must read in exactly this order.
     * Null strings are allowed, since writeString encodes null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(serviceId);
        dest.writeString(storeClientId);
        dest.writeString(boltUrl);
        dest.writeString(pushUrl);
        dest.writeString(storeUrl);
        dest.writeString(pageUrl);
        // Parcel has no plain boolean writer before newer APIs, so the flag is stored as 1 or 0.
        dest.writeInt(storeDebugEnabled ? 1 : 0);
    }

    /**
     * Reads must match writeToParcel one for one. Reordering or adding a field on one side only
     * shifts every later value.
     */
    private void readFromParcel(Parcel source) {
        this.name = source.readString();
        this.serviceId = source.readString();
        this.storeClientId = source.readString();
        this.boltUrl = source.readString();
        this.pushUrl = source.readString();
        this.storeUrl = source.readString();
        this.pageUrl = source.readString();
        // Any int other than 1 reads as false.
        this.storeDebugEnabled = source.readInt() == 1;
    }



}
