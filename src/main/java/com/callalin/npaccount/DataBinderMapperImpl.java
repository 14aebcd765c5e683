/*
 * Turns layout resource ids into binding objects for this module's twelve views. getDataBinder
 * looks the R.layout id up in INTERNAL_LAYOUT_ID_LOOKUP to get a local index from 1 to 12. It then
 * checks that the root view's tag equals "layout/<name>_0" before constructing the binding class
 * for that index. getLayoutId goes the other way, from tag string to R.layout id, through
 * InnerLayoutIdLookup. convertBrIdToString turns a numeric BR id into its property name, and
 * collectDependencies returns two further mappers from other packages.
 */
package com.callalin.npaccount;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalin.npaccount.databinding.NuiArenaAccountEmailVerificationViewBindingImpl;
import com.callalin.npaccount.databinding.NuiArenaAccountMigrationCompletionViewBindingImpl;
import com.callalin.npaccount.databinding.NuiArenaAccountMigrationNoticeViewBindingImpl;
import com.callalin.npaccount.databinding.NuiArenaAccountSignUpViewBindingImpl;
import com.callalin.npaccount.databinding.NxpLoginHistoryAlertViewBindingImpl;
import com.callalin.npaccount.databinding.NxpLoginHistoryDataRowBindingImpl;
import com.callalin.npaccount.databinding.NxpLoginHistoryEmptyRowBindingImpl;
import com.callalin.npaccount.databinding.NxpLoginHistoryFooterRowBindingImpl;
import com.callalin.npaccount.databinding.NxpLoginHistoryHeaderRowBindingImpl;
import com.callalin.npaccount.databinding.NxpLoginHistoryListViewBindingImpl;
import com.callalin.npaccount.databinding.NxpLoginHistoryViewBindingImpl;
import com.callalin.npaccount.databinding.NxpUserInfoViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean "layout not handled here".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_arena_account_email_verification_view, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_arena_account_migration_completion_view, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_arena_account_migration_notice_view, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_arena_account_sign_up_view, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nxp_login_history_alert_view, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nxp_login_history_data_row, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nxp_login_history_empty_row, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nxp_login_history_footer_row, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nxp_login_history_header_row, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nxp_login_history_list_view, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nxp_login_history_view, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nxp_user_info_view, 12);
  }

  /**
   * Builds the binding for a single-root layout. It returns null for layouts not in the table and
   * throws when the view's tag is absent or does not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId from another module is not a key, so this gives 0 and control falls through to
    // the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A recognized layout with no tag is an error rather than a null result, so callers can tell
      // "not mine" apart from "malformed view".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact "_0" tag string. For example, the nxp_user_info_view
      // layout id with tag "layout/nxp_user_info_view_1" reaches case 12, fails the equals check
      // and throws IllegalArgumentException naming the received tag.
      switch(localizedLayoutId) {
        case  1: {
          // The literal is the receiver of equals, so the comparison works whatever type the tag
          // object has.
          if ("layout/nui_arena_account_email_verification_view_0".equals(tag)) {
            return new NuiArenaAccountEmailVerificationViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_arena_account_email_verification_view is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/nui_arena_account_migration_completion_view_0".equals(tag)) {
            return new NuiArenaAccountMigrationCompletionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_arena_account_migration_completion_view is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/nui_arena_account_migration_notice_view_0".equals(tag)) {
            return new NuiArenaAccountMigrationNoticeViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_arena_account_migration_notice_view is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/nui_arena_account_sign_up_view_0".equals(tag)) {
            return new NuiArenaAccountSignUpViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_arena_account_sign_up_view is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/nxp_login_history_alert_view_0".equals(tag)) {
            return new NxpLoginHistoryAlertViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nxp_login_history_alert_view is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/nxp_login_history_data_row_0".equals(tag)) {
            return new NxpLoginHistoryDataRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nxp_login_history_data_row is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/nxp_login_history_empty_row_0".equals(tag)) {
            return new NxpLoginHistoryEmptyRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nxp_login_history_empty_row is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/nxp_login_history_footer_row_0".equals(tag)) {
            return new NxpLoginHistoryFooterRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nxp_login_history_footer_row is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/nxp_login_history_header_row_0".equals(tag)) {
            return new NxpLoginHistoryHeaderRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nxp_login_history_header_row is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/nxp_login_history_list_view_0".equals(tag)) {
            return new NxpLoginHistoryListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nxp_login_history_list_view is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/nxp_login_history_view_0".equals(tag)) {
            return new NxpLoginHistoryViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nxp_login_history_view is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/nxp_user_info_view_0".equals(tag)) {
            return new NxpUserInfoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nxp_user_info_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not found, because every case above either returns or
    // throws.
    return null;
  }

  /**
   * Multi-root variant: only the first view's tag is inspected, and no branch constructs a
   * binding. Every call that does not throw therefore returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] from being
    // read out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // A recognized layout whose first view has no tag throws, just as the single-view method
      // does.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root tag string back to its R.layout id, the inverse of the tag checks in
   * getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same answer as an unknown tag, because HashMap would accept null
    // as a key and simply find nothing.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields null, which becomes 0 here instead of being unboxed, so unknown tags
    // never throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a BR id. It gives null for any id outside 0 to 35, since
   * SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding the base-adapters mapper first and the platform UI
   * mapper second.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.callalin.platform.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds names for all 36 BR ids, 0 to 35. This covers the ids declared in BR as well as ones it
   * lacks, such as 1 for "banner".
   */
  private abstract static class InnerBrLookup {
    /**
     * The capacity is 36, the number of entries put below, so filling the array needs no growth.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(36);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "banner");
      sKeys.put(2, "checked");
      sKeys.put(3, "commonTitleBarInfo");
      sKeys.put(4, "consentPopupResultSet");
      sKeys.put(5, "currentPage");
      sKeys.put(6, "displayName");
      sKeys.put(7, "hasTitleBar");
      sKeys.put(8, "isEmailInfoShown");
      sKeys.put(9, "isEmailShown");
      sKeys.put(10, "isLandscape");
      sKeys.put(11, "isNoData");
      sKeys.put(12, "isSwitchEnabled");
      sKeys.put(13, "isThreadEmpty");
      sKeys.put(14, "isUserAgreement");
      sKeys.put(15, "lastPage");
      sKeys.put(16, "linkTitle");
      sKeys.put(17, "loginHistory");
      sKeys.put(18, "loginHistoryAlertType");
      sKeys.put(19, "loginHistoryExposureState");
      sKeys.put(20, "loginHistoryVisibility");
      sKeys.put(21, "loginType");
      sKeys.put(22, "mainBannerWidth");
      sKeys.put(23, "npaCode");
      sKeys.put(24, "onClickListener");
      sKeys.put(25, "onClickShowAccountEmailInfo");
      sKeys.put(26, "orientation");
      sKeys.put(27, "progressVisibility");
      sKeys.put(28, "termsItem");
      sKeys.put(29, "textChangeListener");
      sKeys.put(30, "thread");
      sKeys.put(31, "threadAuthor");
      sKeys.put(32, "title");
      sKeys.put(33, "type");
      sKeys.put(34, "userConsentInfo");
      sKeys.put(35, "viewModel");
    }
  }

  /**
   * Tag-to-layout table read only by getLayoutId. Its keys are the same twelve strings
   * getDataBinder compares against.
   */
  private abstract static class InnerLayoutIdLookup {
    /**
     * The keys carry the "_0" suffix, so a tag without that exact suffix is not found and maps to
     * 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      // Each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP pairs with the local index
      // whose case checks this same tag.
      sKeys.put("layout/nui_arena_account_email_verification_view_0", com.callalin.npaccount.R.layout.nui_arena_account_email_verification_view);
      sKeys.put("layout/nui_arena_account_migration_completion_view_0", com.callalin.npaccount.R.layout.nui_arena_account_migration_completion_view);
      sKeys.put("layout/nui_arena_account_migration_notice_view_0", com.callalin.npaccount.R.layout.nui_arena_account_migration_notice_view);
      sKeys.put("layout/nui_arena_account_sign_up_view_0", com.callalin.npaccount.R.layout.nui_arena_account_sign_up_view);
      sKeys.put("layout/nxp_login_history_alert_view_0", com.callalin.npaccount.R.layout.nxp_login_history_alert_view);
      sKeys.put("layout/nxp_login_history_data_row_0", com.callalin.npaccount.R.layout.nxp_login_history_data_row);
      sKeys.put("layout/nxp_login_history_empty_row_0", com.callalin.npaccount.R.layout.nxp_login_history_empty_row);
      sKeys.put("layout/nxp_login_history_footer_row_0", com.callalin.npaccount.R.layout.nxp_login_history_footer_row);
      sKeys.put("layout/nxp_login_history_header_row_0", com.callalin.npaccount.R.layout.nxp_login_history_header_row);
      sKeys.put("layout/nxp_login_history_list_view_0", com.callalin.npaccount.R.layout.nxp_login_history_list_view);
      sKeys.put("layout/nxp_login_history_view_0", com.callalin.npaccount.R.layout.nxp_login_history_view);
      sKeys.put("layout/nxp_user_info_view_0", com.callalin.npaccount.R.layout.nxp_user_info_view);
    }
  }
}
