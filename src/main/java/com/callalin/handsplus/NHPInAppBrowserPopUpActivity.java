package com.callalin.handsplus;

/**
 * The in-app browser opened, for a result, for a page's pop-up window or an nxp://authpopup
 * link: the same screen as NHPInAppBrowserActivity, showing the "linkurl" extra.
 */
public class NHPInAppBrowserPopUpActivity extends NHPInAppBrowserActivity {
}
