/*
 * Shows the splash screen and then routes the user. onCreate clones the launch intent, clears the
 * stored NGSX life token, applies cached intro images and posts a delayed runnable. When it fires,
 * managedView starts the login or main screen and finishes this one. setIntroImage runs before
 * postDelayed because it may lower mDuration from 1000 to 0 ms.
 */
package com.callalin.handsplus;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.Glide;
import com.callalin.handsplus.databinding.ActivityIntroLayoutBinding;
import com.callalin.handsplus.login.NHPLoginActivity;

public class NHPIntroActivity extends NHPActivity {
    private ActivityIntroLayoutBinding mBinding;
    private Handler handler = new Handler();
    private Intent receiveIntent = null;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            managedView(receiveIntent);
        }
    };

    private int mDuration = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Works on a copy so managedView can retarget and reflag it without touching getIntent();
        // its extras reach the main screen.
        receiveIntent = (Intent) getIntent().clone();

        mBinding = ActivityIntroLayoutBinding.inflate(getLayoutInflater());
        super.setContentView(mBinding.getRoot());

        mPref.setNGSXLifeToken("");

        setIntroImage();

        handler.postDelayed(runnable, mDuration);

        if(receiveIntent != null && !receiveIntent.hasExtra("fromExternal")) {
            NXLandingManager.setReceiveIntent(null);
        }

    }

    private void setIntroImage(){

        String introBg = mPref.getIntroBgUrl();
        // Example: no saved background URL on API 31 makes this true, so routing runs with no
        // delay and no images or animation.
        boolean isNoSignImage = TextUtils.isEmpty(introBg) && Build.VERSION.SDK_INT > 30;

        if(isNoSignImage) {
            mDuration = 0;
            return;
        }
        String introLogo = mPref.getIntroLogoUrl();
        String introCopy = mPref.getIntroCopyUrl();


        // Images are set only when all three URLs are saved, and Glide reads them from its cache
        // alone, making no network request.
        if(!TextUtils.isEmpty(introBg) && !TextUtils.isEmpty(introLogo) && !TextUtils.isEmpty(introCopy)){


            Glide.with(this)
                    .load(introBg)
                    .onlyRetrieveFromCache(true)
                    .placeholder(R.drawable.splash_bg)
                    .into(mBinding.introBg);

            Glide.with(this)
                    .load(introLogo)
                    .onlyRetrieveFromCache(true)
                    .placeholder(R.drawable.splash_logo)
                    .into(mBinding.introLogo);

            Glide.with(this)
                    .load(introCopy)
                    .onlyRetrieveFromCache(true)
                    .placeholder(R.drawable.splash_corp)
                    .into(mBinding.introCopy);
        }



        // The slide animation runs even when the cached images were not applied.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_translate_left);
        mBinding.introBg.startAnimation(animation);
    }



    @Override
    public void onBackPressed() {
        // 인트로 화면에서는 뒤로가기를 막음
    }

    /**
     * No login token leads to login; a token with a positive logout reason leads to login with
     * that reason as an extra. Otherwise the cloned intent, or a new one if null, is pointed at
     * the main screen with its extras kept.
     */
    private void managedView(Intent intent) {
        if (TextUtils.isEmpty(NHPPrefCtl.getInstance(this).GetLoginToken())) {
            intent = new Intent(NHPIntroActivity.this, NHPLoginActivity.class);
        } else {
            int logoutReason = getLogoutReason();
            if(logoutReason > 0){
                intent = new Intent(NHPIntroActivity.this, NHPLoginActivity.class);
                intent.putExtra("KEY_EXTRA_INTRO_LOGOUT_REASON",logoutReason);
            }else{
                if(intent == null) {
                    intent = new Intent();
                }
                intent.setClass(this, NHPMainActivity.class);
            }
        }

        // setFlags replaces any flags carried over from the launch intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        finish();
    }

    private int getLogoutReason() {
        // Example: a token with last login type 0 gives 1; another type with NPSN 264700001 gives
        // 0; NPSN 0 becomes "0" and gives 2. No token gives 0.
        if (!TextUtils.isEmpty(NHPPrefCtl.getInstance(this).GetLoginToken()) && NHPPrefCtl.getInstance(this).GetLastLoginType() == 0) {
            return 1;
        } else if(!TextUtils.isEmpty(NHPPrefCtl.getInstance(this).GetLoginToken()) ) {
            String sn = String.valueOf(NHPPrefCtl.getInstance(this).getNPSN());
            if ((sn.startsWith("2647") || sn.startsWith("2648"))) {
                return 0;
            }
            return 2;
        }

        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the pending runnable stops managedView from starting a screen after this one
        // is destroyed.
        if(handler != null){
            if(runnable != null) {
                handler.removeCallbacks(runnable);
                runnable = null;
            }
            handler = null;
        }
    }




    @Override
    public boolean onUpdateEdgeToEdgeInsets(int statusBarHeight, int navigationFullBarHeight, int navigationTopHeight, int navigationBottom, boolean isLandingDetailInfo) {
        // Moves the copy image up by the bottom navigation inset so the system bar does not cover
        // it.
        ViewGroup.MarginLayoutParams copyMargin = (ViewGroup.MarginLayoutParams) mBinding.introCopy.getLayoutParams();
        copyMargin.setMargins(
                0,
                0,
                0,
                navigationBottom
        );
        return true;
    }
}
