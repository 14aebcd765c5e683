/*
 * Shows a full-screen permission explanation as a dialog. newInstance packs the title, the caution
 * text and two parallel permission lists into the arguments Bundle. onCreateDialog copies them
 * back into fields, and onCreateView builds the confirmation view from those fields. createView
 * falls back to localized default texts when the title or caution text is null, and it is reused
 * to rebuild the content after a configuration change. A confirm press reaches onConfirm through
 * the view's listener, which runs the caller's click listener and then dismisses the dialog.
 */
package kr.co.callalin.toy.android.ui.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.callalin.a.R;
import com.callalin.core.log.NXLog;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.mdev.android.util.NXGraphicUtil;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.permission.view.NXPPermissionConfirmFullScreenView;

public class NXPPermissionDialog extends NPDialogBase implements NXPPermissionConfirmFullScreenView.NXPPermissionConfirmListener {
    public static final String TAG = "NXPPermissionDialog";
    /**
     * createView loads the app image from this relative path; when no drawable comes back, the
     * image setter is not called and the image view keeps its layout state.
     */
    private static final String PATH_PERMISSION_APP_IMAGE_FILE = "toy/custom/res/drawable" + "/" + "permission_confirm_dialog.png";
    private static final String PATH_IMAGE_RES_FOLDER = "toy/custom/res/drawable" + "/";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CAUTION_PHRASES = "cautionPhrases";
    private static final String KEY_PERMISSION_LIST = "permissionList";
    private static final String KEY_PERMISSION_DESCRIPTION_LIST = "permissionDescriptionList";

    /**
     * Filled only in onCreateDialog from the arguments; the two lists are paired by index, and the
     * view ignores them unless both are non-empty and the same size.
     */
    private List<String> permissionList;
    private List<String> permissionDescriptionList;
    private String titleString;
    private String cautionPhrasesString;
    private View.OnClickListener confirmClickListener;

    public NXPPermissionDialog() {

    }

    /**
     * Keeps every value in the arguments rather than in fields, so the values are read back in
     * onCreateDialog; the JSON round trip turns any List implementation into the ArrayList that
     * putStringArrayList requires.
     */
    public static NXPPermissionDialog newInstance(Activity activity, String title, String cautionPhrases, List<String> permissionList, List<String> permissionDescriptions) {
        String permissionListString = NXJsonUtil.toJsonString(permissionList);
        String permissionDesciptionListString = NXJsonUtil.toJsonString(permissionDescriptions);
        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        ArrayList<String> requestPermissionList = (ArrayList<String>) NXJsonUtil.fromObject(permissionListString, type);
        ArrayList<String> requestPermissionDescriptionList = (ArrayList<String>) NXJsonUtil.fromObject(permissionDesciptionListString, type);

        NXPPermissionDialog npPermissionDialog = new NXPPermissionDialog();
        Bundle bundle = new Bundle();
        // The theme id from getToyDefaultTheme is stored with the other arguments under the
        // android:theme key.
        bundle.putInt("android:theme", getToyDefaultTheme(activity));
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CAUTION_PHRASES, cautionPhrases);
        bundle.putStringArrayList(KEY_PERMISSION_LIST, requestPermissionList);
        bundle.putStringArrayList(KEY_PERMISSION_DESCRIPTION_LIST, requestPermissionDescriptionList);
        npPermissionDialog.setArguments(bundle);
        return npPermissionDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView();
    }

    /**
     * Builds a new view from the fields, so it depends on onCreateDialog having read the arguments
     * first. The contents template is set before setPermissionList because the view formats each
     * permission line with it. Example: with the service title Toy and a null titleString, the
     * header reads "[Toy] " followed by the localized default title.
     */
    private NXPPermissionConfirmFullScreenView createView() {
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getActivity());
        NXPPermissionConfirmFullScreenView view = (NXPPermissionConfirmFullScreenView) View.inflate(getActivity(), R.layout.nxp_permission_confirm_full_screen_view, null);

        view.setOnConfirmButtonClickListener(this);
        view.setTitle(String.format("[%s] %s", NXToyCommonPreferenceController.getInstance().getServiceTitle(), NXStringUtil.isNotNull(titleString) ? titleString : localeManager.getString(R.string.npres_runtime_permission_title)));
        view.setContentsText(localeManager.getString(R.string.npres_permission_confirm_permission_contents));
        view.setFooterText(NXStringUtil.isNotNull(cautionPhrasesString) ? cautionPhrasesString : localeManager.getString(R.string.npres_runtime_permission_caution_message));
        view.setPermissionList(permissionList, permissionDescriptionList);
        Drawable appImage = NXGraphicUtil.getImageByFile(getActivity(), PATH_PERMISSION_APP_IMAGE_FILE);
        if (appImage != null) {
            view.setAppImageResource(appImage);
        }
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        NXLog.debug("NXPPermissionDialog oncreateDialog");
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // When the base class gives no dialog, the fragment dismisses itself and the fields stay
        // null; otherwise the arguments written by newInstance are copied into fields for
        // createView.
        if (dialog == null) {
            dismiss();
        } else {
            permissionList = getArguments().getStringArrayList(KEY_PERMISSION_LIST);
            permissionDescriptionList = getArguments().getStringArrayList(KEY_PERMISSION_DESCRIPTION_LIST);
            titleString = getArguments().getString(KEY_TITLE);
            cautionPhrasesString = getArguments().getString(KEY_CAUTION_PHRASES);
        }
        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A new view is built and set as the content so the layout is inflated again for the new
        // configuration; the texts come from the fields, which survive the change.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setContentView(createView());
        }
    }

    /**
     * Optional; onConfirm accepts a null listener and still dismisses.
     */
    public void setOnConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    @Override
    public void onConfirm(View v) {
        // Called by the view's confirm button; the caller's listener runs first, then the dialog
        // is dismissed whether or not a listener was set.
        if (this.confirmClickListener != null) {
            this.confirmClickListener.onClick(v);
        }
        dismiss();
    }
}
