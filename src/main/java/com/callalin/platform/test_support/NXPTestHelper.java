/*
 * Singleton helper that puts a floating menu button on the host Activity and opens a dialog menu
 * from it for changing the application and server configuration, billing tests and QA tools. A
 * static initializer reapplies the last stored configuration when the class is first loaded. A
 * lifecycle callback keeps a weak reference to the most recently resumed Activity, which
 * getActivity hands to dialogs. Results reach the listener given to addMenuButtonToCurrentActivity
 * through dispatchToyResult. A configuration can be applied in memory only, or also saved in
 * preferences under a key and optionally followed by an application reset.
 */
package com.callalin.platform.test_support;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callalin.core.android.NXPActivityLifecycleCallbackAdapter;
import com.callalin.core.android.NXPActivityLifecycleCallbackManager;
import com.callalin.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.platform.test_support.menu.NXPBillingMenuItem;
import com.callalin.platform.test_support.menu.NXPMenuItem;
import com.callalin.platform.test_support.menu.NXPQAMenuItem;
import com.callalin.platform.test_support.menu.NXPRunnableMenu;
import com.callalin.platform.test_support.model.NXPServerURL;
import com.callalin.platform.test_support.model.NXPTestApplicationConfig;
import com.callalin.platform.test_support.storage.NXPAppPrefStorage;
import com.callalin.platform.test_support.storage.NXPApplicationStorage;
import com.callalin.platform.test_support.util.NXPApplicationManagerWrapper;
import com.callalin.platform.test_support.util.NXPToastUtil;
import com.callalin.platform.test_support.view.NXPApplicationConfigSettingDialog;
import com.callalin.platform.test_support.view.NXPMenuButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kr.co.callalin.mdev.android.util.NXPDisposalUtil;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.toy.listener.NPListener;

public class NXPTestHelper implements NXPContextBridge, NXPTestResultDispatcher {

    static {
        // Runs once at class load: storage is loaded from the base context, and the last saved
        // configuration, if any, is applied through the singleton.
        NXPApplicationStorage applicationStorage = NXPAppPrefStorage.getInstance();
        applicationStorage.load(NXPApplicationManagerWrapper.getBaseContext());
        NXPTestApplicationConfig lastApplicationConfig = applicationStorage.getLastApplicationConfig();
        if (lastApplicationConfig != null) {
            boolean result = getInstance().applyApplicationConfig(lastApplicationConfig);
            if (result) {
                NXPToastUtil.show("Custom Application 설정 값이 적용 되었습니다.");
            }
        }
    }


    /**
     * Weak, so this process-wide helper does not keep a finished Activity alive; it stays null
     * until updateCurrentActivity first runs.
     */
    private WeakReference<Activity> currentWeakActivity;
    /**
     * Set in addMenuButtonToCurrentActivity and passed to the Billing and QA menu items each time
     * the main menu is built.
     */
    private NXPMenuPrinter menuPrinter;

    // 테스트 메뉴를 여는 버튼
    private NXPMenuButton menuButton;
    /**
     * Receives dispatched results and the config-changed result from Settings; when it is null,
     * results are dropped.
     */
    private NPListener eventListener;

    // Activity 라이프 사이클을 체크하기 위한 콜백 객체
    private NXPActivityLifecycleCallbackAdapter lifecycleCallbackAdapter = new NXPActivityLifecycleCallbackAdapter() {
        @Override
        public void onActivityResumed(final Activity activity) {
            ToyLog.dd("NXPTestHelper onActivityResumed. name :" + activity.getClass().getName());
            // Each resumed Activity becomes the current one, so later dialogs open on whatever
            // screen is in front.
            updateCurrentActivity(activity);
        }
    };

    /**
     * Holder class: the instance is created when Singleton is first initialized, on the first
     * getInstance call, and JVM class initialization makes that happen once.
     */
    private static class Singleton {
        private final static NXPTestHelper instance = new NXPTestHelper();
    }

    private NXPTestHelper() {
    }

    /**
     * ApplicationConfig 정보를 적용한다.
     * - 사용중인 ApplicationConfig 와 기본 서버 환경을 변경한다.
     * <br/>
     *
     * @param applicationConfig 서버(테스트, 라이브) 등의 설정값
     * @return true 적용 성공된 경우. false 적용 실패된 경우
     */
    public boolean applyApplicationConfig(@NonNull NXPTestApplicationConfig applicationConfig) {
        // Returns false instead of throwing, after a long toast with the exception, so callers can
        // stop before saving or resetting.
        try {
            NXPApplicationConfigManager.getInstance().setApplicationConfig(applicationConfig);

            NXPServerURL.Environment defaultServerEnvironment = applicationConfig.getDefaultServerEnvironment();
            // The default server environment changes only when the config names one; otherwise the
            // previous default stays.
            if (defaultServerEnvironment != null) {
                NXPServerURL.defaultEnvironment = defaultServerEnvironment;
            }
            return true;
        } catch (Exception e) {
            NXPToastUtil.show("설정값 변경 적용에 실패했습니다. message: " + e.toString(), Toast.LENGTH_LONG);
            return false;
        }
    }

    public boolean applyApplicationConfigWithCache(@NonNull NXPTestApplicationConfig applicationConfig, @NonNull String cacheKeyName) {
        // Applies and saves under the key without resetting the application.
        return applyApplicationConfig(applicationConfig, cacheKeyName, false);
    }

    public boolean applyApplicationConfig(@NonNull NXPTestApplicationConfig applicationConfig, @NonNull String cacheKeyName, boolean needToExit) {

        // cacheKeyName 은 key 값이므로 기본 값은 사용할 수 없도록 막는다.
        if (cacheKeyName == null || "default".equals(cacheKeyName)) {
            throw new IllegalArgumentException("cacheKeyName is invalid. cacheKeyName:" + cacheKeyName);
        }

        // An invalid key throws before anything is applied, and storage is written only after the
        // in-memory apply succeeds, so a config that fails to apply is never saved.
        boolean result = applyApplicationConfig(applicationConfig);
        if (!result) {
            return false;
        }

        NXPAppPrefStorage instance = NXPAppPrefStorage.getInstance();
        instance.setApplicationConfig(cacheKeyName, applicationConfig);

        // The reset comes after saving; if it fails it throws, leaving the config already stored
        // under the key.
        if (needToExit) {
            resetApplication();
        }

        return true;
    }

    /**
     * Application 을 리셋한다.
     * - 실패 시 RuntimeException 을 던진다.
     * <br/>
     */
    private void resetApplication() {
        boolean result = NXPDisposalUtil.resetApplication();
        if (result) {
            // On success the toast reports the store type taken from the config manager after the
            // new config was applied.
            NXPToastUtil.show("설정 값 변경 적용 및 인증 상태가 모두 초기화 되었습니다. (storeType : " + NXPApplicationConfigManager.getInstance().getStoreType() + ")");
        } else {
            throw new RuntimeException("resetApplication failed.");
        }
    }

    @Nullable
    public NXPTestApplicationConfig getApplicationConfig(@NonNull String cacheKeyName) {
        // Reads from preference storage under the key, independent of which configuration is
        // currently applied.
        NXPAppPrefStorage instance = NXPAppPrefStorage.getInstance();
        NXPTestApplicationConfig applicationConfig = instance.getApplicationConfig(cacheKeyName);

        return applicationConfig;
    }

    @NonNull
    public Iterator<String> getApplicationConfigKeySetIterator() {
        // Iterates the keys under which configurations were saved by the cache-key overloads.
        NXPAppPrefStorage instance = NXPAppPrefStorage.getInstance();

        return instance.getKeySetIterator();
    }

    public static NXPTestHelper getInstance() {
        return Singleton.instance;
    }


    /**
     * Dialog 메뉴 아이템 생성
     */
    private List<NXPMenuItem> createMainMenuItems() {
        // Built anew on each button tap, so the items always receive the current menuPrinter.
        List<NXPMenuItem> menuList = new ArrayList<>();

        // Custom 설정
        NXPMenuItem customMenu = new NXPRunnableMenu("Settings", new Runnable() {
            @Override
            public void run() {
                // The Activity is checked again at tap time, since it may have finished or been
                // collected after the menu opened.
                Activity activity = currentWeakActivity.get();
                if (activity == null || activity.isFinishing()) {
                    ToyLog.dd("Activity is invalid.");
                    return;
                }

                NXPApplicationConfigManager applicationConfigManager = NXPApplicationConfigManager.getInstance();
                NXPApplicationConfigSettingDialog settingDialog = NXPApplicationConfigSettingDialog.newInstance(activity);
                settingDialog.setCurrentAppConfig(applicationConfigManager);

                settingDialog.setApplicationConfigChangeListener(new NXPApplicationConfigSettingDialog.NXPApplicationConfigChangeListener() {
                    @Override
                    public void onApplicationConfigChanged(@NonNull final NXPTestApplicationConfig applicationConfig) {

                        // A failed apply stops here; the listener is notified only after
                        // resetApplication returns, since it throws when the reset fails.
                        boolean result = applyApplicationConfig(applicationConfig);
                        if (!result) {
                            return;
                        }

                        resetApplication();

                        if (eventListener != null) {
                            eventListener.onResult(new NXPApplicationConfigChangedResult());
                        }
                    }
                });

                settingDialog.showDialog(activity, NXPApplicationConfigSettingDialog.TAG);
            }
        });

        // Billing 처리 테스트
        NXPMenuItem billingMenu = new NXPBillingMenuItem("Billing", menuPrinter, this, this);

        // QA 지원 관련
        NXPMenuItem qaMenu = new NXPQAMenuItem("QA", menuPrinter, this, this);

        menuList.add(customMenu);
        menuList.add(billingMenu);
        menuList.add(qaMenu);

        return menuList;
    }

    public synchronized void addMenuButtonToCurrentActivity(@NonNull final Activity activity,
                                                            @Nullable NPListener eventListener) {

        // A button from an earlier call is detached from its parent first, so repeated calls do
        // not stack buttons.
        if (menuButton != null && menuButton.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) menuButton.getParent();
            viewGroup.removeView(menuButton);
        }

        this.eventListener = eventListener;

        updateCurrentActivity(activity);
        NXPActivityLifecycleCallbackManager.getInstance().addActivityLifecycleCallbacks(lifecycleCallbackAdapter);

        // The printer uses this helper as its context bridge, so menus appear on whichever
        // Activity getActivity returns when shown.
        this.menuPrinter = new NXPDialogMenuPrinter(this);
        menuButton = new NXPMenuButton(activity);
        menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuPrinter.printMenu("Select a menu", createMainMenuItems());
            }
        });

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // 버튼 크기는 화면의 짧은 변의 20%
        int size = (int) (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * 0.2);
        // The button is square with a side of 20% of the shorter screen side; for a 1080 by 2340
        // screen that is 1080 × 0.2 = 216 pixels.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
        // addContentView layers the button over the Activity's existing content rather than
        // replacing it.
        activity.addContentView(menuButton, params);
    }

    private void updateCurrentActivity(@NonNull Activity activity) {
        // Passing the already-tracked Activity returns early, so NPAccount.getInstance is not
        // called again for it.
        if (currentWeakActivity != null) {
            if (activity == currentWeakActivity.get()) { // 이미 현재 Activity 인 경우 무시한다.
                return;
            }

            currentWeakActivity.clear();
        }

        currentWeakActivity = new WeakReference<>(activity);
        // 새 Activity 로 NPAccount 인스턴스를 얻어온다.
        NPAccount.getInstance(activity);
    }

    @Override
    @Nullable
    public Activity getActivity() {
        // Null before any Activity is tracked, or once the tracked one has been garbage collected.
        return (currentWeakActivity == null) ? null : currentWeakActivity.get();
    }

    @Override
    public void dispatchToyResult(NXToyResult result) {
        ToyLog.dd("eventListener : " + eventListener);
        // With no listener given, the result is logged and dropped.
        if (eventListener == null) {
            return;
        }

        eventListener.onResult(result);
    }


    /**
     * Empty marker result sent to the listener after a Settings change has been applied and the
     * application reset.
     */
    public static class NXPApplicationConfigChangedResult extends NXToyResult {
    }
}
