/*
 * The HTTP verbs a request can use; NXToyRequest starts every request as POST.
 */
package com.callalin.core.requestpostman.constants;

public enum NXToyRequestMethod {
    GET,
    POST,
    PUT,
    DELETE
}
