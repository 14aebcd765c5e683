/*
 * Lets JavaScript in a web page close the hosting activity, reporting a successful result to the
 * activity that started it.
 */
package com.callalin.handsplus.browser.jsinterface;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class NXJavaScriptInterface {

    private final Activity mActivity;

    public NXJavaScriptInterface(Activity activity){
        mActivity = activity;
    }

    @JavascriptInterface
    public void close(){
        // With a null activity, close does nothing.
        if ( mActivity != null )
        {
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        }

    }

}
