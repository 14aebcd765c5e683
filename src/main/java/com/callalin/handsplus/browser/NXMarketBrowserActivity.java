/*
 * Hosts a web page in a WebView loaded from the "linkurl" intent extra, and stacks popup WebViews
 * over it when pages open new windows. The newest current popup, when one exists, is the target of
 * back, refresh, pause and resume. The activity registers itself as listener with its chrome and
 * view clients, and those callbacks drive page progress, fullscreen content, popups and file
 * chooser requests. A file chooser request goes through a camera-or-gallery dialog, runtime
 * permissions and onActivityResult, and its stored ValueCallback is answered with the picked URI
 * or with null and then cleared. Cookies are wiped in onDestroy unless onSaveInstanceState ran
 * after the last resume, and camera photos handed to pages are deleted then too.
 */
package com.callalin.handsplus.browser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.IntentCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callalin.handsplus.R;
import com.callalin.handsplus.browser.jsinterface.NXBlobJavaScriptInterface;
import com.callalin.handsplus.browser.jsinterface.NXJavaScriptInterface;
import com.callalin.handsplus.custom.NHPAlertDialog;
import com.callalin.handsplus.custom.NHPLoadingDialog;
import com.callalin.handsplus.custom.NXCommonListDialog;
import com.callalin.handsplus.databinding.ActivityMarketBrowserLayoutBinding;
import com.callalin.handsplus.util.NHPUtil;
import com.callalin.handsplus.util.NXLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class NXMarketBrowserActivity extends NHPDownloaderActivity implements NXWebViewListener {
    /**
     * Black, touch-swallowing holder added to the window decor while fullscreen content is shown;
     * null when none is shown.
     */
    private FullscreenHolder mFullscreenContainer;
    private ActivityMarketBrowserLayoutBinding mBinding;
    /**
     * Answered with null and cleared together with mFilePathCallback by setImageUploadCancel.
     */
    private ValueCallback mUploadMessage;
    /**
     * The page's pending file chooser callback; set by onShowFileChooser and cleared after a
     * result is delivered or the upload is cancelled.
     */
    private ValueCallback mFilePathCallback;
    /**
     * Read only by getResultUri, as a fallback when the picker returns no data string.
     */
    private String mCameraPhotoPath;
    private View mCustomView;
    /**
     * Callback of the shown fullscreen view; told the view is hidden when the holder is removed.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCollback;
    /**
     * Orientation recorded when fullscreen content starts and reapplied when it ends.
     */
    private int mOriginalOrientation;
    /**
     * MediaStore entry the camera writes into; delivered for request 11, then its file path is
     * queued for deletion and the field is reset.
     */
    private Uri imageUri;
    /**
     * Last page URL. Starts empty, is set from the intent, and is updated in onPageFinished for
     * web URLs only; refresh checks it for the sign-in host.
     */
    private String mLinkUrl = "";

    /**
     * Request code for the camera permission prompt; onRequestPermissionsResult matches it as case
     * 2.
     */
    private final int RESULT_EXTERNAL_STORAGE = 2;
    private NHPLoadingDialog mLoadingDialog;
    private final Handler mHandler = new Handler();
    private final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    private final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Filesystem paths of camera photos handed to pages; each is deleted in onDestroy.
     */
    private ArrayList mArrDeleteSentFile = new ArrayList<>();
    /**
     * Popup WebViews in the order they were added; the container holds the same views.
     */
    private ArrayList mNewWebViewList = new ArrayList<>();
    /**
     * Current popup, or null when no popup is open; refresh, back, lifecycle calls and getWebView
     * prefer it over the main view.
     */
    private WebView mNewWebView = null;
    private boolean mIsShowKeyboard = false;
    /**
     * Cookie wipe flag: set true on each resume and false once onSaveInstanceState runs, so
     * cookies survive only a recreation that saves state.
     */
    private boolean mIsRemoveCookie = true;

    // Shows a notification once a blob download has been saved
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Reacts only to ACTION_BLOB_DOWNLOAD_COMPLETE, and shows the notification only when the
        // URI, file name and MIME type extras are all present and non-empty; any exception is
        // printed and dropped.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case "ACTION_BLOB_DOWNLOAD_COMPLETE":
                    try {
                        Uri downloadedUri = IntentCompat.getParcelableExtra(intent, "RESULT_BLOB_DOWNLOADED_URI", Uri.class);
                        String fileName = intent.getStringExtra("RESULT_BLOB_DOWNLOADED_FILENAME");
                        String mimeType = intent.getStringExtra("RESULT_BLOB_DOWNLOADED_MIME_TYPE");
                        if (downloadedUri != null && !TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(mimeType)) {
                            showBlobDownloadNotification(downloadedUri, fileName, mimeType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Binds the layout, configures the main WebView and registers the blob receiver before
     * anything else, then on a fresh start loads the intent URL; on recreation nothing is loaded
     * here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMarketBrowserLayoutBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mLoadingDialog = new NHPLoadingDialog(this);
        mBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The overlay stays up until onPageFinished hides it and stops the refresh
                // spinner.
                mBinding.swipeRefreshOverlay.setVisibility(View.VISIBLE);
                if(mNewWebView != null) {
                    mNewWebView.reload();
                }else {
                    // The main view is not reloaded while the last recorded page is on the sign-in
                    // host.
                    if (!mLinkUrl.contains("signin.callalin.com")) {
                        mBinding.webview.reload();
                    }
                }
            }
        });
        mBinding.swipeRefreshLayout.setColorSchemeResources(R.color.color_FF8E42);
        initWebView(mBinding.webview);

        NHPUtil.registerBroadcast(this, mBroadcastReceiver, new IntentFilter("ACTION_BLOB_DOWNLOAD_COMPLETE"));

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra("linkurl")) {
                mLinkUrl = getIntent().getStringExtra("linkurl");
            }
            // An absent, empty or whitespace-only URL shows an error dialog whose button finishes
            // the activity, and the return skips loading; if building the dialog throws, execution
            // falls through and the URL is loaded anyway.
            if (TextUtils.isEmpty(mLinkUrl) || TextUtils.isEmpty(mLinkUrl.trim())) {
                try {
                    NHPAlertDialog alert = new NHPAlertDialog(this);
                    alert.setMessage(getResources().getString(R.string.inapp_invalid_url));
                    alert.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alert.dismiss();
                            finish();
                        }
                    });
                    alert.show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(mLinkUrl) && !mLinkUrl.startsWith("http")) {
                mLinkUrl = "http://" + mLinkUrl;
            }
            NXLog.debug("NXMarketBrowserActivity url = " + mLinkUrl);
            mBinding.webview.loadUrl(mLinkUrl);
        }
    }
    /**
     * Gives any WebView the same settings, JavaScript interfaces, download listener, user agent,
     * cookie policy and clients; onCreateWindow reuses it so popups behave like the main view.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView webview) {
        int webviewInitialScale = 1;
        webview.setInitialScale(webviewInitialScale);
        WebSettings mSettings = webview.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setSupportZoom(true);
        mSettings.setBuiltInZoomControls(true);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setDomStorageEnabled(true);
        mSettings.setSupportMultipleWindows(true);
        mSettings.setGeolocationEnabled(true);
        mSettings.setGeolocationDatabasePath(getFilesDir().getPath());
        mSettings.setDatabaseEnabled(true);
        mSettings.setDisplayZoomControls(false);
        mSettings.setTextZoom(100);
        mSettings.setDefaultTextEncodingName("UTF-8");

        // Pages reach the app through two named objects: "NXLiveApp" here and "Android" for blob
        // downloads below.
        webview.addJavascriptInterface(new NXJavaScriptInterface(this), "NXLiveApp");

        final NXBlobJavaScriptInterface nxbjsi = new NXBlobJavaScriptInterface();
        // Blob data converted by the page is handed to handleCompleteBlobDownload; the lambda
        // returns null because the callback type requires a return value.
        nxbjsi.setDownloadResultCallback((o, defaultFilename) -> {
            handleCompleteBlobDownload(o, defaultFilename);
            return null;
        });

        webview.addJavascriptInterface(nxbjsi, "Android");

        // Ordinary downloads go to startFileDownload with the URL, user agent, content disposition
        // and MIME type reported by WebView.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                NXLog.info("onDownloadStart url = " + url + ", userAgent = " + userAgent + ", contentDisposition = " + contentDisposition +
                        ", mimetype = " + mimetype + ", contentLength = " + contentLength);
                startFileDownload(url, userAgent, contentDisposition, mimetype);
            }
        });
        // Appends an app marker to the default user agent so servers can recognise requests from
        // this app.
        mSettings.setUserAgentString(mSettings.getUserAgentString() + " com.callalin.handsplus A");
        // HTTPS pages may not load HTTP subresources.
        mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are enabled per WebView, which is why each popup repeats this call
        // through initWebView.
        cookieManager.setAcceptThirdPartyCookies(webview, true);
        // Both clients receive this activity as their listener, so their events arrive in the
        // listener methods below.
        webview.setWebChromeClient(new NXWebChromeClient(this, this));
        webview.setWebViewClient(new NXWebViewClient(this, this));
    }

    /**
     * Configures the popup and shows the container; a new view is added full size and listed once,
     * while a view already listed is brought to the front instead. Either way it becomes
     * mNewWebView.
     */
    @Override
    public void onCreateWindow(WebView view) {
        initWebView(view);
        mBinding.webViewContainer.setVisibility(View.VISIBLE);
        if(!mNewWebViewList.contains(view)) {
            mNewWebViewList.add(view);
            mBinding.webViewContainer.addView(view, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        }else{
            view.bringToFront();
        }
        mNewWebView = view;
    }

    /**
     * Drops the popup from the list and the container. If it was current and others remain, the
     * last remaining entry becomes current (with one left, index 0 is also the last); closing a
     * non-current popup leaves mNewWebView as it was. Once the container is empty it is hidden and
     * mNewWebView is reset, so the main view becomes the target again.
     */
    @Override
    public void onCloseWindow(WebView view) {
        mNewWebViewList.remove(view);
        mBinding.webViewContainer.removeView(view);
        if(view == mNewWebView && mNewWebViewList.size() > 0){
            if(mNewWebViewList.size() > 1) {
                mNewWebView = (WebView) mNewWebViewList.get(mNewWebViewList.size() - 1);
            }else{
                mNewWebView = (WebView) mNewWebViewList.get(0);
            }
        }
        if(mBinding.webViewContainer.getChildCount() <= 0){
            mBinding.webViewContainer.setVisibility(View.GONE);
            mNewWebView = null;
        }
    }

    /**
     * Lays fullscreen content over the whole window inside a FullscreenHolder. A second request
     * while one is shown is refused by telling its callback at once that the view is hidden.
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback cbView) {
        if (mCustomView != null) {
            cbView.onCustomViewHidden();
            return;
        }
        mOriginalOrientation = getRequestedOrientation();
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        mFullscreenContainer = new FullscreenHolder(NXMarketBrowserActivity.this);
        mFullscreenContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT);
        decor.addView(mFullscreenContainer, ViewGroup.LayoutParams.MATCH_PARENT);
        mCustomView = view;
        mCustomViewCollback = cbView;
        setRequestedOrientation(mOriginalOrientation);
    }

    /**
     * Reverses onShowCustomView: removes the holder, clears state, tells WebView the view is gone
     * and restores the recorded orientation; with nothing shown it returns immediately.
     */
    @Override
    public void onHideCustomView() {
        if (mCustomView == null) {
            return;
        }

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(mFullscreenContainer);

        mFullscreenContainer = null;
        mCustomView = null;

        mCustomViewCollback.onCustomViewHidden();
        setRequestedOrientation(mOriginalOrientation);
    }
    @Override
    public void onProgressChanged(WebView view, int progress) {
        mBinding.progress.setProgress(progress);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mBinding.progress.setVisibility(View.VISIBLE);
    }

    /**
     * Hides progress and records the URL unless it uses one of the five listed non-web schemes, so
     * mLinkUrl stays on the last real web page; the check lower-cases the URL, so "MAILTO:"
     * matches too.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        mBinding.progress.setVisibility(View.GONE);

        if (!url.toLowerCase().startsWith("nexonplay://")
                && !url.toLowerCase().startsWith("market://")
                && !url.toLowerCase().startsWith("intent:")
                && !url.toLowerCase().startsWith("mailto:")
                && !url.toLowerCase().startsWith("tel:")) {
            mLinkUrl = url;
        }
        // Writes cookies to persistent storage after each page load.
        CookieManager.getInstance().flush();
        mBinding.swipeRefreshOverlay.setVisibility(View.GONE);
        mBinding.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * An earlier unanswered request is answered with null before it is replaced, because WebView
     * waits on every callback it hands out. Returning true tells WebView the activity will answer
     * through the stored callback.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if(mFilePathCallback != null){
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        imageChooser();
        return true;
    }

    /**
     * Offers camera or gallery in a list dialog; the choice is found by comparing the clicked
     * view's tag with the camera string, and anything else opens the gallery.
     */
    private void imageChooser() {

        ArrayList<String> arrTitleItems = new ArrayList<String>();
        arrTitleItems.add(getResources().getString(R.string.webview_fileupload_camera));
        arrTitleItems.add(getResources().getString(R.string.webview_fileupload_image));

        final NXCommonListDialog lad = new NXCommonListDialog(NXMarketBrowserActivity.this);
        lad.setAdapter(new NXBrowserListDialogAdapter(arrTitleItems, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    String title = (String)v.getTag();
                    if (getString(R.string.webview_fileupload_camera).equals(title)) {
                        // On Android 13 (TIRAMISU) and later only CAMERA is requested; earlier
                        // versions also need both storage permissions. Both rationale branches
                        // make the same request with code 2, and the camera is then started from
                        // onRequestPermissionsResult.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (!hasPermissions(NXMarketBrowserActivity.this, Manifest.permission.CAMERA)) {
                                String[] permissions = {Manifest.permission.CAMERA, };
                                if (ActivityCompat.shouldShowRequestPermissionRationale(NXMarketBrowserActivity.this, Manifest.permission.CAMERA)) {
                                    ActivityCompat.requestPermissions(NXMarketBrowserActivity.this, permissions, RESULT_EXTERNAL_STORAGE);
                                } else {
                                    ActivityCompat.requestPermissions(NXMarketBrowserActivity.this, permissions, RESULT_EXTERNAL_STORAGE);
                                }
                            } else {
                                startActivityForCamera();
                            }
                        }else {
                            if (!hasPermissions(NXMarketBrowserActivity.this, Manifest.permission.CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)) {
                                String[] permissions = {Manifest.permission.CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
                                if (ActivityCompat.shouldShowRequestPermissionRationale(NXMarketBrowserActivity.this, Manifest.permission.CAMERA)
                                        && ActivityCompat.shouldShowRequestPermissionRationale(NXMarketBrowserActivity.this, READ_EXTERNAL_STORAGE)
                                        && ActivityCompat.shouldShowRequestPermissionRationale(NXMarketBrowserActivity.this, WRITE_EXTERNAL_STORAGE)) {
                                    ActivityCompat.requestPermissions(NXMarketBrowserActivity.this, permissions, RESULT_EXTERNAL_STORAGE);
                                } else {
                                    ActivityCompat.requestPermissions(NXMarketBrowserActivity.this, permissions, RESULT_EXTERNAL_STORAGE);
                                }
                            } else {
                                startActivityForCamera();
                            }
                        }
                    } else {
                        startActivityForImage();
                    }
                    // The dialog closes only after the choice is handled; an exception is
                    // swallowed and leaves it open.
                    lad.dismiss();
                } catch (Exception ex) {
                }
            }
        }));

        lad.setTitle(getResources().getString(R.string.webview_menu_title));
        // Cancelling answers the page's callback with null so its file input is not left waiting.
        lad.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                setImageUploadCancel();
            }
        });
        lad.show();
    }
    /**
     * Navigates the current popup when any popup is open, otherwise the main view. When the
     * previous history entry is on the sign-in host, the activity is left instead of going back to
     * that page. A popup without history is closed, exposing the next popup or the main view.
     */
    @Override
    public void onBackPressed() {
        if(mNewWebViewList.size() > 0){
            if(mNewWebView.canGoBack()){
                WebBackForwardList mWebBackForwardList = mNewWebView.copyBackForwardList();
                if(mWebBackForwardList.getCurrentIndex() > 0 && mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()-1).getUrl().contains("signin.callalin.com")) {
                    super.onBackPressed();
                }else {
                    mNewWebView.goBack();
                }
            }else{
                onCloseWindow(mNewWebView);
            }
        }else {
            if (mBinding.webview.canGoBack()) {
                WebBackForwardList mWebBackForwardList = mBinding.webview.copyBackForwardList();
                if (mWebBackForwardList.getCurrentIndex() > 0 && mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl().contains("signin.callalin.com")) {
                    super.onBackPressed();
                } else {
                    mBinding.webview.goBack();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Re-arms the cookie wipe each time the activity returns to the foreground, then resumes the
     * current popup and the main view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsRemoveCookie = true;
        if(mNewWebView != null) {
            mNewWebView.resumeTimers();
            mNewWebView.onResume();
        }
        mBinding.webview.resumeTimers();
        mBinding.webview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers and resumeTimers act on every WebView in the process, not only the one they
        // are called on.
        if(mNewWebView != null) {
            mNewWebView.pauseTimers();
            mNewWebView.onPause();
        }
        mBinding.webview.pauseTimers();
        mBinding.webview.onPause();
    }

    /**
     * Tears down in order: fullscreen content, cookies, the main WebView, recorded photo files,
     * the loading dialog, then the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (mCustomView != null) {
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.removeView(mFullscreenContainer);
            mFullscreenContainer = null;
            mCustomView = null;
            mCustomViewCollback.onCustomViewHidden();
        }
        // Cookies are removed and flushed unless onSaveInstanceState ran since the last resume.
        if(mIsRemoveCookie) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }
        mBinding.webview.destroy();
        // Each recorded photo path is deleted, then the list is emptied.
        if(mArrDeleteSentFile != null && !mArrDeleteSentFile.isEmpty()) {
            Iterator<String> itr = mArrDeleteSentFile.iterator();
            while (itr.hasNext()) {
                deleteSendImageFile(itr.next());
            }
            mArrDeleteSentFile.clear();
        }
        dismissLoadingDialog();
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
    /**
     * Camera (11) or gallery (10) with RESULT_OK deliver a one-element URI array to the pending
     * chooser callback; request 100 with RESULT_OK calls a page JavaScript function; any other
     * case, including a cancelled camera or gallery, answers the chooser with null and defers to
     * super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 11 || requestCode == 10) && resultCode == Activity.RESULT_OK) {
            // Code to exicute from selecting a photo.
            if(mFilePathCallback == null){
                // With no pending chooser the result is not an upload for this activity, so the
                // base class handles it.
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            Uri[] results = null;
            if(requestCode == 11){
                // The camera wrote into the URI passed as EXTRA_OUTPUT, so that URI is the result.
                results = new Uri[] { imageUri };
            }else {
                results = new Uri[]{getResultUri(data)};
            }
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
            if(requestCode == 11){
                if(imageUri != null) {
                    // Queues the file behind the MediaStore entry for deletion in onDestroy; an
                    // unresolved path adds null, which deleteSendImageFile ignores.
                    mArrDeleteSentFile.add(getRealPathFromURI(imageUri));
                    imageUri = null;
                }
            }
        }else if(requestCode == 100 && resultCode == Activity.RESULT_OK){
            if(data != null) {
                String callback = data.getStringExtra("callbackfunc");
                String certifyResp = data.getStringExtra("certifyResp");
                String crypt = data.getStringExtra("crypt");

                // Runs the page function named by "callbackfunc" with "certifyResp" and "crypt" as
                // single-quoted arguments, all trimmed: callback "done" with values "a" and "b"
                // runs done('a','b') in the main view.
                mBinding.webview.loadUrl("javascript:" + callback.trim() + "('" + certifyResp.trim() + "','" + crypt.trim() + "');");
            }
        } else {
            setImageUploadCancel();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Creates an empty MediaStore image entry and asks the camera app to write into it, so the
     * result is that entry's URI rather than data in the returned intent.
     */
    private void startActivityForCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "NXP Photo");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 11);
    }

    /**
     * Gallery picker limited to openable images; its result arrives with request code 10.
     */
    private void startActivityForImage(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, 10);
    }

    /**
     * Answers each pending callback with null and clears both, so a repeated call does nothing.
     */
    private void setImageUploadCancel() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }
        mFilePathCallback = null;
        mUploadMessage = null;
    }

    /**
     * Uses the returned intent's data string; when it is null or empty, falls back to
     * mCameraPhotoPath if set, otherwise returns null.
     */
    private Uri getResultUri(Intent data) {
        Uri result = null;

        if (data != null && !TextUtils.isEmpty(data.getDataString())) {
            String filePath = data.getDataString();
            result = Uri.parse(filePath);
        } else {
            if (mCameraPhotoPath != null) {
                result = Uri.parse(mCameraPhotoPath);
            }
        }
        return result;
    }

    /**
     * 권한 체크 결과 받음
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled. Success is judged by the first result alone, which is
        // CAMERA because it leads both permission arrays.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForCamera();
                } else {
                    // On denial, if the rationale for either storage permission can be shown, a
                    // toast appears and the upload is cancelled; otherwise a dialog offers the app
                    // settings page, with separate texts for Android 13 and later.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
                            Toast.makeText(this, R.string.webview_camera_permission_tiramisu_message1, Toast.LENGTH_SHORT).show();
                            setImageUploadCancel();
                        } else {
                            showCameraPermissionTiramisuDialog();
                        }
                    }else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
                            Toast.makeText(this, R.string.webview_camera_permission_message1, Toast.LENGTH_SHORT).show();
                            setImageUploadCancel();
                        } else {
                            showCameraPermissionDialog();
                        }
                    }
                }
                break;
        }

    }

    /**
     * 카메라 권한 설정 다이얼로그
     */
    private void showCameraPermissionDialog() {
        // The span offsets are character positions in the localized string, so changing that text
        // means changing them, and a string shorter than the end offset makes setSpan throw. Both
        // buttons cancel the pending upload; the positive one also opens this app's system
        // settings page.
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.webview_camera_permission_message1));
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1667E2")), 38, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1667E2")), 49, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb2 = new SpannableStringBuilder(getString(R.string.sbfriend_chat_camera_permission_message2));
        ssb2.setSpan(new AbsoluteSizeSpan(14, true), 0, getString(R.string.sbfriend_chat_camera_permission_message2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        final NHPAlertDialog dlg = new NHPAlertDialog(this);
        dlg.setTitle(ssb);
        dlg.setMessage(ssb2);
        dlg.setPositiveButton(R.string.permission_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                setImageUploadCancel();
                Intent goSetting = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                goSetting.setData(Uri.parse("package:" + getPackageName()));
                startActivity(goSetting);
            }
        });
        dlg.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                setImageUploadCancel();
            }
        });

        dlg.show();
    }

    /**
     * 카메라 권한 설정 다이얼로그
     */
    private void showCameraPermissionTiramisuDialog() {
        // Same dialog as showCameraPermissionDialog with the Android 13 texts and one colored
        // range, whose offsets are also tied to the localized string.
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.webview_camera_permission_tiramisu_message1));
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1667E2")), 38, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb2 = new SpannableStringBuilder(getString(R.string.sbfriend_chat_camera_permission_tiramisu_message2));
        ssb2.setSpan(new AbsoluteSizeSpan(14, true), 0, getString(R.string.sbfriend_chat_camera_permission_tiramisu_message2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        final NHPAlertDialog dlg = new NHPAlertDialog(this);
        dlg.setTitle(ssb);
        dlg.setMessage(ssb2);
        dlg.setPositiveButton(R.string.permission_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                setImageUploadCancel();
                Intent goSetting = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                goSetting.setData(Uri.parse("package:" + getPackageName()));
                startActivity(goSetting);
            }
        });
        dlg.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                setImageUploadCancel();
            }
        });

        dlg.show();
    }

    /**
     * 권한체크
     *
     * @return
     */
    public boolean hasPermissions(Context context, String... permissions) {
        // True only when every listed permission is granted; a null context, a null array or no
        // permissions at all also give true, and the loop stops at the first missing one.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 임시생성된 이미지 삭제
     *
     * @param fileFullPath
     */
    private void deleteSendImageFile(final String fileFullPath) {
        // A null or empty path is ignored. After a successful delete, a media scanner broadcast
        // for the file lets the media store notice it is gone; exceptions are only printed.
        if (TextUtils.isEmpty(fileFullPath)) {
            return;
        }

        try {
            File delFile = new File(fileFullPath);
            if (deleteFile(delFile)) {
                final Intent imgDeleteIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(delFile));
                sendBroadcast(imgDeleteIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * False for a null or nonexistent file; otherwise the result of File.delete.
     */
    public boolean deleteFile(File file) {
        if (file != null) {
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * Uri to 카메라앱이 생성한 원본 파일 경로
     *
     * @param contentUri
     * @return
     */
    private String getRealPathFromURI(Uri contentUri) {
        // Reads the DATA column of the entry. With no rows, column 0 is read from a cursor before
        // its first row and throws; that, or a null cursor, is caught and null is returned.
        String filePath = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = 0;
            if (cursor.moveToFirst()) {
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            }
            filePath = cursor.getString(column_index);
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return filePath;
    }

    /**
     * Black container for fullscreen content; onTouchEvent returns true so touches the child does
     * not consume never reach the views beneath.
     */
    class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Marks state as saved so the next onDestroy keeps cookies; onResume re-arms the wipe.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mIsRemoveCookie = false;
    }

    /**
     * Dismisses only a dialog that is showing; any exception is printed.
     */
    private void dismissLoadingDialog() {
        try {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the current popup when one is open, otherwise the main view.
     */
    @Override
    protected WebView getWebView() {
        if(mNewWebView != null){
            return mNewWebView;
        }
        return mBinding.webview;
    }

}
