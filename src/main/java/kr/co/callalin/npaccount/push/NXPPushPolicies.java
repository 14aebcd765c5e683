/*
 * Keeps a set of push policies: one ad policy, one night policy and any number of per-game
 * policies keyed by game code, each an NXPPushPolicy with a key and an enabled flag. The setEnable
 * methods create a policy on first use and afterwards flip the flag on that same object. The plain
 * setters and putGamePolicy instead swap in objects the caller supplies. The static from method
 * builds an instance out of an NPPushPolicies, and toString renders the whole object through
 * NXJsonUtil.
 */
package kr.co.callalin.npaccount.push;

import androidx.annotation.NonNull;

import com.callalin.core.util.NXJsonUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class NXPPushPolicies {

    @Deprecated
    private static final String AD_PUSH_KEY = "1";
    @Deprecated
    private static final String NIGHT_PUSH_KEY = "2";

    @Deprecated
    private NXPPushPolicy adPolicy;
    @Deprecated
    private NXPPushPolicy nightPolicy;
    @Deprecated
    private Map<String, NXPPushPolicy> gamePolicies;

    @Deprecated
    public NXPPushPolicies() {
        gamePolicies = new HashMap<>();
    }

    @Deprecated
    public void setEnableAdPolicy(boolean enable) {
        // The policy is created lazily, so getAdPolicy returns null until this or setAdPolicy
        // runs. Once created, the same object is mutated, so a reference obtained earlier sees
        // later changes.
        if (adPolicy != null)
            adPolicy.setEnabled(enable);
        else
            adPolicy = new NXPPushPolicy(AD_PUSH_KEY, enable);        
    }

    @Deprecated
    public NXPPushPolicy getAdPolicy() {        
        return adPolicy;
    }

    @Deprecated
    public void setEnableNightPolicy(boolean enable) {
        if (nightPolicy != null)
            nightPolicy.setEnabled(enable);
        else
            nightPolicy = new NXPPushPolicy(NIGHT_PUSH_KEY, enable);        
    }

    @Deprecated
    public NXPPushPolicy getNightPolicy() {        
        return nightPolicy;
    }

    @Deprecated
    public void setGamePolicyEnable(String gameCode, boolean enable) {
        // Entries made here use gameCode as both map key and policy key, matching how
        // putGamePolicy keys by getKey(). A repeated code updates the existing entry rather than
        // adding one.
        NXPPushPolicy policy = gamePolicies.get(gameCode);
        if (policy != null)
            policy.setEnabled(enable);
        else
            gamePolicies.put(gameCode,new NXPPushPolicy(gameCode, enable));        
    }

    @Deprecated
    public NXPPushPolicy getGamePolicy(String gameCode) {
        return gamePolicies.get(gameCode);
    }

    @Deprecated
    public List<NXPPushPolicy> getGamePolicyList() {
        // The values are copied into an array and wrapped by Arrays.asList, so the list is
        // fixed-size. Its order follows HashMap iteration, not insertion, and its elements are the
        // same policy objects held in the map.
        Collection<NXPPushPolicy> pushPolicies = gamePolicies.values();
        if (pushPolicies.size() == 0) {
            return Arrays.asList();
        }
        else {
            return Arrays.asList(pushPolicies.toArray(new NXPPushPolicy[pushPolicies.size()]));
        }

    }
    
    @Deprecated
    public void putGamePolicy (NXPPushPolicy policy) {
        // A null policy is ignored, while an existing policy with the same key is replaced.
        if (policy == null) return;
        gamePolicies.put(policy.getKey(), policy);        
    }

    @Deprecated
    public void setAdPolicy(NXPPushPolicy adPolicy) {
        this.adPolicy = adPolicy;
    }

    @Deprecated
    public void setNightPolicy(NXPPushPolicy nightPolicy) {
        this.nightPolicy = nightPolicy;
    }

    /** The older form of the policies that getPushPolicy now answers as NPPushPolicies. */
    public static NXPPushPolicies from(NPPushPolicies policies) {
        // Only the ad and night policies carry over, so the result's game map is empty. A null or
        // false getEnable becomes disabled through Boolean.TRUE.equals. The new objects get
        // AD_PUSH_KEY and NIGHT_PUSH_KEY rather than the source's keys. policies itself must not
        // be null.
        NXPPushPolicies older = new NXPPushPolicies();
        if (policies.getAdPolicy() != null)
            older.setEnableAdPolicy(Boolean.TRUE.equals(policies.getAdPolicy().getEnable()));
        if (policies.getNightPolicy() != null)
            older.setEnableNightPolicy(Boolean.TRUE.equals(policies.getNightPolicy().getEnable()));
        return older;
    }

    @Override
    @Deprecated
    @NonNull
    public String toString() {
        return NXJsonUtil.toJsonString(this);
    }

}
