/*
 * Base for auction results that adds an error result type. It starts as
 * ERROR_RESULT_TYPE_ORIGINAL, and init restores that value after the network base class has run
 * its own reset.
 */
package com.callalin.handsplus.auction.network.result

import com.callalin.handsplus.auction.network.NHPErrorResultType
import com.callalin.handsplus.network.result.NHPNetworkResult

open class NHPAuctionResult : NHPNetworkResult() {
    var errorResultType : NHPErrorResultType = NHPErrorResultType.ERROR_RESULT_TYPE_ORIGINAL

    override fun init() {
        super.init()
        errorResultType = NHPErrorResultType.ERROR_RESULT_TYPE_ORIGINAL
    }
}
