package com.callalin.platform.test_support;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Test 결과를 전파하기 위한 브릿지 클래스 입니다.
 * <br/>
 */
public interface NXPTestResultDispatcher {

    /**
     * NXPTestHelper forwards this to its listener, or drops it when there is none.
     */
    void dispatchToyResult(NXToyResult result);
}
