package kr.co.callalin.npaccount.services;

/** What the game's service on the platform uses: the Nexon OTP second factor is off for it. */
public class NXPService {

    private static final NXPService INSTANCE = new NXPService();

    public static NXPService getInstance() {
        return INSTANCE;
    }

    public boolean useNexonOTP() {
        return false;
    }
}
