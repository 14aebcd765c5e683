/*
 * A process-wide singleton created eagerly. It hands out one shared usage object to every caller
 * and answers false for the OTP check every time.
 */
package kr.co.callalin.npaccount.services;

import kr.co.callalin.npaccount.auth.result.internal.model.NXPMethinksUsage;

/**
 * The service's settings that the platform hands the SDK: the Methinks features it uses; the
 * OTP second factor is off for it.
 */
public class NXPService {

    private static final NXPService INSTANCE = new NXPService();

    private final NXPMethinksUsage methinksUsage = new NXPMethinksUsage();

    public static NXPService getInstance() {
        return INSTANCE;
    }

    public NXPMethinksUsage getMethinksUsage() {
        return methinksUsage;
    }

    public boolean useNexonOTP() {
        return false;
    }
}
