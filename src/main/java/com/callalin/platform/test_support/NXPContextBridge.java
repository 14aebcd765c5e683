package com.callalin.platform.test_support;

import android.app.Activity;

import androidx.annotation.Nullable;

/**
 * Test Activity 관련 정보를 얻어오기 위한 브릿지
 * <br/>
 */
public interface NXPContextBridge {
    /**
     * 테스트를 수행할 수 있는 Context 를 얻어옵니다.
     */
    @Nullable
    Activity getActivity();
}
