/*
 * Holds the state of one signed-in account session as plain mutable fields: a numeric npsn, the
 * nptoken, service and account ids, external-auth credentials, several id strings, a name and
 * temporary login data. Callers fill it through setters and read it back through getters. Three
 * getters turn null into an empty string so their results need no null checks. copy produces a
 * second session with the identity fields, and getDisplayName picks the first non-empty of name,
 * e-mail and account id.
 */
package com.callalin.core.session.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NXToySession {
    private long npsn;
    private String nptoken;
    private String serviceId;
    private String umKey;
    private String emailAccountId;
    private String emailId;
    /**
     * Starts at -1, so a session whose type was never set reads as -1 rather than 0; copy carries
     * the current value over.
     */
    private int type = -1;
    private String externalAuthId;
    private String externalAuthToken;
    private String name;
    private String gcId;
    private String gpgId;
    private String agcId;
    private String npacode;
    private Map<String, Object> tempUserLoginInfo;
    private Map<Long, Map<String, Object>> tempUserLoginInfoForNpsn;
    private List<NXToyTerm> loginTermsList;

    public NXToySession() {
    }

    public long getNpsn() {
        return this.npsn;
    }

    public String getNptoken() {
        return this.nptoken;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    /**
     * Reads emailAccountId, which setAccountId below also writes, so the account id and the e-mail
     * account id are one value.
     */
    public String getAccountId() {
        return this.emailAccountId;
    }

    public int getType() {
        return this.type;
    }

    public void setNPToken(String nptoken) {
        this.nptoken = nptoken;
    }

    public void setNpsn(long npsn) {
        this.npsn = npsn;
    }

    public String getUMKey() {
        return umKey;
    }

    public void setUMKey(String umKey) {
        this.umKey = umKey;
    }

    public void setAccountId(String emailAccountId) {
        this.emailAccountId = emailAccountId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setExternalAuthId(String externalAuthId) {
        this.externalAuthId = externalAuthId;
    }

    public String getExternalAuthId() {
        // A null id reads as an empty string, so callers never receive null here;
        // getExternalAuthToken and getNpaCode follow the same rule.
        return this.externalAuthId == null ? "" : this.externalAuthId;
    }

    public void setExternalAuthToken(String externalAuthToken) {
        this.externalAuthToken = externalAuthToken;
    }

    public String getExternalAuthToken() {
        return this.externalAuthToken == null ? "" : this.externalAuthToken;
    }

    public NXToySession copy() {
        // Builds a separate session holding the same identity, token and id values, with the
        // strings shared by reference. tempUserLoginInfo, tempUserLoginInfoForNpsn and
        // loginTermsList are not carried over and stay null in the result.
        NXToySession session = new NXToySession();
        session.npsn = this.npsn;
        session.nptoken = this.nptoken;
        session.serviceId = this.serviceId;
        session.umKey = this.umKey;
        session.emailAccountId = this.emailAccountId;
        session.type = this.type;
        session.externalAuthId = this.externalAuthId;
        session.externalAuthToken = this.externalAuthToken;
        session.setGcId(this.gcId);
        session.setGpgId(this.gpgId);
        session.setAgcId(this.agcId);
        session.setName(this.name);
        session.emailId = this.emailId;
        session.npacode = this.npacode;
        return session;
    }

    public void setTempUserLoginInfo(Map<String, Object> tempUserLoginInfo) {
        this.tempUserLoginInfo = tempUserLoginInfo;
    }

    public Map<String, Object> getTempUserLoginInfo() {
        return this.tempUserLoginInfo;
    }

    public void setTempUserLoginInfoForNpsn(long n, Map<String, Object> tempUserLoginInfo) {
        // The per-npsn map is created on first use, so a session that never stores per-npsn data
        // keeps it null; storing again under the same n replaces the earlier map.
        if (this.tempUserLoginInfoForNpsn == null) {
            this.tempUserLoginInfoForNpsn = new HashMap<>();
        }

        this.tempUserLoginInfoForNpsn.put(n, tempUserLoginInfo);
    }

    public Map<String, Object> getTempUserLoginInfoForNpsn(long n) {
        // Returns null both when nothing was ever stored and when n has no entry, so callers
        // cannot tell the two cases apart.
        return this.tempUserLoginInfoForNpsn == null ? null : this.tempUserLoginInfoForNpsn.get(n);
    }

    public String getNpaCode() {
        return this.npacode == null ? "" : this.npacode;
    }

    public void setNpaCode(String npacode) {
        this.npacode = npacode;
    }

    public void setGcId(String gcId) {
        this.gcId = gcId;
    }

    public String getGcId() {
        return this.gcId;
    }

    public void setGpgId(String gpgId) {
        this.gpgId = gpgId;
    }

    public String getGpgId() {
        return this.gpgId;
    }

    public void setAgcId(String agcId) {
        this.agcId = agcId;
    }

    public String getAgcId() {
        return this.agcId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmailId() {
        return this.emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getName() {
        return this.name;
    }

    /** The name the account is shown under: its name, else its e-mail, else its account id. */
    public String getDisplayName() {
        for (String candidate : new String[] {name, emailId, getAccountId()}) {
            if (candidate != null && !candidate.isEmpty()) {
                return candidate;
            }
        }
        return "";
    }

    public void setLoginTermsList(List<NXToyTerm> loginTermsList) {
        // Stores the caller's list reference as is, so later changes the caller makes to that list
        // show through getLoginTermsList.
        this.loginTermsList = loginTermsList;
    }

    public List<NXToyTerm> getLoginTermsList() {
        return this.loginTermsList;
    }
}
