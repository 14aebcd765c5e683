/*
 * Builds a request aimed at the Bolt server. The constructor fills the identity, device and locale
 * headers from the credential and the common preferences, and subclasses then call setMessageBody
 * with their arguments. That method turns the arguments into JSON, keeps the plain form for the
 * cache, and enciphers it with NXCrypto keyed by the credential's npsn. getCryptoKey ties the NPSN
 * cipher to the same npsn that the headers announce.
 */
package com.callalin.core.requestpostman.request;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.callalin.core.util.NXJsonUtil;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A request to the platform's Bolt server for the given user. The body is JSON, enciphered as the
 * request type says; the headers tell the server the user, the device and both cipher types.
 */
public class NXToyBoltRequest extends NXToyRequest {

    /**
     * Carries both cipher types as ENCRYPT/DECRYPT names, for example "NPSN/COMMON" for an NPSN
     * body with a COMMON answer.
     */
    public static final String CRYPTO_HEADER = "x-toy-crypto";

    private final NXPAuthRequestCredential credential;

    public NXToyBoltRequest(NXPAuthRequestCredential credential, NXToyCryptoType encryptType, NXToyCryptoType decryptType) {
        super(NXPApplicationConfigManager.getInstance().getServerURL(NXPApplicationConfigInterface.ServerType.Bolt),
                encryptType, decryptType);
        this.credential = credential;

        NXToyCommonPreferenceController preferences = NXToyCommonPreferenceController.getInstance();
        // putHeader turns a null token or guid into an empty value, so a signed-out credential
        // still yields every header.
        putHeader("npsn", String.valueOf(credential.getNpsn()));
        putHeader("npToken", credential.getNpToken());
        putHeader("guid", credential.getGuid());
        putHeader("x-toy-service-id", NXPApplicationConfigManager.getInstance().getServiceId());
        putHeader("uuid", preferences.getUUID());
        putHeader("uuid2", preferences.getUUID2());
        putHeader("acceptLanguage", preferences.getLocale());
        putHeader("acceptCountry", preferences.getCountry());
        putHeader(CRYPTO_HEADER, encryptType.name() + "/" + decryptType.name());
    }

    protected NXPAuthRequestCredential getCredential() {
        return credential;
    }

    @Override
    public long getCryptoKey() {
        // Only the NPSN cipher uses this; COMMON and NONE ignore the key.
        return credential.getNpsn();
    }

    /** The arguments as JSON, enciphered as the request type says. */
    protected void setMessageBody(Map<String, Object> args) {
        // The plain JSON is saved before enciphering. Each enciphering draws a new random IV, so
        // the enciphered bytes differ for the same arguments and could not key a cache.
        String plain = NXJsonUtil.toJsonString(args);
        setPlainBody(plain);
        // UTF-8, so the bytes match the JSON string's characters.
        byte[] json = plain.getBytes(StandardCharsets.UTF_8);
        // With NONE, the JSON bytes go out as they are; NXCrypto throws IllegalStateException if
        // enciphering fails.
        setMessageBody(new NXCrypto().encrypt(json, getEncryptType(), getCryptoKey()));
    }
}
