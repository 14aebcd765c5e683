package com.callalin.platform.test_support.model;

import androidx.annotation.NonNull;

/**
 * @class NXPGWBoltURL
 * @brief Gateway Bolt API End-Point 관리
 * 뉴 게이트웨이 주소입니다.
 */
public class NXPGWBoltURL extends  NXPInfaceGatewayURL{

    /**
     * 뉴 게이트웨이 검수서버의 URL입니다.
     */
    public static final String QA_GW_BOLT_URL = "https://sandbox.api.platform.example/toy";
    /**
     * 뉴 게이트웨이 개발서버의 URL입니다.
     */
    public static final String ALPHA_GW_BOLT_URL = "https://sandbox.api.platform.example/toy/alpha";
    /**
     * 뉴 게이트웨이 PRE 서버의 URL입니다.
     */
    public static final String PRE_GW_BOLT_URL = "https://sandbox.api.platform.example/toy/pre";

    /**
     * 뉴 게이트웨이 Live서버의 URL입니다.
     */
    public static final String LIVE_GW_BOLT_URL = "https://public.api.platform.example/toy";

    /**
     * The environment comes from the inherited gateway getEnvironment(), so this class follows the
     * same setting as NXPInfaceGatewayURL. Full addresses are returned, and super.getUrl() is not
     * used.
     */
    @Override
    @NonNull
    public String getUrl() {
        NXPServerURL.Environment env = getEnvironment();
        String baseUrl;

        // QA and Live are the base "/toy" path on the sandbox and public hosts. Alpha and Pre add
        // "/alpha" and "/pre" under the sandbox host.
        switch (env) {
            case QA:
                baseUrl = QA_GW_BOLT_URL;
                break;
            case Alpha:
                baseUrl = ALPHA_GW_BOLT_URL;
                break;
            case Pre:
                baseUrl = PRE_GW_BOLT_URL;
                break;
            case Live:
            default:
                baseUrl = LIVE_GW_BOLT_URL;
                break;
        }
        return baseUrl;
    }
}
