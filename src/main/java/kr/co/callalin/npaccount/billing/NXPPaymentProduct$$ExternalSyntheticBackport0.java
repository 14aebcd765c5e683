package kr.co.callalin.npaccount.billing;

/**
 *  @hide
 */
public abstract class NXPPaymentProduct$$ExternalSyntheticBackport0 {
}
