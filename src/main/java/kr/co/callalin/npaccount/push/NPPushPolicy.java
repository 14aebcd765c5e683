/*
 * Pairs a policy key with its on or off state. The constructor boxes a primitive, but setEnable
 * takes a Boolean, so null can be stored later.
 */
package kr.co.callalin.npaccount.push;

/** One push policy of the user: its key ("1" ads, "2" night ads) and whether it is on. */
public class NPPushPolicy {

    private String key;
    private Boolean enable;

    public NPPushPolicy(String key, boolean enable) {
        this.key = key;
        this.enable = enable;
    }

    public String getKey() {
        return key;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }
}
