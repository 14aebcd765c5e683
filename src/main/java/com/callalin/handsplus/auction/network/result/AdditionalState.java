/*
 * Plain three-constant enum with no fields or behavior; callers compare constants.
 */
package com.callalin.handsplus.auction.network.result;

public enum AdditionalState {

    NOTTING,

    NOT_RELEASED,

    RELEASED
}
