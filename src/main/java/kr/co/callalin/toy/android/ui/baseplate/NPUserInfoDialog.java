/*
 * Shows the signed-in account as a vertical stack of text lines built in code: a title bar with a
 * close button, then the sign-in type name, the display name and the code. All values travel in
 * the fragment arguments, so a recreated fragment builds the same screen.
 */
package kr.co.callalin.toy.android.ui.baseplate;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.auth.util.NPLoginUIUtil;

/** The signed-in account, from a plate: how the user signed in, the name, and the account code. */
public class NPUserInfoDialog extends NPDialogBase {

    private static final String KEY_TITLE = "title";
    private static final String KEY_LOGIN_TYPE = "loginType";
    private static final String KEY_NAME = "displayName";
    private static final String KEY_NPA_CODE = "npaCode";

    public static NPUserInfoDialog newInstance(Activity activity, String title, int loginType, String displayName, String npaCode) {
        NPUserInfoDialog dialog = new NPUserInfoDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("android:theme", getToyDefaultTheme(activity));
        arguments.putString(KEY_TITLE, title);
        arguments.putInt(KEY_LOGIN_TYPE, loginType);
        arguments.putString(KEY_NAME, displayName);
        arguments.putString(KEY_NPA_CODE, npaCode);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        LinearLayout view = new LinearLayout(getActivity());
        view.setOrientation(LinearLayout.VERTICAL);
        // These paddings, and the ones in line, are raw pixels rather than dp, so they look
        // smaller on dense screens.
        view.setPadding(32, 32, 32, 32);
        LinearLayout bar = new LinearLayout(getActivity());
        TextView title = line(arguments.getString(KEY_TITLE));
        // Width 0 with weight 1 gives the title the space the close button leaves, which keeps the
        // button at the right end.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageButton close = new ImageButton(getActivity());
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setContentDescription(getActivity().getString(android.R.string.cancel));
        // Goes through onBackPressed, so a subclass's back handling also runs on close.
        close.setOnClickListener(v -> onBackPressed());
        bar.addView(close);
        view.addView(bar);
        // The sign-in type is stored as an int and turned into a name only at display time; a
        // missing key reads as 0.
        view.addView(line(NPLoginUIUtil.getNameFromLoginType(arguments.getInt(KEY_LOGIN_TYPE))));
        // A missing name or code gives null, which TextView shows as empty text.
        view.addView(line(arguments.getString(KEY_NAME)));
        view.addView(line(arguments.getString(KEY_NPA_CODE)));
        return view;
    }

    private TextView line(String text) {
        TextView line = new TextView(getActivity());
        line.setText(text);
        line.setPadding(0, 12, 0, 12);
        return line;
    }
}
