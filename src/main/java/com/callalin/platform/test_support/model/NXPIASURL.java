/*
 * Builds the IAS endpoint by taking the gateway base address from NXPInfaceGatewayURL and
 * appending a path chosen by the same environment.
 */
package com.callalin.platform.test_support.model;

import androidx.annotation.NonNull;

/**
 * IAS API 게이트웨이 주소입니다.
 * 게이트웨이 주소 뒤에 환경별 IAS 경로를 붙입니다.
 */
public class NXPIASURL extends NXPInfaceGatewayURL{

    @Override
    @NonNull
    public String getUrl() {
        NXPServerURL.Environment env = getEnvironment();
        // Both the base address and the path come from the same getEnvironment(), so host and path
        // always match. For example, QA gives the sandbox host plus /ias/qa/public.
        String gatewayURL = super.getUrl();
        String result;

        switch (env) {
            case Pre:
                result = gatewayURL + "/ias/pre/public";
                break;
            case QA:
                result = gatewayURL + "/ias/qa/public";
                break;
            case Alpha:
                result = gatewayURL + "/ias/alpha/public";
                break;
            // Live and any unlisted environment use the live path.
            case Live:
            default:
                result = gatewayURL + "/ias/live/public";
                break;
        }
        return result;
    }
}
