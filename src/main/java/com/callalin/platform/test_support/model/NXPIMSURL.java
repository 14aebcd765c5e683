/*
 * Builds the IMS v1 endpoint by appending an environment-specific path to the base address
 * returned by NXPInfaceGatewayURL.
 */
package com.callalin.platform.test_support.model;

import androidx.annotation.NonNull;

/**
 * @brief Gateway IMS API End-Point 관리
 * IMS 관련 게이트웨이 주소
 */
public class NXPIMSURL extends NXPInfaceGatewayURL {


    @NonNull
    @Override
    public String getUrl() {
        NXPServerURL.Environment env = getEnvironment();
        // The parent maps Pre to the live host, so Pre yields the live host plus
        // /ims/pre/public/v1. QA and Alpha, by contrast, use the sandbox host.
        String gatewayURL = super.getUrl();
        String result;

        switch (env) {
            case Pre:
                result =  gatewayURL + "/ims/pre/public/v1";
                break;
            case QA:
                result =  gatewayURL + "/ims/qa/public/v1";
                break;
            case Alpha:
                result =  gatewayURL + "/ims/alpha/public/v1";
                break;
            // Live and any unlisted environment use the live path.
            case Live:
            default:
                result =  gatewayURL + "/ims/live/public/v1";
                break;
        }
        return result;
    }

}
