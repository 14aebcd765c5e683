/*
 * Signs in with Google before each test, then opens NPAccount.showPlate and clicks the grid item
 * with a given code. Every result the plate reports is collected in heard. shown() waits until the
 * fragment under a tag has its view. Each test then works that screen's list rows or buttons and
 * checks the outcome through account calls and NXToyCommonPreferenceController. The screens
 * covered are push settings, the terms list and one term's text, the account and game info
 * dialogs, the Korean phone-number consent flow, and the ad information list used at policy
 * version 2.
 */
package kr.co.callalin.npaccount;

import static kr.co.callalin.npaccount.PlatformCall.await;
import static kr.co.callalin.npaccount.PlatformCall.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.a.R;
import com.callalin.core.android.NXPToyApplication;
import com.callalin.core.locale.NXLocale;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.standin.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kr.co.callalin.npaccount.auth.result.NXToyGetPushPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyValidatePolicyResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyPlateInfo;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;

/** The SDK screens that NPAccount.showPlate opens, against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NXPToyApplication.class)
public class PlateScreensTest {

    private PlatformServer server;
    private Activity activity;
    private NPAccount account;
    /**
     * A thread-safe list, because results are added by plate callbacks while the test polls it
     * through until.
     */
    private final List<NXToyResult> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = PlatformCall.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        account = NPAccount.getInstance(activity);
        // The plate screens act on the signed-in user, so setUp signs in first.
        NXToyResult login = await(done -> account.login(activity, NPAccount.LoginTypeGoogle, done::accept));
        assertEquals(0, login.errorCode);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The fragment shown under the tag, once its view is there. */
    private DialogFragment shown(String tag) {
        // Pending fragment transactions are executed on each poll so that a committed dialog is
        // attached. The fragment is returned only once its view exists, because callers look up
        // views in it straight away.
        return until(() -> {
            activity.getFragmentManager().executePendingTransactions();
            DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.getView() != null ? fragment : null;
        });
    }

    private void openPlateItem(String code) {
        // Every result the plate reports is appended to heard. The grid's items are matched by the
        // code of the NXToyPlateInfo in their tag, and a missing code fails the test.
        account.showPlate(activity, 1, new HashMap<>(), heard::add);
        ViewGroup grid = shown("NXPBasePlateDialog").getView().findViewById(R.id.baseplate_container);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (((NXToyPlateInfo) item.getTag()).code.equals(code)) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no plate item " + code);
    }

    private CompoundButton pushSwitch(DialogFragment settings) {
        ListView list = settings.getView().findViewById(R.id.simple_list);
        // The adapter builds row 0 afresh, and that row's switch is the ad push setting.
        View row = list.getAdapter().getView(0, null, list);
        return row.findViewById(R.id.simple_list_item_switch);
    }

    private boolean adPushOnServer() {
        return ((NXToyGetPushPolicyResult) await(done -> account.getPushPolicy(done::accept))).result.policies.getAdPolicy().getEnable();
    }

    @Test
    public void plateOpensPushSettingsWhichTurnAdPushesOnAtTheServer() {
        openPlateItem("push_sms");
        DialogFragment settings = shown("NPPushSettingDialog");
        CompoundButton adPush = pushSwitch(settings);
        assertFalse(adPush.isChecked());

        adPush.performClick();
        // The first result heard is OnPush with code 0; the server then reports ad push as on, and
        // the stored push agreement reads 1.
        NXToyResult on = until(() -> heard.isEmpty() ? null : heard.get(0));
        assertEquals(NXToyRequestTag.OnPush.getValue(), on.requestTag);
        assertEquals(0, on.errorCode);
        assertTrue(adPushOnServer());
        assertEquals(1, NXToyCommonPreferenceController.getInstance().getPushAgree());
        // the plate closes once the setting is made
        assertEquals(NXToyRequestTag.PlateClosed.getValue(), until(() -> heard.size() > 1 ? heard.get(1) : null).requestTag);
    }

    /** The texts of the list's rows. */
    private List<String> rows(DialogFragment dialog) {
        ListView list = dialog.getView().findViewById(R.id.simple_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is itself a TextView, so its text is the row's whole label.
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    @Test
    public void plateTermsItemListsTheServersTermsAndOneOpensItsText() {
        openPlateItem("terms");
        DialogFragment terms = shown("NPTermsListDialog");
        assertEquals(Arrays.asList("Terms of service", "Privacy policy", "Event and ad notices"), rows(terms));

        ListView list = terms.getView().findViewById(R.id.simple_list);
        // Row 1 is the privacy policy; its detail opens in an NXPAlertDialog, whose text is the
        // title, a blank line and the body.
        list.getAdapter().getView(1, null, list).performClick();
        Dialog detail = until(() -> ShadowDialog.getLatestDialog() instanceof NXPAlertDialog ? ShadowDialog.getLatestDialog() : null);
        TextView text = detail.findViewById(R.id.alert_text_contents);
        assertEquals("Privacy policy\n\nHow the service keeps your data.", text.getText().toString());
    }

    @Test
    public void plateAccountAndGameInfoItemsShowTheAccountAndTheGame() {
        openPlateItem("account");
        TextView loginType = (TextView) ((ViewGroup) shown("NPUserInfoDialog").getView()).getChildAt(1);
        // The second child of the user info view shows the label for the Google login type.
        assertEquals(activity.getString(R.string.nplogin_type_gplus_btn), loginType.getText().toString());

        // The main looper is run a second ahead before the plate grid is looked up again; the loop
        // clicks every gameinfo item rather than stopping at the first.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup grid = shown("NXPBasePlateDialog").getView().findViewById(R.id.baseplate_container);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((NXToyPlateInfo) grid.getChildAt(i).getTag()).code.equals("gameinfo")) {
                grid.getChildAt(i).performClick();
            }
        }
        assertTrue(rows(shown("NPGameInfoDialog")).contains("rating: 12+"));
    }

    /** Confirms the alert on top once it is there. */
    private void confirmAlert() {
        // The alert must be showing as well as latest, so an alert that was already confirmed is
        // not taken twice.
        Dialog alert = until(() -> ShadowDialog.getLatestDialog() instanceof NXPAlertDialog && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        alert.findViewById(R.id.alert_btn_positive).performClick();
    }

    @Test
    public void inKoreaThePhoneNumberIsCollectedAfterTheConsignmentTermsAndThePermission() {
        // Country, SIM operator, line number and READ_PHONE_STATE are all set before the plate
        // opens, so the push settings list shows two rows.
        account.setCountry(NXLocale.COUNTRY.Korea);
        ShadowTelephonyManager telephony = Shadows.shadowOf(activity.getSystemService(TelephonyManager.class));
        telephony.setSimOperator("45005");
        telephony.setLine1Number("01012345678");
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        openPlateItem("push_sms");
        DialogFragment settings = shown("NPPushSettingDialog");
        ListView list = settings.getView().findViewById(R.id.simple_list);
        // Waits for the second row to appear, then switches on the phone-number row.
        until(() -> list.getAdapter().getCount() == 2 ? true : null);
        list.getAdapter().getView(1, null, list).findViewById(R.id.simple_list_item_switch).performClick();

        // the consignment term, agreed on the terms screen
        shown("NXPTermsDialog").getView().findViewById(R.id.npterms_agree_all).performClick();
        confirmAlert(); // why the phone number is read
        confirmAlert(); // collection is on
        Map<String, Object> get = new HashMap<>();
        get.put("method", "get");
        // Reading policy 2505 with method=get gives the collection state, which is expected to be
        // 2501 once both alerts are confirmed.
        NXToyValidatePolicyResult state = (NXToyValidatePolicyResult) await(done -> account.validatePolicy(2505, get, done::accept));
        assertEquals(2501, state.result.code);
    }

    @Test
    public void olderPolicyVersionOpensTheAdInformationListWithTheServersPolicies() {
        // At policy version 2 the push_sms item opens NPAdInformationDialog rather than
        // NPPushSettingDialog.
        NXToyCommonPreferenceController.getInstance().setPolicyApiVer(2);
        openPlateItem("push_sms");
        DialogFragment settings = shown("NPAdInformationDialog");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView list = settings.getView().findViewById(R.id.simple_list);
        // ad push, phone number and e-mail, in view order
        assertEquals(3, until(() -> list.getAdapter().getCount() == 3 ? 3 : null).intValue());

        pushSwitch(settings).performClick();
        // Waits for the stored push agreement to turn 1 before asking the server for the ad
        // policy.
        until(() -> NXToyCommonPreferenceController.getInstance().getPushAgree() == 1 ? true : null);
        assertTrue(adPushOnServer());
    }
}
