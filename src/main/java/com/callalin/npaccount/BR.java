/*
 * Integer ids for bindable property names used by this module's views. Each value matches the same
 * name in DataBinderMapperImpl's InnerBrLookup (for example displayName is 6 there too). Ids
 * missing here, such as 1 to 5, appear only in that lookup table.
 */
package com.callalin.npaccount;

public abstract class BR {
  public static final int _all = 0;

  public static final int displayName = 6;

  public static final int isEmailInfoShown = 8;

  public static final int isEmailShown = 9;

  public static final int isNoData = 11;

  public static final int loginHistory = 17;

  public static final int loginHistoryAlertType = 18;

  public static final int loginHistoryExposureState = 19;

  public static final int loginHistoryVisibility = 20;

  public static final int loginType = 21;

  public static final int npaCode = 23;

  public static final int onClickListener = 24;

  public static final int onClickShowAccountEmailInfo = 25;

  public static final int orientation = 26;

  public static final int progressVisibility = 27;

  public static final int title = 32;

  public static final int viewModel = 35;
}
