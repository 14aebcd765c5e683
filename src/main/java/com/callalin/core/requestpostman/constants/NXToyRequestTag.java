/*
 * Numbers each SDK call so that a result can say which call it answers. The stored int, not the
 * constant, is what NXToyResult carries.
 */
package com.callalin.core.requestpostman.constants;

/**
 * Tells which call a result answers: every NXToyResult carries one of these values in
 * requestTag.
 */
public enum NXToyRequestTag {
    /**
     * NXToyResult's shorter constructors fill in this 0 when no call is named.
     */
    Unknown(0),
    EnterToy(1),
    Login(2),
    Logout(3),
    GetUserInfo(4),
    CheckMaintenance(5),
    GetPromotion(6),
    ShowPromotion(7),
    GetPublicIP(8),
    GetPushPolicy(9),
    SetPushPolicy(10),
    OnPush(11),
    OffPush(12),
    GetNexonSN(13),
    SignIn(14),
    ShowNotice(15),
    ShowPlate(16),
    PlateClosed(17),
    PlateButtonClick(18),
    ShowPushMenu(19),
    ShowAccountMenu(20),
    VerifyHuman(21),
    AgreeTerms(22),
    SaveTermsOfAgree(23),
    GetTermsList(24),
    GetPolicy(25),
    GetPolicyList(26),
    GetUserSecurityInfo(27),
    InAppWebView(28),
    GetGameMetaInfo(29),
    GetGameMetaInfoListByNpsns(30),
    SetGameMetaInfo(31),
    DeleteGameMetaInfo(32),
    RegisterSecondPassword(33),
    ResetSecondPassword(34),
    SetSecondPassword(35),
    SetupSecondPassword(36),
    UnregisterSecondPassword(37),
    VerifySecondPassword(38);

    private final int value;

    NXToyRequestTag(int value) {
        this.value = value;
    }

    /**
     * Results hold this int rather than the constant, so a tag is matched by comparing getValue()
     * with result.requestTag.
     */
    public int getValue() {
        return value;
    }
}
