/*
 * A key and on or off pair. Unlike NPPushPolicy, the key is final and the flag is a primitive, so
 * the flag can never be null.
 */
package kr.co.callalin.npaccount.push;

/** One push policy of the user (the older form of NPPushPolicy): its key and whether it is on. */
@Deprecated
public class NXPPushPolicy {

    private final String key;
    private boolean enabled;

    public NXPPushPolicy(String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }

    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
