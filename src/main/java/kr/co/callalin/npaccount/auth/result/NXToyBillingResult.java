/*
 * Holds the billing transactions of a payment or a restore in a nested result.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.auth.result.model.NXToyBillingTransaction;

/** The answer of a payment or a restore: the orders' transactions. */
public class NXToyBillingResult extends NXToyResult {

    /**
     * There is no constructor here, so the base no-argument constructor runs and no request tag is
     * set.
     */
    public ResultSet result = new ResultSet();

    public static class ResultSet extends NXClassInfo {
        /**
         * The list starts empty, not null, so a caller can iterate it before anything is added.
         */
        public List<NXToyBillingTransaction> billingTransactions = new ArrayList<>();
    }
}
