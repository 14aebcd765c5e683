/*
 * Edits a test application config in a dialog: createView fills a settings view from the config
 * given to setCurrentAppConfig, wires selection menus that write chosen URLs or an environment
 * name back into the view, and shows the device MCC/MNC. On save, the view's fields are validated
 * and the user confirms in an alert. getAppConfigFromView then builds a fresh
 * NXPTestApplicationConfig, which is tagged with the entered name, stored in NXPAppPrefStorage
 * under that name and passed to the optional change listener. setCurrentAppConfig must be called
 * before the view is created, because createView reads currentAppConfig without a null check.
 */
package com.callalin.platform.test_support.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationManager;
import com.callalin.platform.test_support.NXPContextBridge;
import com.callalin.platform.test_support.NXPDialogMenuPrinter;
import com.callalin.platform.test_support.R;
import com.callalin.platform.test_support.model.NXPServerURL;
import com.callalin.platform.test_support.model.NXPTestApplicationConfig;
import com.callalin.platform.test_support.storage.NXPAppPrefStorage;
import com.callalin.platform.test_support.task.NXPSelectionTask;
import com.callalin.platform.test_support.util.NXPToastUtil;

import kr.co.callalin.mdev.android.util.NXTelephonyUtil;
import kr.co.callalin.toy.android.ui.NPDialogBase;

public class NXPApplicationConfigSettingDialog extends NPDialogBase implements NXPContextBridge {
    /**
     * Used when the current config's tag is not a String; it then becomes the displayed name and,
     * unless edited, the storage key on save.
     */
    public static final String DEFAULT_APP_CONFIG_NAME = "default";
    public static final String TAG = "NXPApplicationConfigSettingDialog";

    /**
     * Set in createView; validateAppConfig and getAppConfigFromView read every field from it, so
     * both depend on the view having been created.
     */
    private NXPApplicationConfigSettingView settingView;
    private NXPApplicationConfigInterface currentAppConfig;
    private String currentAppConfigName;
    private NXPApplicationConfigChangeListener appConfigChangeListener;

    /**
     * The activity is used only to look up the default theme, passed through the arguments bundle
     * under the "android:theme" key.
     */
    public static NXPApplicationConfigSettingDialog newInstance(Activity activity) {
        NXPApplicationConfigSettingDialog dialog = new NXPApplicationConfigSettingDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));
        dialog.setArguments(bundle);

        return dialog;
    }

    public void setCurrentAppConfig(@NonNull NXPApplicationConfigInterface appConfigInterface) {
        currentAppConfig = appConfigInterface;
        // A tag of any other type, or null, falls back to DEFAULT_APP_CONFIG_NAME; e.g. a tag of
        // "qa" is shown as the name "qa".
        if( currentAppConfig.getTag() instanceof String) {
            currentAppConfigName = (String)currentAppConfig.getTag();
        }else {
            currentAppConfigName = DEFAULT_APP_CONFIG_NAME;
        }
    }

    /**
     * Null is allowed; the save path checks for it and then stores the config without notifying
     * anyone.
     */
    public void setApplicationConfigChangeListener(@Nullable NXPApplicationConfigChangeListener listener) {
        appConfigChangeListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        return createView(layoutInflater, viewGroup);
    }

    public View createView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        Activity activity = this.getActivity();

        // The layout's root must be an NXPApplicationConfigSettingView or this cast fails;
        // attachToRoot is false, so the caller attaches the returned view.
        settingView = (NXPApplicationConfigSettingView) layoutInflater.inflate(R.layout.test_setting, viewGroup, false);

        // One menu printer is shared by every selection task below, and each task receives this
        // dialog as its context bridge.
        NXPDialogMenuPrinter dialogMenuPrinter = new NXPDialogMenuPrinter(this);

        // set Application Config Name
        settingView.setName(currentAppConfigName);

        // set ServiceId from Application Config
        settingView.setServiceId(currentAppConfig.getServiceId());

        // set ClientId from Application Config
        settingView.setClientId(currentAppConfig.getClientId());

        // set Bolt Url from Application Config
        String[] boltUrlList = {"https://m-api.service.example", "https://mt-api.service.example", "https://pre-m-api.mp.service.example", "https://alpha-m-api.mp.service.example"};
        // Each URL field follows one pattern: a selection task offering four fixed choices, whose
        // callback writes the picked string into the field, then seeding the field from the
        // current config's URL of the same ServerType.
        settingView.setBoltUrlClickListener( new NXPSelectionTask("Url 선택", dialogMenuPrinter, NXPApplicationConfigSettingDialog.this, boltUrlList, (name)->{
            settingView.setBoltUrl(name);
        }));
        settingView.setBoltUrl(currentAppConfig.getServerURL(NXPApplicationConfigInterface.ServerType.Bolt));

        // set Push Url From Application Config
        String[] pushUrlList = {"https://sdk-push.mp.service.example", "http://qa-sdk-push.mp.service.example", "https://pre-sdk-push.mp.service.example", "http://alpha-sdk-push.mp.service.example"};
        settingView.setPushUrlClickListener(new NXPSelectionTask("Url 선택", dialogMenuPrinter, NXPApplicationConfigSettingDialog.this, pushUrlList, (name)->{
            settingView.setPushUrl(name);
        }));
        settingView.setPushUrl(currentAppConfig.getServerURL(NXPApplicationConfigInterface.ServerType.Push));

        // set Store Url From Application Config
        String[] storeUrlList = {"https://public.api.service.example/stamp/live", "https://sandbox.api.service.example/stamp/qa/public", "https://public.api.service.example/stamp/pre", "https://sandbox.api.service.example/stamp/alpha/public"};
        settingView.setStoreUrlClickListener(new NXPSelectionTask("Url 선택", dialogMenuPrinter, NXPApplicationConfigSettingDialog.this, storeUrlList, (name)->{
            settingView.setStoreUrl(name);
        }));
        settingView.setStoreUrl(currentAppConfig.getServerURL(NXPApplicationConfigInterface.ServerType.Store));

        // set Page Url From Application Config
        String[] pageUrlList = {"https://m-page.service.example", "https://mt-page.service.example", "https://pre-page.mp.service.example", "http://alpha-page.mp.service.example"};
        settingView.setPageUrlClickListener(new NXPSelectionTask("Url 선택", dialogMenuPrinter, NXPApplicationConfigSettingDialog.this, pageUrlList, (name)->{
            settingView.setPageUrl(name);
        }));
        settingView.setPageUrl(currentAppConfig.getServerURL(NXPApplicationConfigInterface.ServerType.Page));

        // set Arena Url From Application Config
        String[] oneUrlList = {"https://one.service.example", "https://test-one.service.example", "https://one.service.example", "https://one.service.example"};
        settingView.setArenaUrlClickListener(new NXPSelectionTask("Url 선택", dialogMenuPrinter, NXPApplicationConfigSettingDialog.this, oneUrlList, (name)->{
            settingView.setArenaUrl(name);
        }));
        settingView.setArenaUrl(currentAppConfig.getServerURL(NXPApplicationConfigInterface.ServerType.Arena));

        // set Nexon Japan Url From Application Config
        String[] jpUrlList = {"https://jp.service.example/toylogin", "https://test-jp.service.example/toylogin", "https://jp.service.example/toylogin", "https://jp.service.example/toylogin"};
        settingView.setNexonJapanUrlClickListener(new NXPSelectionTask("Url 선택", dialogMenuPrinter, NXPApplicationConfigSettingDialog.this, jpUrlList, (name)->{
            settingView.setNexonJapanUrl(name);
        }));
        settingView.setNexonJapanUrl(currentAppConfig.getServerURL(NXPApplicationConfigInterface.ServerType.NexonJapan));

        // set Simple Url Setting Mode from Application Config
        if( currentAppConfig instanceof NXPTestApplicationConfig) {
            NXPServerURL.Environment environment =  ((NXPTestApplicationConfig) currentAppConfig).getDefaultServerEnvironment();
            // Simple mode is turned on only for an NXPTestApplicationConfig that has a default
            // environment; for other config types the view's initial mode is left untouched.
            settingView.setSimpleUrlSettingMode(environment != null);

            if( environment != null) {
                settingView.setServerEnvSettingText(environment.getValue());
            }
        }

        // Environment choices in Live, QA, Pre, Alpha order; the picked value text is what
        // getAppConfigFromView later parses back with getEnvironmentFromString.
        String[] urlTypeList = {NXPServerURL.Environment.Live.getValue(), NXPServerURL.Environment.QA.getValue(), NXPServerURL.Environment.Pre.getValue(), NXPServerURL.Environment.Alpha.getValue()};
        settingView.setServerEnvSettingButtonClickListener(new NXPSelectionTask("Url 선택", dialogMenuPrinter, NXPApplicationConfigSettingDialog.this, urlTypeList, (name)->{
            settingView.setServerEnvSettingText(name);
        }));

        // set mcc/mnc from device telephony info
        String mcc = NXTelephonyUtil.getMcc(activity);
        String mnc = NXTelephonyUtil.getMnc(activity);

        // MCC and MNC come from the device and are shown for reference only; getAppConfigFromView
        // never reads them back into the saved config.
        settingView.setMcc(mcc);
        settingView.setMnc(mnc);


        // set Guest Login Alert from Application Config
        settingView.setCheckedUseGuestLoginAlert(currentAppConfig.getGuestLoginAlertEnabled());

        // set Store Debug Mode from Application Config
        settingView.setCheckedStoreDebug(currentAppConfig.getStoreDebugEnabled());

        // validate, confirm and save settings
        settingView.setSaveSettingButtonClickListener((button)->{
            // A validation failure is shown as the exception's toString, e.g.
            // "java.lang.Exception: " followed by the message, and stops the save before any
            // confirmation appears.
            try {
                validateAppConfig();
            } catch (Exception e) {
                NXPToastUtil.show(e.toString());
                return;
            }

            // The alert warns that changing settings resets authentication and cache information;
            // only the positive button saves, while the negative button has no listener and just
            // dismisses.
            new AlertDialog.Builder(getActivity()).setMessage("설정을 변경하면 인증 및 캐시정보가 모두 초기화 됩니다. 계속 진행하시겠습니까?")
                    .setPositiveButton("예", (dialog, which)-> {
                        // The name is read at confirmation time, so an edited name field becomes
                        // both the storage key and the tag of the new config.
                        String name = settingView.getName().toString();
                        NXPTestApplicationConfig config = this.getAppConfigFromView();

                        // Tagging with the name lets setCurrentAppConfig recover the same name
                        // when this config is later loaded into the dialog.
                        config.setTag(name);
                        NXPAppPrefStorage.getInstance().setApplicationConfig(name, config);

                        if(appConfigChangeListener != null) {
                            appConfigChangeListener.onApplicationConfigChanged( config );
                        }

                    }).setNegativeButton("아니오", null).show();
        });

        return settingView;
    }

    @NonNull
    private String getVerifyUrlMappedToStoreUrl(@NonNull CharSequence storeUrl) {
        // Maps each of the four store URL choices to a verify URL; any other text, including a
        // hand-edited URL, yields an empty string. Callers here only test the result for
        // emptiness.
        switch(storeUrl.toString()) {
            case "https://public.api.service.example/stamp/live":
                return "https://alpha-game-stamp.mp.service.example/verify/live";
            case "https://sandbox.api.service.example/stamp/qa/public":
                return "https://alpha-game-stamp.mp.service.example/verify/qa";
            case "https://sandbox.api.service.example/stamp/alpha/public":
                return "https://alpha-game-stamp.mp.service.example/verify/alpha";
            case "https://public.api.service.example/stamp/pre":
                return "https://alpha-game-stamp.mp.service.example/verify/pre";
            default:
                return "";
        }
    }

    /**
     * Checks run in order and the first failure throws with a message naming the field, so one
     * problem is reported per save attempt.
     */
    private void validateAppConfig() throws Exception {
        // The service id must be exactly four characters: "1234" passes, while "123" or "12345"
        // throws.
        if( settingView.getServiceId().length() != 4 ) {
            throw new Exception("serviceId 값이 잘못 되었습니다.");
        }

        if( settingView.getClientId().toString().isEmpty() ) {
            throw new Exception("clientId 값이 잘못 되었습니다.");
        }

        // The push URL is checked in both modes, before the simple-mode early return.
        if(isInvalidURLPrefix(settingView.getPushUrl())){
            throw new Exception("push server url 설정값이 잘못 되었습니다.");
        }

        // In simple mode getAppConfigFromView saves no explicit URLs, so the store, page and arena
        // checks are skipped.
        if( settingView.isSimpleUrlSettingMode() ) {
            return;
        }

        CharSequence storeUrl = settingView.getStoreUrl();

        if(isInvalidURLPrefix(storeUrl) ){
            throw new Exception("store server url 설정값이 잘못 되었습니다.");
        }

        // An unmapped store URL shows a long toast but does not throw, so validation continues to
        // the page and arena checks.
        if(getVerifyUrlMappedToStoreUrl(storeUrl).isEmpty()){
            NXPToastUtil.show("store 및 verify url mapping 을 다시 한번 확인 해보세요.", Toast.LENGTH_LONG);
        }

        if(isInvalidURLPrefix(settingView.getPageUrl())){
            throw new Exception("page server url 설정값이 잘못 되었습니다.");
        }

        if(isInvalidURLPrefix(settingView.getArenaUrl())){
            throw new Exception("arena server url 설정값이 잘못 되었습니다.");
        }
    }

    private boolean isInvalidURLPrefix(@NonNull CharSequence url) {
        String stringURL = url.toString();

        return !(stringURL.startsWith("http://") || stringURL.startsWith("https://"));
    }

    /**
     * Builds a new config from the view, not from currentAppConfig. In simple mode only the
     * environment is stored. Otherwise explicit Bolt, Push, Page, Arena, Nexon Japan and Store
     * URLs are stored.
     */
    private NXPTestApplicationConfig getAppConfigFromView() {
        NXPTestApplicationConfig config = new NXPTestApplicationConfig(NXPApplicationManager.getInstance());
        config.setServiceId(settingView.getServiceId());
        config.setClientId(settingView.getClientId());
        config.setStoreDebugEnabled(settingView.isCheckedStoreDebug());
        config.setGuestLoginAlertEnabled(settingView.isCheckedUseGuestLoginAlert());

        if (settingView.isSimpleUrlSettingMode()) {
            // Parses the text on the environment button, which createView and the environment
            // selection task fill with Environment value strings.
            NXPServerURL.Environment environment = NXPServerURL.Environment.getEnvironmentFromString(settingView.getServerEnvSettingText().toString());

            config.setDefaultServerEnvironment(environment);
        } else {
            config.setServerUrl(NXPApplicationConfigInterface.ServerType.Bolt, settingView.getBoltUrl().toString());
            config.setServerUrl(NXPApplicationConfigInterface.ServerType.Push, settingView.getPushUrl().toString());
            config.setServerUrl(NXPApplicationConfigInterface.ServerType.Page, settingView.getPageUrl().toString());
            config.setServerUrl(NXPApplicationConfigInterface.ServerType.Arena, settingView.getArenaUrl().toString());
            config.setServerUrl(NXPApplicationConfigInterface.ServerType.NexonJapan, settingView.getNexonJapanUrl().toString());
            config.setServerUrl(NXPApplicationConfigInterface.ServerType.Store, settingView.getStoreUrl().toString());
        }

        return config;
    }

    /**
     * Called from the confirmation alert's positive button, after the new config has been stored.
     */
    public interface NXPApplicationConfigChangeListener {

        void onApplicationConfigChanged(@NonNull NXPTestApplicationConfig newConfig);

    }

}
