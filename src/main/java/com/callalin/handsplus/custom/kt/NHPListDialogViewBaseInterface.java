/*
 * Items expose a title string resource id, a display value and a sub-category.
 */
package com.callalin.handsplus.custom.kt;

public interface NHPListDialogViewBaseInterface {
    int getDisplayTitleResId();

    String getDisplayValue();

    String getSubCategory();
}
