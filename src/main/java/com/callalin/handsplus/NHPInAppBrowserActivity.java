/*
 * Shows a web page inside the app: onCreate reads the "linkurl" extra, configures a WebView,
 * installs a chrome client and a view client, then loads the url. The view client keeps ordinary
 * web navigation in the WebView, hands special schemes and store links to other apps, and updates
 * the title bar, url label and back-button layout after each page. linkUrl holds the last ordinary
 * page, and the copy and open-elsewhere menu actions use it. Pages that open new windows are
 * forwarded to NHPInAppBrowserPopUpActivity with request code 1000, and a successful result closes
 * this screen too.
 */
package com.callalin.handsplus;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callalin.handsplus.custom.NHPAlertDialog;
import android.widget.Toast;
import com.callalin.handsplus.util.NHPUtil;

public class NHPInAppBrowserActivity extends NHPActivity {

    private WebView webView;
    private ProgressBar progressBar;

    private TextView titleText;
    private TextView urlText;
    /**
     * Shown and hidden together: the behind view covers the page while the menu list is open, and
     * a tap on it closes both.
     */
    private View menuBehindView, menuListView;

    private View titleLayout, prevButton;
    /**
     * Kept from onCreate and edited in onPageFinished to shift the title when the previous-page
     * button appears or disappears.
     */
    private ViewGroup.MarginLayoutParams titleLayoutParams;

    /**
     * First the url passed in, later the last finished page with a web scheme; it is never null
     * once onCreate has passed the empty check.
     */
    private String linkUrl;
    /**
     * Requested orientation saved when a fullscreen view starts and reapplied when it ends.
     */
    private int originalOrientation;

    /**
     * customView being non-null means a fullscreen view is shown; customViewContainer and
     * customViewCallback are set and cleared together with it.
     */
    private View customView;
    private FrameLayout customViewContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Black full-window holder for a page's fullscreen view. onTouchEvent returns true, so touches
     * that reach it are consumed and do not fall through to the browser beneath.
     */
    class FullscreenContainer extends FrameLayout {
        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(Color.BLACK);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_inapp_browser_layout);

        Intent intent = getIntent();
        // The url comes only from the "linkurl" extra; without it linkUrl stays null.
        if(intent != null && intent.hasExtra("linkurl")) {
            linkUrl = getIntent().getStringExtra("linkurl");
        }

        // A null, empty or whitespace-only url shows an error dialog whose confirm button closes
        // the screen. Execution goes on after show, so the rest of onCreate still runs.
        if(TextUtils.isEmpty(linkUrl) || TextUtils.isEmpty(linkUrl.trim())) {
            // Null is turned into an empty string so the startsWith check below cannot throw.
            if(linkUrl == null) {
                linkUrl = "";
            }
            try {
                final NHPAlertDialog alertDialog = new NHPAlertDialog(NHPInAppBrowserActivity.this);
                alertDialog.setMessage(getResources().getString(R.string.inapp_invalid_url));
                alertDialog.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        alertDialog.dismiss();
                        finish();
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                });

                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(!linkUrl.startsWith("http"))
            linkUrl = "http://" + linkUrl;

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);                 //wide viewport 설정 : <meta>의 viewport가 설정되도록
        webView.getSettings().setLoadWithOverviewMode(true);            //Overview mode 설정 : 컨텐츠의 너비가 webview보다 클 경우 스크린크기에 맞게 조정

        webView.getSettings().setSupportZoom(true);                     //Zoom 설정
        webView.getSettings().setBuiltInZoomControls(true);

        // Together with multiple-window support below, this lets page scripts call window.open.
        // Such calls then reach onCreateWindow instead of replacing the current page.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);

        // Pages also need the prompt in onGeolocationPermissionsShowPrompt to get a position; the
        // geolocation database lives in the app's files directory.
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);

        // setMixedContentMode and setAcceptThirdPartyCookies exist only from API 21, so older
        // devices keep their defaults.
        if (Build.VERSION.SDK_INT >= 21)
        {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        progressBar = (ProgressBar) findViewById(R.id.progress);
        titleText = (TextView) findViewById(R.id.titleText);
        urlText = (TextView) findViewById(R.id.urlText);
        menuBehindView = findViewById(R.id.ly_menu_behind);
        menuListView = findViewById(R.id.ly_menu_list);
        prevButton = findViewById(R.id.ly_prev);

        menuBehindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuListView.setVisibility(View.GONE);
                menuBehindView.setVisibility(View.GONE);
            }
        });

        titleLayout = findViewById(R.id.ly_title);
        // The cast relies on the layout giving ly_title margin-capable layout params.
        titleLayoutParams = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();

        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback)
            {
                // Only one fullscreen view is shown at a time: a second request is answered at
                // once with onCustomViewHidden and nothing is added.
                if (customView != null)
                {
                    callback.onCustomViewHidden();

                    return;
                }

                // Recorded so onHideCustomView and onDestroy can put the requested orientation
                // back.
                originalOrientation = getRequestedOrientation();

                // Attaching to the window's decor view lets the container cover the whole screen,
                // including the title bar.
                FrameLayout decor = (FrameLayout)getWindow().getDecorView();

                customViewContainer = new FullscreenContainer(NHPInAppBrowserActivity.this);
                // An index of -1 appends at the end of the child list, so the container sits above
                // the existing content.
                customViewContainer.addView(view, -1);
                decor.addView(customViewContainer, -1);

                customView = view;
                customViewCallback = callback;

                setRequestedOrientation(originalOrientation);
            }

            // Ignored when no fullscreen view is up, so a hide without a matching show does
            // nothing.
            @Override
            public void onHideCustomView()
            {
                if (customView != null)
                {
                    FrameLayout decor = (FrameLayout)getWindow().getDecorView();
                    decor.removeView(customViewContainer);
                    customViewContainer = null;
                    customView = null;
                    // The page is told its view was hidden only after the container is removed and
                    // the fields are cleared.
                    customViewCallback.onCustomViewHidden();

                    setRequestedOrientation(originalOrientation);
                }
            }

            // Updates the title bar as soon as the title arrives, showing "UnTitled" for an empty
            // one; onPageFinished sets both labels again.
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                if(TextUtils.isEmpty(title)) {
                    titleText.setText("UnTitled");
                } else {
                    titleText.setText(title);
                }
                urlText.setText(view.getUrl());
            }

            // WebView reports progress from 0 to 100; the bar's visibility is switched in
            // onPageStarted and onPageFinished.
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
            }

            // The new window gets a throwaway WebView whose only job is to learn the first url it
            // starts. That url opens in NHPInAppBrowserPopUpActivity under request code 1000, then
            // the child is destroyed, so the popup page never shows in this activity.
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg ) {
                final WebView childView = new WebView( NHPInAppBrowserActivity.this );
                childView.setWebViewClient(new WebViewClient() {
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        Intent intent = new Intent(NHPInAppBrowserActivity.this, NHPInAppBrowserPopUpActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        intent.putExtra("linkurl", url);
                        startActivityForResult(intent, 1000);
                        overridePendingTransition(0, 0);
                        childView.destroy();
                    }
                });

                ((WebView.WebViewTransport)resultMsg.obj).setWebView(childView);
                // Sending the message after the child is set on the transport is what makes
                // WebView load the new window into it; returning true tells WebView a window was
                // created.
                resultMsg.sendToTarget();
                return true;
            }

            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

            // The prompt text is the origin followed by a string resource. Each button answers the
            // callback once with retain set to false, so the choice is not remembered and the page
            // asks again next time.
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                try {
                    final NHPAlertDialog alertDialog = new NHPAlertDialog(NHPInAppBrowserActivity.this);
                    alertDialog.setMessage(origin + NHPInAppBrowserActivity.this.getResources().getString(R.string.inapp_gps_access_desc));
                    alertDialog.setPositiveButton(NHPInAppBrowserActivity.this.getResources().getString(R.string.inapp_gps_allow), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            callback.invoke(origin, true, false);
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setNegativeButton(NHPInAppBrowserActivity.this.getResources().getString(R.string.inapp_gps_refuse), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            callback.invoke(origin, false, false);
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // The dialog cannot be cancelled, so the load waits until a button is pressed. Back
            // leaves through onBackPressed, and the continue button calls proceed on the handler.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                try {
                    final NHPAlertDialog alertDialog = new NHPAlertDialog(NHPInAppBrowserActivity.this);
                    alertDialog.setTitle(NHPInAppBrowserActivity.this.getString(R.string.inapp_ssl_error_title));
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage(NHPInAppBrowserActivity.this.getString(R.string.inapp_ssl_error_msg));
                    alertDialog.setNegativeButton(NHPInAppBrowserActivity.this.getString(R.string.back), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                            NHPInAppBrowserActivity.this.onBackPressed();
                        }
                    });
                    alertDialog.setPositiveButton(NHPInAppBrowserActivity.this.getString(R.string.continuously), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                            handler.proceed();
                        }
                    });
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // On reload, form resubmission is always accepted without asking the user.
            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // 웹뷰 갱신 시
                resend.sendToTarget();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Shown at each page start and hidden again in onPageFinished.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                progressBar.setVisibility(View.GONE);

                // Only web pages update linkUrl. A finished load whose url uses one of the
                // handed-off schemes leaves the previous page's url in place for the label and the
                // menu actions.
                if(!url.toLowerCase().startsWith("nexonplay://") && !url.toLowerCase().startsWith("market://")
                        && !url.toLowerCase().startsWith("intent:") && !url.toLowerCase().startsWith("mailto:")
                        && !url.toLowerCase().startsWith("tel:")) {
                    linkUrl = url;
                }

                urlText.setText(linkUrl);
                if(TextUtils.isEmpty(view.getTitle())) {
                    titleText.setText("UnTitled");
                } else {
                    titleText.setText(view.getTitle());
                }

                // With history, the back button shows and the title starts at the edge. Without
                // it, the button is hidden and the title is pushed right by 33.5 dp, e.g.
                // (int)(33.5 × 2.0) = 67 px at density 2.0.
                if(webView != null && webView.canGoBack()) {
                    titleLayoutParams.leftMargin = 0;
                    prevButton.setVisibility(View.VISIBLE);
                } else {
                    float density = getResources().getDisplayMetrics().density;
                    titleLayoutParams.leftMargin = (int)(33.5 * density);
                    prevButton.setVisibility(View.GONE);
                }

                titleLayout.setLayoutParams(titleLayoutParams);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // true means this method handled the url and WebView must not load it; it stays
                // true in every branch except the last.
                boolean isPageBase = true;

                // These schemes are never loaded in the WebView; each goes to another app or gets
                // a dialog. The comparison uses the lower-cased url, so "TEL:" matches too.
                if(url.toLowerCase().startsWith("nexonplay://") || url.toLowerCase().startsWith("market://")
                        || url.toLowerCase().startsWith("intent:") || url.toLowerCase().startsWith("mailto:")
                        || url.toLowerCase().startsWith("tel:")) {
                    if(url.toLowerCase().startsWith("intent:")) {
                        Intent explicitIntent = null;
                        try {
                            // The parsed intent is narrowed to browsable activities, and its
                            // component and selector are cleared so the url cannot name a specific
                            // activity directly.
                            Intent implicitIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            implicitIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            implicitIntent.setComponent(null);
                            implicitIntent.setSelector(null);
                            PackageManager manager = getPackageManager();

                            // A launch intent exists only if the target package is installed. In
                            // that case the parsed intent is started; otherwise the store page for
                            // that package opens through a market: url.
                            explicitIntent = manager.getLaunchIntentForPackage(implicitIntent.getPackage());
                            if (explicitIntent != null) {
                                startActivity(implicitIntent);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            } else {
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                                marketIntent.setData(Uri.parse("market://details?id=" + implicitIntent.getPackage()));

                                startActivity(marketIntent);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            }
                        } catch (ActivityNotFoundException e) {
                            // If the parsed intent finds no matching activity, the installed
                            // package is started through its launch intent instead.
                            if (explicitIntent != null) {
                                startActivity(explicitIntent);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if(url.toLowerCase().startsWith("mailto:")) {
                        // mailto links open a compose screen through ACTION_SENDTO in an outside
                        // app.
                        Intent implicitIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                        startExternalActivity(implicitIntent);
                    } else if(url.toLowerCase().startsWith("tel:")) {

                        try {
                            // tel links are not dialed; the user only sees a message with a
                            // confirm button.
                            final NHPAlertDialog alertDialog = new NHPAlertDialog(NHPInAppBrowserActivity.this);
                            alertDialog.setMessage(getResources().getString(R.string.alert_no_service_tellink));
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The remaining schemes, the custom one and market:, go to whatever app
                        // handles the url.
                        Uri uri = Uri.parse(url);
                        Intent implicitIntent = new Intent(Intent.ACTION_VIEW);
                        implicitIntent.setData(uri);
                        startExternalActivity(implicitIntent);
                    }

                    // A null original url means nothing has loaded yet, e.g. the first url itself
                    // used one of these schemes. The screen then closes instead of staying blank.
                    if(webView == null || webView.getOriginalUrl() == null) {
                        finish();
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                } else if(url.startsWith("https://play.google.com/store/apps/details?id=")) {
                    Intent implicitIntent = new Intent(Intent.ACTION_VIEW);
                    implicitIntent.setData(Uri.parse(url));
                    startExternalActivity(implicitIntent);
                } else {
                    // Every other url gets WebViewClient's default answer, which lets the WebView
                    // load it itself.
                    isPageBase = super.shouldOverrideUrlLoading(view, url);
                }

                return isPageBase;
            }
        });

        // Starts the first load; all later navigation goes through the clients set above.
        webView.loadUrl(linkUrl);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu, then steps back in page history, and only then leaves
        // with the slide-out animation.
        if(menuListView.getVisibility() == View.VISIBLE) {
            menuBehindView.setVisibility(View.GONE);
            menuListView.setVisibility(View.GONE);
        } else if(webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    public void onBackBtnClick(View view) {
        // Unlike onBackPressed, the on-screen back button closes the menu and navigates in the
        // same tap; leaving from here uses the default transition.
        if(menuListView.getVisibility() == View.VISIBLE) {
            menuBehindView.setVisibility(View.GONE);
            menuListView.setVisibility(View.GONE);
        }

        if(webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void onMenuBtnClick(View view) {
        // Toggles the menu and its backdrop together, judging the state from menuListView alone.
        if(menuListView.getVisibility() == View.GONE) {
            menuBehindView.setVisibility(View.VISIBLE);
            menuListView.setVisibility(View.VISIBLE);
        } else {
            menuBehindView.setVisibility(View.GONE);
            menuListView.setVisibility(View.GONE);
        }
    }

    public void onAnotherBrowserClick(View view) {
        // Opens the current linkUrl in another app, then closes the menu whether or not an app was
        // found.
        Uri uri = Uri.parse(linkUrl);
        Intent implicitIntent = new Intent(Intent.ACTION_VIEW);
        implicitIntent.setData(uri);
        startExternalActivity(implicitIntent);

        menuBehindView.setVisibility(View.GONE);
        menuListView.setVisibility(View.GONE);
    }

    /**
     * Shared launcher for outside apps. If no app can handle the intent, the exception is only
     * logged and the screen stays as it is.
     */
    private void startExternalActivity(Intent intent) {
        try {
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void onCopyLinkClick(View view) {
        try {
            NHPUtil.clipboardManagerSetText(NHPInAppBrowserActivity.this, linkUrl);
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(NHPInAppBrowserActivity.this, getResources().getString(R.string.inapp_copy_link_succ), 0).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        menuBehindView.setVisibility(View.GONE);
        menuListView.setVisibility(View.GONE);
    }

    /**
     * Closes the screen at once, skipping page history and the menu check of onBackPressed.
     */
    public void OnClosePressed(View view) {
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The WebView is paused and resumed with the activity; the null check covers the time
        // after onDestroy has cleared it.
        if(webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // A fullscreen view that is still shown is removed, and its callback told, before the
        // WebView is destroyed.
        if (this.customView != null)
        {
            FrameLayout decor = (FrameLayout)getWindow().getDecorView();
            decor.removeView(this.customViewContainer);
            this.customViewContainer = null;
            this.customView = null;
            this.customViewCallback.onCustomViewHidden();
        }

        if(webView != null) {
            // Setting webView to null makes the null checks in the back handling and lifecycle
            // methods skip it after destruction.
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1000 is the request code used for popups in onCreateWindow. When the popup finishes with
        // RESULT_OK this screen closes as well; other results keep it open.
        if(requestCode == 1000 && resultCode == RESULT_OK) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }
}
