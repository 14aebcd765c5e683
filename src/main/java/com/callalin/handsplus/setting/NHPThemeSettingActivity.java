/*
 * Lets the user pick a system, light or dark theme: the current choice is loaded from mPref into
 * mThemeMode and shown by selecting one of three rows, and each tap stores the new mode and
 * applies it app-wide through AppCompatDelegate. Closing just finishes, with no result set.
 */
package com.callalin.handsplus.setting;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.callalin.handsplus.NHPActivity;
import com.callalin.handsplus.R;

public class NHPThemeSettingActivity extends NHPActivity
{
    private TextView mSystemModeView;
    private TextView mLightModeView;
    private TextView mDarkModeView;

    /**
     * 0 is system, 1 light, 2 dark; refreshView selects only the matching row, so a stored value
     * outside 0 to 2 selects none.
     */
    private int mThemeMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_setting);

        mThemeMode = mPref.getThemeMode();

        initView();
        setupListener();
    }

    private void initView() {
        mSystemModeView = findViewById(R.id.tvSystemMode);
        mLightModeView = findViewById(R.id.tvLightMode);
        mDarkModeView = findViewById(R.id.tvDarkMode);
        refreshView();
    }

    private void setupListener() {
        mSystemModeView.setOnClickListener(view -> {
            mThemeMode = 0;
            refreshView();
            // The mode is saved before setDefaultNightMode because changing the night mode can
            // recreate started activities, and onCreate then reloads mThemeMode from mPref.
            mPref.setThemeMode(mThemeMode);

            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        });

        mLightModeView.setOnClickListener(view -> {
            mThemeMode = 1;
            refreshView();
            mPref.setThemeMode(mThemeMode);

            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        });

        mDarkModeView.setOnClickListener(view -> {
            mThemeMode = 2;
            refreshView();
            mPref.setThemeMode(mThemeMode);

            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        });

        findViewById(R.id.ivClose).setOnClickListener(view -> {
            finish();
        });
    }

    private void refreshView() {
        mSystemModeView.setSelected(mThemeMode == 0);
        mLightModeView.setSelected(mThemeMode == 1);
        mDarkModeView.setSelected(mThemeMode == 2);
    }
}
