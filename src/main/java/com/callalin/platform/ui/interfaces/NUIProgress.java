/*
 * A contract for showing and hiding a progress indicator and asking whether it is up.
 */
package com.callalin.platform.ui.interfaces;

/** A screen that shows a progress indicator while it waits. */
public interface NUIProgress {
    void showProgress();

    void hideProgress();

    boolean isShowingProgress();
}
