/*
 * Lets a request opt into the postman's response cache: it decides whether a fetched result may be
 * saved, and for how many seconds a saved one stays usable.
 */
package com.callalin.core.requestpostman.cache.interfaces;

import androidx.annotation.NonNull;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * A request that implements this is answered from the postman's cache while a saved answer to
 * the same URL and body is younger than getCacheExpiryDate() seconds.
 */
public interface NXPCachePolicyInterface {
    boolean shouldSaveCache(@NonNull NXToyResult networkResult);

    int getCacheExpiryDate();
}
