/*
 * Registers the device as the member's second factor. It carries the session's auth credential but
 * encrypts both ways with COMMON, and expects only a plain result with no payload of its own. The
 * body ties the member serial to the registration token and names the device, the client (by its
 * auth identifier) and the MAC address the caller supplies.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;

import com.callalin.core.requestpostman.result.NXToyResult;

/** Registers this device as the member's second factor with the token the security page gave. */
public class NXPRegisterMobileDeviceWithNexonOTP extends NXToyBoltRequest {

    public NXPRegisterMobileDeviceWithNexonOTP(long memberSN, String registrationToken, String deviceIdentifier, String authIdentifier, String macAddress) {
        super(NXToySessionManager.getInstance().getAuthRequestCredential(), NXToyCryptoType.COMMON, NXToyCryptoType.COMMON);
        super.setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/registerMobileDeviceWithNexonOTP.nx");
        super.setResultClass(NXToyResult.class);

        HashMap<String, Object> bodyArgs = new HashMap<>();
        // The serial is a long and goes into the body as a boxed Long, not as a string.
        bodyArgs.put("memberSN", memberSN);
        bodyArgs.put("token", registrationToken);
        bodyArgs.put("deviceIdentifier", deviceIdentifier);
        bodyArgs.put("clientIdentifier", authIdentifier);
        bodyArgs.put("macAddress", macAddress);
        setMessageBody(bodyArgs);
    }
}
