/*
 * Shows a dialog holding a grid of plate items and acts on the one the user taps. newInstance
 * packs the plate and the extra parameters as JSON strings into the fragment arguments.
 * onCreateDialog decodes them into plateInfo and params and fetches the account, and createView
 * later reads those fields to build the view. onItemClick picks an action from the item's code.
 * The meta, backup, restore and push actions report a result to plateListener and then dismiss, so
 * setPlateListener must be called before a tap for those results to arrive.
 */
package kr.co.callalin.toy.android.ui.baseplate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.callalin.a.R;
import com.callalin.core.log.NXLog;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.Map;

import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.auth.result.model.NXToyBasePlate;
import kr.co.callalin.npaccount.auth.result.model.NXToyPlateInfo;
import kr.co.callalin.npaccount.listener.NPPlateListener;
import kr.co.callalin.npaccount.plate.result.NXToyPlateActionPerformedResult;
import kr.co.callalin.npaccount.push.NXPPush;
import kr.co.callalin.npaccount.push.NXPPushMenuOption;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.baseplate.view.NXPBaseplateView;
import kr.co.callalin.toy.android.ui.board.NPNCSDialog;
import kr.co.callalin.toy.listener.NPListener;

import org.json.JSONObject;

public class NXPBasePlateDialog extends NPDialogBase implements
        NXPBaseplateView.BaseplateItemClickListener {

    public final static String TAG = "NXPBasePlateDialog";

    public final static String KEY_PLATE_INFO = "plateInfo";

    public final static String KEY_PARAM_DATA = "params";

    /**
     * Decoded from the arguments in onCreateDialog and null until then; createView and the "today"
     * action read it.
     */
    private NXToyBasePlate plateInfo;

    /**
     * Extra parameters decoded from JSON; they are passed to the help-center screen and re-encoded
     * for the NCS dialog.
     */
    private Map<String, Object> params;

    private NPAccount account;

    /**
     * Optional receiver of action results; each use checks it for null.
     */
    private NPPlateListener plateListener;

    /**
     * Both payloads stay JSON strings inside the arguments Bundle, which the framework keeps when
     * it recreates the fragment, so the dialog can decode them again.
     */
    public static NXPBasePlateDialog newInstance(Activity activity,
                                                 String plateInfo, String params) {
        NXPBasePlateDialog baseplateDialog = new NXPBasePlateDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));
        arguments.putString(KEY_PLATE_INFO, plateInfo);
        arguments.putString(KEY_PARAM_DATA, params);
        baseplateDialog.setArguments(arguments);
        return baseplateDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog == null) {
            dismiss();
            return null;
        } else {
            this.account = NPAccount.getInstance(getActivity());
            // Gson returns null for a null string, and createView checks plateInfo for null.
            plateInfo = new Gson().fromJson(
                    getArguments().getString(KEY_PLATE_INFO),
                    NXToyBasePlate.class);

            // The raw Map type makes Gson pick value types itself, so JSON numbers arrive as
            // Double (3 becomes 3.0) and nested objects become maps.
            this.params = (Map<String, Object>) new Gson()
                    .fromJson(getArguments().getString(
                            KEY_PARAM_DATA), Map.class);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return createView();
    }

    /**
     * Inflates a fresh view on each call, so onConfigurationChanged can reuse it. Without
     * plateInfo the view gets no title or items but still has its listeners.
     */
    private NXPBaseplateView createView() {

        NXPBaseplateView baseplateview = (NXPBaseplateView) View.inflate(getActivity(), R.layout.nxp_baseplate_view, null);

        if (plateInfo != null) {
            baseplateview.setTitle(plateInfo.title);
            baseplateview.setBaseplateInfo(plateInfo);

            // Scrolling stays on only when the item count reaches this resource value; if it were
            // 9, six items would turn scrolling off and nine would leave it on.
            int scrollableCount = getResources().getInteger(R.integer.baseplate_view_scroll_enable_count);

            NXLog.debug("Baseplateview scrollableCount:" + scrollableCount);

            if (plateInfo.items == null || plateInfo.items.size() < scrollableCount) {
                baseplateview.setScrollEnabled(false);
            }
        }

        // The view reads this listener only at click time, so registering it after
        // setBaseplateInfo still covers every item.
        baseplateview.setItemClickListener(this);
        baseplateview.setOnCloseButtonClickListener(new NXClickListener() {
            @Override
            protected void onSwallowClick(View v) {
                dismiss();
            }
        });

        return baseplateview;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The view is rebuilt so that resources for the new configuration are inflated again;
        // anything built into the old view, such as its scroll position, is lost.
        Dialog dialog = getDialog();

        if (dialog != null) {
            dialog.setContentView(createView());
        }
    }


    @Override
    public void onItemClick(NXToyPlateInfo item) {

        String code = item.code;

        Activity activity = getActivity();

        if (code.equalsIgnoreCase("notice")) {
            account.showNotice(activity);
        } else if (code.equalsIgnoreCase("faq")) {
            account.showFAQ(activity);
        } else if (code.equalsIgnoreCase("terms")) {
            account.showTermsList(activity, item.title);
        } else if (code.equalsIgnoreCase("account")) {
            account.showMyAccount(activity, item.title);
        } else if (code.equalsIgnoreCase("gameinfo")) {
            account.showGameInfo(activity);
        } else if (code.equalsIgnoreCase("cc")) {
            account.showHelpCenter(activity, params);
        } else if (code.equalsIgnoreCase("url")) {
            handleURL(item);
        } else if (code.equalsIgnoreCase("url_extern")) {
            handleURLExtern(item);
        } else if (code.equalsIgnoreCase("meta_js")) {
            handleMeta(item);
        } else if (code.equalsIgnoreCase("forum")) {
            handleForum(item);
        } else if (code.equalsIgnoreCase("game_data_migration_backup")) {
            handleDataBackup(item);
        } else if (code.equalsIgnoreCase("game_data_migration_restore")) {
            handleDataRestore(item);
        } else if (code.equalsIgnoreCase("push_sms")) {
            handlePushSetting(item);
        } else if (code.equalsIgnoreCase("today")) {
            int group = plateInfo.group;
            account.showToday(activity, group);
        }
    }

    public void setPlateListener(NPPlateListener listener) {
        this.plateListener = listener;
    }

    /**
     * The URL comes from meta "url" and is empty if that key is missing. A "query" entry is added
     * after a "?", so "page" with query "x=1" becomes "page?x=1", and a query with no url gives
     * "?x=1".
     */
    private void handleURL(NXToyPlateInfo item) {
        String url = "";

        if (!item.meta.isEmpty() && item.meta.containsKey("url")) {
            url = item.meta.get("url").toString();
        }

        if (item.meta.containsKey("query")) {
            url += "?" + item.meta.get("query").toString();
        }

        Activity activity = getActivity();

        // This local string hides the params field; it is the field re-encoded as JSON for the NCS
        // dialog.
        String params = new Gson().toJson(this.params, Map.class);
        // Support-center pages open in the dedicated NCS dialog
        if (url.contains("support.example")) {
            NXLog.debug(url);
            NPNCSDialog.newInstance(activity, plateInfo.title, url, params).showDialog(activity, "NPNCSDialog");
        } else {
            account.showWeb(activity, item.title, url);
        }

    }

    /**
     * Hands meta "url" to any app that handles ACTION_VIEW, with an empty URI when the key is
     * missing; FLAG_ACTIVITY_NEW_TASK starts that activity in its own task.
     */
    public void handleURLExtern(NXToyPlateInfo item) {
        String url = "";

        if (item.meta.containsKey("url")) {
            url = item.meta.get("url").toString();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Activity activity = getActivity();
        activity.startActivity(intent);
    }

    /**
     * Reports the item's meta as a JSON object string, or "" when meta is null, with code 0 and
     * the plate-click request tag. It dismisses the dialog whether or not a listener is set.
     */
    public void handleMeta(NXToyPlateInfo item) {

        NXToyPlateActionPerformedResult result = new NXToyPlateActionPerformedResult(0, "", "");
        result.requestTag = NXToyRequestTag.PlateButtonClick.getValue();

        if (item.meta != null) {
            NXLog.debug("meta " + item.meta.toString());
            JSONObject metaObject = new JSONObject(item.meta);
            result.result = metaObject.toString();
        } else {
            result.result = "";
        }

        if (plateListener != null) {
            plateListener.onActionPerformedResult(result);
        }

        dismiss();
    }

    /**
     * Uses -1 as the forum id when meta has no "forumId"; otherwise the string form of the value
     * is parsed as an int.
     */
    public void handleForum(NXToyPlateInfo item) {

        int forumId = -1;

        if (item.meta.containsKey("forumId")) {
            forumId = Integer.valueOf(item.meta.get("forumId").toString());
        }

        Activity activity = getActivity();
        account.showForum(activity, forumId);
    }

    public void handleDataBackup(NXToyPlateInfo item) {

        Activity activity = getActivity();

        // The dialog stays open until the backup flow calls back; then the result goes to
        // plateListener and the dialog closes. handleDataRestore and handlePushSetting work the
        // same way.
        account.showDataBackup(activity, item.title, new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                if (plateListener != null) {
                    plateListener.onActionPerformedResult(result);
                }
                dismiss();
            }
        });
    }

    private void handleDataRestore(NXToyPlateInfo item) {

        Activity activity = getActivity();

        account.showDataRestore(activity, item.title, new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                if (plateListener != null) {
                    plateListener.onActionPerformedResult(result);
                }
                dismiss();
            }
        });
    }

    /**
     * Each label falls back to "" when its meta key is missing. Note that the SMS label is read
     * from the "phone_label" key.
     */
    private void handlePushSetting(NXToyPlateInfo item) {
        NXPPushMenuOption menuOption = new NXPPushMenuOption();
        String push_label = "";
        if (!item.meta.isEmpty() && item.meta.containsKey("push_label")) {
            push_label = item.meta.get("push_label").toString();
        }
        String sms_label = "";
        if (!item.meta.isEmpty() && item.meta.containsKey("phone_label")) {
            sms_label = item.meta.get("phone_label").toString();
        }
        String nightPushName = "";
        if(!item.meta.isEmpty() && item.meta.containsKey("night_push_label")){
            nightPushName = item.meta.get("night_push_label").toString();
        }
        menuOption.setTitle(item.title);
        menuOption.setPushLabelName(push_label);
        menuOption.setSmsLabelName(sms_label);
        menuOption.setNightPushName(nightPushName);

        Activity activity = getActivity();

        NXPPush.showPushSettingDialog(activity, menuOption, new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                if (plateListener != null) {
                    plateListener.onActionPerformedResult(result);
                }
                dismiss();
            }
        });
    }
}
