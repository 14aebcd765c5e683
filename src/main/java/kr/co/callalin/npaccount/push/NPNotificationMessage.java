/*
 * Holds one push message's title, body and meta JSON, and moves it between components as a
 * Parcelable. writeToParcel writes it, and CREATOR rebuilds it through the Parcel constructor.
 */
package kr.co.callalin.npaccount.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push message from the platform: the text shown in the notification and the meta JSON the app
 * reads when the user opens it.
 */
public class NPNotificationMessage implements Parcelable {

    public String title;
    public String message;
    public String metaString;

    public NPNotificationMessage(String title, String message, String metaString) {
        this.title = title;
        this.message = message;
        this.metaString = metaString;
    }

    /**
     * Reads the three strings in the order writeToParcel writes them. Changing one order without
     * the other shifts the fields, so title would land in message.
     */
    protected NPNotificationMessage(Parcel in) {
        this(in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(metaString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NPNotificationMessage> CREATOR = new Creator<NPNotificationMessage>() {
        @Override
        public NPNotificationMessage createFromParcel(Parcel in) {
            return new NPNotificationMessage(in);
        }

        @Override
        public NPNotificationMessage[] newArray(int size) {
            return new NPNotificationMessage[size];
        }
    };
}
