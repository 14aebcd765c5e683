/*
 * Base for the SDK's dialog fragments. onCreate reads the theme from the arguments. onCreateDialog
 * builds a Dialog with that theme whose back key calls the overridable onBackPressed. onCreateView
 * hands view creation to the subclass's createView, and activityCreated is the hook that runs
 * after onActivityCreated. showDialog adds the fragment with a commit that tolerates state loss.
 */
package com.callalin.platform.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callalin.platform.ui.R;

/**
 * The SDK's screens: a dialog fragment over the game's activity, themed by the "android:theme"
 * argument, whose view comes from createView and whose back key goes to onBackPressed.
 */
public abstract class NUIDialogBase extends DialogFragment {

    protected Context applicationContext;

    /**
     * Ignores the activity and always returns the full-screen theme resource.
     */
    public static int getToyDefaultTheme(Activity activity) {
        return R.style.ToyDialogThemeFullScreen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // applicationContext stays null until this runs, so subclasses can use it only from
        // onCreate onward.
        applicationContext = getActivity().getApplicationContext();
        Bundle arguments = getArguments();
        // With no arguments or no theme key, theme 0 lets DialogFragment choose its default theme
        // for the style.
        setStyle(STYLE_NO_TITLE, arguments == null ? 0 : arguments.getInt("android:theme", 0));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                NUIDialogBase.this.onBackPressed();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated();
    }

    /** Runs once the dialog and its view stand over the activity. */
    protected void activityCreated() {
    }

    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void onBackPressed() {
        dismiss();
    }

    public void showDialog(Activity activity, String tag) {
        // A finishing activity gets no dialog and no error. commitAllowingStateLoss lets the add
        // go through even after the activity's state is saved, but the fragment is then lost if
        // that state is restored.
        if (activity.isFinishing()) {
            return;
        }
        activity.getFragmentManager().beginTransaction().add(this, tag).commitAllowingStateLoss();
    }
}
