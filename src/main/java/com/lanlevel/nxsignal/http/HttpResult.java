/*
 * An immutable result handed to HttpTaskCallback; userData comes back unchanged so a callback can
 * tell which post was answered, and the body is empty when the response had none.
 */
package com.lanlevel.nxsignal.http;

/** A server's answer to one post, with the caller's data for that post. */
public class HttpResult {
    private final String url;
    private final int statusCode;
    private final String body;
    private final Object userData;

    public HttpResult(String url, int statusCode, String body, Object userData) {
        this.url = url;
        this.statusCode = statusCode;
        this.body = body;
        this.userData = userData;
    }

    public String getUrl() {
        return url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public Object getUserData() {
        return userData;
    }
}
