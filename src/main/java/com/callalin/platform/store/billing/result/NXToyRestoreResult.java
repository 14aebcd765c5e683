/*
 * Restore reply: a list of stamps, each with its status number, stamp id, product ids and two
 * payload strings.
 */
package com.callalin.platform.store.billing.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.List;

/** The user's paid orders whose items are not delivered yet; the payloads are Base64 JSON. */
public class NXToyRestoreResult extends NXToyResult {
    public List<RestoreStamp> restore_stamps;

    public static class RestoreStamp {
        public int tx_status;
        public String stamp_id;
        public List<String> product_ids;
        public String service_payload;
        public String stamp_payload;

        @Override
        public String toString() {
            // Leaves out both payloads, so logging a stamp doesn't print them.
            return "{stamp_id:" + stamp_id + ", tx_status:" + tx_status + ", product_ids:" + product_ids + "}";
        }
    }
}
