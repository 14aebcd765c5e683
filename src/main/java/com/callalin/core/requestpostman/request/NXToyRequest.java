/*
 * Holds everything needed to send one call and read its answer. Subclasses set the method, any
 * extra path, the headers and the enciphered body through the protected setters, usually in their
 * constructors. The sender reads them back through the public getters and uses the decrypt type,
 * getCryptoKey and the result class to turn the reply into a result.
 */
package com.callalin.core.requestpostman.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request as the postman sends it: method, URL, headers and body, how the body and the answer
 * are enciphered, and the class the answer is parsed into.
 */
public abstract class NXToyRequest {

    private NXToyRequestMethod method = NXToyRequestMethod.POST;
    /**
     * A builder, so addPathToHttpURL can append pieces to the base; getURL returns a snapshot of
     * it.
     */
    private final StringBuilder url = new StringBuilder();
    /**
     * LinkedHashMap keeps the headers in insertion order; putting the same name again replaces its
     * value in place.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Stays null until a subclass calls setMessageBody.
     */
    private byte[] messageBody;
    /**
     * Starts as an empty string rather than null, so code comparing plain bodies needs no null
     * check.
     */
    private String plainBody = "";
    private final NXToyCryptoType encryptType;
    private final NXToyCryptoType decryptType;
    /**
     * Defaults to the base result class; subclasses that carry a result set replace it so the
     * answer is parsed into their own type.
     */
    private Class<? extends NXToyResult> resultClass = NXToyResult.class;

    protected NXToyRequest(String baseUrl, NXToyCryptoType encryptType, NXToyCryptoType decryptType) {
        this.url.append(baseUrl);
        this.encryptType = encryptType;
        this.decryptType = decryptType;
    }

    public NXToyRequestMethod getMethod() {
        return method;
    }

    protected void setMethod(NXToyRequestMethod method) {
        this.method = method;
    }

    public String getURL() {
        return url.toString();
    }

    protected void addPathToHttpURL(String path) {
        // Appends with no separator, so the caller supplies any leading slash.
        url.append(path);
    }

    public Map<String, String> getHeaders() {
        // Returns the live map, so changes made by a caller reach the request.
        return headers;
    }

    protected void putHeader(String name, String value) {
        // Null becomes an empty string, so every header has a value.
        headers.put(name, value == null ? "" : value);
    }

    public byte[] getMessageBody() {
        // Returned as is, not copied.
        return messageBody;
    }

    protected void setMessageBody(byte[] messageBody) {
        this.messageBody = messageBody;
    }

    /** The body before it was enciphered, e.g. to tell two answers apart in the cache. */
    public String getPlainBody() {
        return plainBody;
    }

    protected void setPlainBody(String plainBody) {
        this.plainBody = plainBody;
    }

    public NXToyCryptoType getEncryptType() {
        return encryptType;
    }

    public NXToyCryptoType getDecryptType() {
        return decryptType;
    }

    /** The npsn the NPSN cipher is keyed with. */
    public abstract long getCryptoKey();

    public Class<? extends NXToyResult> getResultClass() {
        return resultClass;
    }

    protected void setResultClass(Class<? extends NXToyResult> resultClass) {
        this.resultClass = resultClass;
    }
}
