/*
 * Maps each sign-in provider to the integer that the session stores and the server receives. It
 * also looks a provider up from that integer and tests whether a value is an anchoring provider.
 */
package com.callalin.core.requestpostman.constants;

/**
 * Sign-in providers. The value is what the session stores as its type and what the sign-in
 * request sends; -1 means no user is signed in.
 */
public enum NXToyLoginType {
    LoginTypeNotLogined(-1),
    LoginTypeDefault(0),
    LoginTypeGuest(1),
    LoginTypeNXCom(2),
    LoginTypeEmail(3),
    LoginTypeGoogle(4),
    LoginTypeFaceBook(5),
    LoginTypeApple(6),
    LoginTypeNaver(7),
    LoginTypeNaverChannel(8),
    LoginTypeKakao(9),
    LoginTypeLine(10),
    LoginTypeTwitter(11),
    LoginTypeGameCenter(12),
    LoginTypeBeanfun(13),
    LoginTypeNXArena(14),
    LoginTypeNXJapan(15),
    LoginTypeNexonPlay(16),
    LoginTypeNintendo(17),
    LoginTypePSN(18),
    LoginTypeSteam(19),
    LoginTypeXbox(20),
    LoginTypeNXNet(21),
    LoginTypeMapleId(22),
    LoginTypePlayPark(23),
    LoginTypePlayNow(24),
    LoginTypeDaumChannel(25);

    private final int value;

    NXToyLoginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** An unlisted value gives LoginTypeNotLogined. */
    public static NXToyLoginType convertIntLoginTypeToEnumLoginType(int value) {
        // Linear scan over values(), so 3 returns LoginTypeEmail, while 99 matches nothing and
        // falls through to LoginTypeNotLogined.
        for (NXToyLoginType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return LoginTypeNotLogined;
    }

    /** Providers an account can be anchored on, as opposed to guest and not-signed-in states. */
    public static boolean isMainProviderType(int value) {
        // Compares raw numbers, so the order of the values matters: -1, 0 and 1 give false, and
        // every value from 2 up gives true, including numbers that no constant uses, such as 99.
        return value > LoginTypeGuest.value;
    }
}
