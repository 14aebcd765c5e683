/*
 * HttpSender calls these on its worker thread, with a result that carries the post's userData.
 */
package com.lanlevel.nxsignal.http;

public interface HttpTaskCallback {
    /** The server answered with a status below 400. */
    void onHttpSuccess(HttpResult result);

    /** The server answered with a status of 400 or more. */
    void onHttpFailure(HttpResult result);
}
