/*
 * Query filters, each pairing a label string resource with a numeric filter id; declaration order
 * differs from id order, so ordinal() does not match filterId.
 */
package com.callalin.handsplus.probability;

import com.callalin.handsplus.R;

public enum ProbabilityFilter {
    ALL(R.string.probability_filter_all, 0),
    MESO(R.string.probability_filter_meso, 4),
    ADDITIONAL_MESO(R.string.probability_filter_additional_meso, 5),
    RED_BLACK_CUBE(R.string.probability_filter_red_black_cube, 1),
    ADDITIONAL_WHITE_CUBE(R.string.probability_filter_additional_white_cube, 2),
    INGAME_CUBE(R.string.probability_filter_ingame_cube, 3);

    public int nameResId;
    public int filterId;
    ProbabilityFilter(int name, int filterId) {
        this.nameResId = name;
        this.filterId = filterId;
    }
}
