// Stand-in for the Naver login SDK's sign-in button (a sign-in service, not rebuilt and not served
// by the registry): the login layout holds one; the app signs in to Naver through NPAccount.login.
package com.nhn.android.naverlogin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Clicking starts no Naver sign-in here, unlike the SDK's button.
 */
public class OAuthLoginButton extends ImageButton {
    public OAuthLoginButton(Context context) {
        super(context);
    }

    public OAuthLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
