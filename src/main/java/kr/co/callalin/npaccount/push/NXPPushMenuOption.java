/*
 * Carries the title and row labels for the push settings screen and crosses component boundaries
 * as a Parcelable. The label fields start empty, while title starts null. The Parcel constructor
 * reads the five strings in exactly the order writeToParcel writes them, so a new field must be
 * added to both at the same position.
 */
package kr.co.callalin.npaccount.push;

import android.os.Parcel;
import android.os.Parcelable;

/** The title and row labels of the push settings screen; an empty label takes the default. */
public class NXPPushMenuOption implements Parcelable {

    private String title;
    private String pushLabelName = "";
    private String smsLabelName = "";
    private String nightPushName = "";
    private String emailName = "";

    public NXPPushMenuOption() {
    }

    /**
     * Sets only the title and the push and SMS labels; nightPushName and emailName keep their
     * empty default.
     */
    public NXPPushMenuOption(String title, String pushLabelName, String smsLabelName) {
        this.title = title;
        this.pushLabelName = pushLabelName;
        this.smsLabelName = smsLabelName;
    }

    /**
     * The order must mirror writeToParcel: title, push, SMS, night push, e-mail. A null written
     * for any label is read back as null, not as the empty default.
     */
    protected NXPPushMenuOption(Parcel in) {
        title = in.readString();
        pushLabelName = in.readString();
        smsLabelName = in.readString();
        nightPushName = in.readString();
        emailName = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPushLabelName() {
        return pushLabelName;
    }

    public void setPushLabelName(String pushLabelName) {
        this.pushLabelName = pushLabelName;
    }

    public String getSmsLabelName() {
        return smsLabelName;
    }

    public void setSmsLabelName(String smsLabelName) {
        this.smsLabelName = smsLabelName;
    }

    public String getNightPushName() {
        return nightPushName;
    }

    public void setNightPushName(String nightPushName) {
        this.nightPushName = nightPushName;
    }

    /**
     * emailName has no setter, so it stays empty unless the object was rebuilt from a Parcel
     * carrying another value.
     */
    public String getEmailName() {
        return emailName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(pushLabelName);
        dest.writeString(smsLabelName);
        dest.writeString(nightPushName);
        dest.writeString(emailName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NXPPushMenuOption> CREATOR = new Creator<NXPPushMenuOption>() {
        @Override
        public NXPPushMenuOption createFromParcel(Parcel in) {
            return new NXPPushMenuOption(in);
        }

        @Override
        public NXPPushMenuOption[] newArray(int size) {
            return new NXPPushMenuOption[size];
        }
    };
}
