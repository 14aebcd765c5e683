/*
 * Groups the ad push policy and the night-ad push policy in one bean. Either may be null until its
 * setter runs, and toString renders the whole object as JSON through NXJsonUtil.
 */
package kr.co.callalin.npaccount.push;

import androidx.annotation.NonNull;

import com.callalin.core.util.NXJsonUtil;

/** The user's ad and night-ad push policies, as getPushPolicy reads and setPushPolicy writes them. */
public class NPPushPolicies {

    private NPPushPolicy adPolicy;
    private NPPushPolicy nightPolicy;

    public NPPushPolicy getAdPolicy() {
        return adPolicy;
    }

    public void setAdPolicy(NPPushPolicy adPolicy) {
        this.adPolicy = adPolicy;
    }

    public NPPushPolicy getNightPolicy() {
        return nightPolicy;
    }

    public void setNightPolicy(NPPushPolicy nightPolicy) {
        this.nightPolicy = nightPolicy;
    }

    @NonNull
    @Override
    public String toString() {
        return NXJsonUtil.toJsonString(this);
    }
}
