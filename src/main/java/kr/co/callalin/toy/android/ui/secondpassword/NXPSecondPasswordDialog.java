/*
 * Puts one second password screen in a themed dialog. newInstance links the two both ways: the
 * dialog keeps the screen, and the screen gets the dialog as its fragment. The dialog then takes
 * its content from the screen and hands it the back key without dismissing itself.
 */
package kr.co.callalin.toy.android.ui.secondpassword;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.secondpassword.interfaces.NXPSecondPasswordBaseView;

/** Holds one second password screen; back goes to the screen (its presenter's cancel). */
public class NXPSecondPasswordDialog extends NPDialogBase {

    /**
     * The fragment tag the dialog is shown under.
     */
    public static final String TAG = "NXPSecondPasswordDialog";

    private NXPSecondPasswordBaseView screen;

    public static NXPSecondPasswordDialog newInstance(Activity activity, NXPSecondPasswordBaseView screen) {
        NXPSecondPasswordDialog dialog = new NXPSecondPasswordDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("android:theme", getToyDefaultTheme(activity));
        dialog.setArguments(arguments);
        dialog.screen = screen;
        screen.setFragment(dialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return screen.getView();
    }

    @Override
    public void onBackPressed() {
        screen.onBackPressed();
    }
}
