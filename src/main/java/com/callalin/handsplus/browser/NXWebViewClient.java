package com.callalin.handsplus.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callalin.handsplus.NHPInAppBrowserPopUpActivity;
import com.callalin.handsplus.R;
import com.callalin.handsplus.custom.NHPAlertDialog;
import com.callalin.handsplus.util.NHPUtil;
import com.callalin.handsplus.util.NXLog;

public class NXWebViewClient extends WebViewClient {

	private Activity mActivity = null;
	/**
	 * Called without a null check in onPageStarted and onPageFinished, so the constructor must
	 * receive a listener.
	 */
	private NXWebViewListener mListener = null;

	public NXWebViewClient(Activity activity, NXWebViewListener listener) {
		mActivity = activity;
		mListener = listener;
	}

	/**
	 * Shows a dialog that cannot be cancelled. Back runs the activity's back handling without
	 * answering the handler, while the other button calls proceed. Any exception while building or
	 * showing the dialog is only printed.
	 */
	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error)
    {
        NXLog.debug("onReceivedSslError");

        try
        {
            final NHPAlertDialog alert = new NHPAlertDialog(mActivity);
            alert.setTitle(mActivity.getString(R.string.inapp_ssl_error_title));

            alert.setCancelable(false);

            alert.setMessage(mActivity.getString(R.string.inapp_ssl_error_msg));

            alert.setNegativeButton(mActivity.getString(R.string.back), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dlg,int whichButton)
                {
                	alert.dismiss();
                    mActivity.onBackPressed();
                }
            });

            alert.setPositiveButton(mActivity.getString(R.string.continuously), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dlg,int whichButton)
                {
                	alert.dismiss();
                    handler.proceed();
                }
            });

            alert.show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        NXLog.debug("onFormResubmission");

        // Always resends the form data without asking.
        resend.sendToTarget();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        NXLog.debug("onPageStarted url = "+url);
        super.onPageStarted(view, url, favicon);
        mListener.onPageStarted(view, url, favicon);
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        NXLog.debug("onPageFinished url = "+url);
        super.onPageFinished(view,url);
        mListener.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        NXLog.debug("onFormRshouldOverrideUrlLoading = "+url);

        // Returning true keeps the WebView from loading the URL. The super calls return the base
        // decision of false, so those URLs load in the WebView.
        String scheme = Uri.parse(url).getScheme();

        if("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)){
            // Play Store detail pages go to whichever app handles ACTION_VIEW. If none starts, the
            // failure is ignored and the page is still not loaded.
            if(url.startsWith("https://play.google.com/store/apps/details?id=")){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try{
                    mActivity.startActivity(intent);
                }catch (Exception e){}
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
        else if("mailto".equalsIgnoreCase(scheme)){
            // Mail and phone links only open a composer or the dialer and never place a call. A
            // failure is swallowed and true is still returned.
            try{
                Intent mailto = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                mActivity.startActivity(mailto);
            }catch (Exception e){}
        }else if("tel".equalsIgnoreCase(scheme)) {
            try{
                Intent callto = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                mActivity.startActivity(callto);
            }catch (Exception e){}
        }else if(url.toLowerCase().startsWith("nxp://authpopup/?openurl=")) {
            String linkurl = url.substring(25);
            Intent intent = new Intent(mActivity, NHPInAppBrowserPopUpActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("linkurl", linkurl);
            // Request code 100 identifies this popup when its result reaches the activity's
            // onActivityResult.
            mActivity.startActivityForResult(intent, 100);

            mActivity.overridePendingTransition(0, 0);

        }else if(url.toLowerCase().startsWith("nxp://webviewclose")) {
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        }
        else if("intent".equalsIgnoreCase(scheme)){
            Intent pIntent = null;
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // Clearing component and selector leaves resolution to the parsed action, data and
                // package. BROWSABLE limits the match to activities that accept browser links.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);

                // A launch intent is returned only for an installed package with a launcher
                // activity. Without one, the Play Store page for that package opens instead.
                pIntent = mActivity.getPackageManager().getLaunchIntentForPackage(intent.getPackage());

                if (pIntent != null) {
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    NHPUtil.launchGooglePlayStore(mActivity,"market://details?id=" + intent.getPackage());

                    mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            } catch (ActivityNotFoundException e) {
                // 지정된 액티비티가 없으면 해당 앱의 기본 실행 화면을 띄움
                if (pIntent != null) {
                    mActivity.startActivity(pIntent);
                    mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }else if(!url.equals("about:blank")){
            try{
                Intent etcIntent = new Intent(Intent.ACTION_VIEW);
                etcIntent.setData(Uri.parse(url));
                mActivity.startActivity(etcIntent);
            }catch (Exception e){
                // If no app takes the URL, the WebView loads it itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }


        return true;
    }
}
