/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.callalin.handsplus.auction

abstract class NHPAuctionBaseFragmentExternalSyntheticApiModelOutline0 {
}
