/*
 * Maps this module's layout resource ids and root-view tags to data-binding classes for the
 * Android data binding library. getDataBinder turns a layout id into a local index from 1 to 32
 * through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected
 * "layout/<name>_0" string, and builds the matching binding; a layout missing from the table gives
 * null. getLayoutId goes the other way, from a tag string to a full resource id through
 * InnerLayoutIdLookup, and convertBrIdToString turns a binding-variable index into its name
 * through InnerBrLookup. All three tables are static and filled in class initializers, and
 * collectDependencies names one further mapper from the library's base adapters package.
 */
package com.callalin.platform.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callalin.platform.ui.databinding.NuiAccountMenuChangeBindingImpl;
import com.callalin.platform.ui.databinding.NuiAccountMenuGamaniaBindingImpl;
import com.callalin.platform.ui.databinding.NuiAccountMenuInitialBindingImpl;
import com.callalin.platform.ui.databinding.NuiBasePlateBindingImpl;
import com.callalin.platform.ui.databinding.NuiBasePlateRecipeItemBindingImpl;
import com.callalin.platform.ui.databinding.NuiBatchNoticeBindingImpl;
import com.callalin.platform.ui.databinding.NuiBatchNoticeLightBindingImpl;
import com.callalin.platform.ui.databinding.NuiCommonInputTextViewBindingImpl;
import com.callalin.platform.ui.databinding.NuiCommonWebBindingImpl;
import com.callalin.platform.ui.databinding.NuiCommunityBannerItemLightBindingImpl;
import com.callalin.platform.ui.databinding.NuiCommunityHomeType4ViewLightBindingImpl;
import com.callalin.platform.ui.databinding.NuiCommunityMainBannerViewLightBindingImpl;
import com.callalin.platform.ui.databinding.NuiCommunitySubBannerViewLightBindingImpl;
import com.callalin.platform.ui.databinding.NuiCommunityThreadItemType4LightBindingImpl;
import com.callalin.platform.ui.databinding.NuiCommunityThreadListViewType4LightBindingImpl;
import com.callalin.platform.ui.databinding.NuiCommunityThreadTitleViewLightBindingImpl;
import com.callalin.platform.ui.databinding.NuiGdprRecyclerItemBindingImpl;
import com.callalin.platform.ui.databinding.NuiLoginSelectViewLightBindingImpl;
import com.callalin.platform.ui.databinding.NuiNexonOpenApiPolicyBindingImpl;
import com.callalin.platform.ui.databinding.NuiPrimaryPlatformSelectionViewBindingImpl;
import com.callalin.platform.ui.databinding.NuiRichContentTermsAgreementViewBindingImpl;
import com.callalin.platform.ui.databinding.NuiSimpleListHeaderItemBindingImpl;
import com.callalin.platform.ui.databinding.NuiSimpleRecyclerItemBindingImpl;
import com.callalin.platform.ui.databinding.NuiSimpleRecyclerViewBindingImpl;
import com.callalin.platform.ui.databinding.NuiStoreMultiQuantityPaymentCautionViewBindingImpl;
import com.callalin.platform.ui.databinding.NuiStoreMultiQuantitySelectionViewBindingImpl;
import com.callalin.platform.ui.databinding.NuiTopAppBarDataBindingImpl;
import com.callalin.platform.ui.databinding.NuiTurnstileWebviewContainerBindingImpl;
import com.callalin.platform.ui.databinding.NuiUserConsentListViewBindingImpl;
import com.callalin.platform.ui.databinding.NuiUserConsentListViewItemBindingImpl;
import com.callalin.platform.ui.databinding.NuiUserConsentViewBindingImpl;
import com.callalin.platform.ui.databinding.NuiWebToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout shows up in four places that must agree: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case in getDataBinder, and a tag entry in
 * InnerLayoutIdLookup, so adding, renaming or removing a layout means editing all four together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local indexes run densely from 1 to 32 and are all positive because SparseIntArray.get
   * returns 0 for a missing key, so getDataBinder reads 0 as a layout this mapper does not handle;
   * a new constant must never be 0 or reuse an existing number.
   */
  private static final int LAYOUT_NUIACCOUNTMENUCHANGE = 1;

  private static final int LAYOUT_NUIACCOUNTMENUGAMANIA = 2;

  private static final int LAYOUT_NUIACCOUNTMENUINITIAL = 3;

  private static final int LAYOUT_NUIBASEPLATE = 4;

  private static final int LAYOUT_NUIBASEPLATERECIPEITEM = 5;

  private static final int LAYOUT_NUIBATCHNOTICE = 6;

  private static final int LAYOUT_NUIBATCHNOTICELIGHT = 7;

  private static final int LAYOUT_NUICOMMONINPUTTEXTVIEW = 8;

  private static final int LAYOUT_NUICOMMONWEB = 9;

  private static final int LAYOUT_NUICOMMUNITYBANNERITEMLIGHT = 10;

  private static final int LAYOUT_NUICOMMUNITYHOMETYPE4VIEWLIGHT = 11;

  private static final int LAYOUT_NUICOMMUNITYMAINBANNERVIEWLIGHT = 12;

  private static final int LAYOUT_NUICOMMUNITYSUBBANNERVIEWLIGHT = 13;

  private static final int LAYOUT_NUICOMMUNITYTHREADITEMTYPE4LIGHT = 14;

  private static final int LAYOUT_NUICOMMUNITYTHREADLISTVIEWTYPE4LIGHT = 15;

  private static final int LAYOUT_NUICOMMUNITYTHREADTITLEVIEWLIGHT = 16;

  private static final int LAYOUT_NUIGDPRRECYCLERITEM = 17;

  private static final int LAYOUT_NUILOGINSELECTVIEWLIGHT = 18;

  private static final int LAYOUT_NUINEXONOPENAPIPOLICY = 19;

  private static final int LAYOUT_NUIPRIMARYPLATFORMSELECTIONVIEW = 20;

  private static final int LAYOUT_NUIRICHCONTENTTERMSAGREEMENTVIEW = 21;

  private static final int LAYOUT_NUISIMPLELISTHEADERITEM = 22;

  private static final int LAYOUT_NUISIMPLERECYCLERITEM = 23;

  private static final int LAYOUT_NUISIMPLERECYCLERVIEW = 24;

  private static final int LAYOUT_NUISTOREMULTIQUANTITYPAYMENTCAUTIONVIEW = 25;

  private static final int LAYOUT_NUISTOREMULTIQUANTITYSELECTIONVIEW = 26;

  private static final int LAYOUT_NUITOPAPPBARDATA = 27;

  private static final int LAYOUT_NUITURNSTILEWEBVIEWCONTAINER = 28;

  private static final int LAYOUT_NUIUSERCONSENTLISTVIEW = 29;

  private static final int LAYOUT_NUIUSERCONSENTLISTVIEWITEM = 30;

  private static final int LAYOUT_NUIUSERCONSENTVIEW = 31;

  /**
   * The highest index, 32, equals the number of entries put into INTERNAL_LAYOUT_ID_LOOKUP and the
   * capacity it is created with.
   */
  private static final int LAYOUT_NUIWEBTOOLBAR = 32;

  /**
   * Keyed by the full R.layout resource id and holding the small local index, so the switch in
   * getDataBinder can work on compact constants; 32 is only an initial capacity, and the array
   * grows if more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table; a
    // second put with the same resource id would overwrite the first, so every layout id must
    // appear only once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_account_menu_change, LAYOUT_NUIACCOUNTMENUCHANGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_account_menu_gamania, LAYOUT_NUIACCOUNTMENUGAMANIA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_account_menu_initial, LAYOUT_NUIACCOUNTMENUINITIAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_base_plate, LAYOUT_NUIBASEPLATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_base_plate_recipe_item, LAYOUT_NUIBASEPLATERECIPEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_batch_notice, LAYOUT_NUIBATCHNOTICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_batch_notice_light, LAYOUT_NUIBATCHNOTICELIGHT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_common_input_text_view, LAYOUT_NUICOMMONINPUTTEXTVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_common_web, LAYOUT_NUICOMMONWEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_community_banner_item_light, LAYOUT_NUICOMMUNITYBANNERITEMLIGHT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_community_home_type4_view_light, LAYOUT_NUICOMMUNITYHOMETYPE4VIEWLIGHT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_community_main_banner_view_light, LAYOUT_NUICOMMUNITYMAINBANNERVIEWLIGHT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_community_sub_banner_view_light, LAYOUT_NUICOMMUNITYSUBBANNERVIEWLIGHT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_community_thread_item_type4_light, LAYOUT_NUICOMMUNITYTHREADITEMTYPE4LIGHT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_community_thread_list_view_type4_light, LAYOUT_NUICOMMUNITYTHREADLISTVIEWTYPE4LIGHT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_community_thread_title_view_light, LAYOUT_NUICOMMUNITYTHREADTITLEVIEWLIGHT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_gdpr_recycler_item, LAYOUT_NUIGDPRRECYCLERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_login_select_view_light, LAYOUT_NUILOGINSELECTVIEWLIGHT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_nexon_open_api_policy, LAYOUT_NUINEXONOPENAPIPOLICY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_primary_platform_selection_view, LAYOUT_NUIPRIMARYPLATFORMSELECTIONVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_rich_content_terms_agreement_view, LAYOUT_NUIRICHCONTENTTERMSAGREEMENTVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_simple_list_header_item, LAYOUT_NUISIMPLELISTHEADERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_simple_recycler_item, LAYOUT_NUISIMPLERECYCLERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_simple_recycler_view, LAYOUT_NUISIMPLERECYCLERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_store_multi_quantity_payment_caution_view, LAYOUT_NUISTOREMULTIQUANTITYPAYMENTCAUTIONVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_store_multi_quantity_selection_view, LAYOUT_NUISTOREMULTIQUANTITYSELECTIONVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_top_app_bar_data, LAYOUT_NUITOPAPPBARDATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_turnstile_webview_container, LAYOUT_NUITURNSTILEWEBVIEWCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_user_consent_list_view, LAYOUT_NUIUSERCONSENTLISTVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_user_consent_list_view_item, LAYOUT_NUIUSERCONSENTLISTVIEWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_user_consent_view, LAYOUT_NUIUSERCONSENTVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nui_web_toolbar, LAYOUT_NUIWEBTOOLBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Missing keys give 0, for example a layout id from another module, which skips the whole
    // block and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive index means the layout belongs to this mapper; the tag checks below apply
    // only then.
    if(localizedLayoutId > 0) {
      // The tag is read from the single root view that was passed in; the layouts handled here are
      // expected to carry a string tag naming the layout.
      final Object tag = view.getTag();
      // A known layout without any tag fails at once with a RuntimeException instead of returning
      // null, so the caller learns the view was not inflated with the expected tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every index from 1 to 32 has a case, so with the current table no index reaches the end of
      // the switch; an index added to the table without a case would fall through to return null.
      switch(localizedLayoutId) {
        case  LAYOUT_NUIACCOUNTMENUCHANGE: {
          // Calling equals on the literal means a tag that is not a String, or a different string,
          // just fails the comparison instead of throwing a ClassCastException; the whole string,
          // including the "_0" suffix, must match, and it is the same key stored in
          // InnerLayoutIdLookup.
          if ("layout/nui_account_menu_change_0".equals(tag)) {
            return new NuiAccountMenuChangeBindingImpl(component, view);
          }
          // A tag that does not match the layout id throws with the received tag in the message;
          // for example, a view tagged "layout/nui_base_plate_0" passed with the id of
          // nui_web_toolbar lands in case 32 and throws here.
          throw new IllegalArgumentException("The tag for nui_account_menu_change is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIACCOUNTMENUGAMANIA: {
          if ("layout/nui_account_menu_gamania_0".equals(tag)) {
            return new NuiAccountMenuGamaniaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_account_menu_gamania is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIACCOUNTMENUINITIAL: {
          if ("layout/nui_account_menu_initial_0".equals(tag)) {
            return new NuiAccountMenuInitialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_account_menu_initial is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIBASEPLATE: {
          if ("layout/nui_base_plate_0".equals(tag)) {
            return new NuiBasePlateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_base_plate is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIBASEPLATERECIPEITEM: {
          if ("layout/nui_base_plate_recipe_item_0".equals(tag)) {
            return new NuiBasePlateRecipeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_base_plate_recipe_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIBATCHNOTICE: {
          if ("layout/nui_batch_notice_0".equals(tag)) {
            return new NuiBatchNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_batch_notice is invalid. Received: " + tag);
        }
        // The light layout has its own index, 7, and its own tag string, so a view inflated from
        // nui_batch_notice cannot be bound as the light layout or the reverse.
        case  LAYOUT_NUIBATCHNOTICELIGHT: {
          if ("layout/nui_batch_notice_light_0".equals(tag)) {
            return new NuiBatchNoticeLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_batch_notice_light is invalid. Received: " + tag);
        }
        case  LAYOUT_NUICOMMONINPUTTEXTVIEW: {
          if ("layout/nui_common_input_text_view_0".equals(tag)) {
            return new NuiCommonInputTextViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_common_input_text_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NUICOMMONWEB: {
          if ("layout/nui_common_web_0".equals(tag)) {
            return new NuiCommonWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_common_web is invalid. Received: " + tag);
        }
        case  LAYOUT_NUICOMMUNITYBANNERITEMLIGHT: {
          if ("layout/nui_community_banner_item_light_0".equals(tag)) {
            return new NuiCommunityBannerItemLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_community_banner_item_light is invalid. Received: " + tag);
        }
        case  LAYOUT_NUICOMMUNITYHOMETYPE4VIEWLIGHT: {
          if ("layout/nui_community_home_type4_view_light_0".equals(tag)) {
            return new NuiCommunityHomeType4ViewLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_community_home_type4_view_light is invalid. Received: " + tag);
        }
        case  LAYOUT_NUICOMMUNITYMAINBANNERVIEWLIGHT: {
          if ("layout/nui_community_main_banner_view_light_0".equals(tag)) {
            return new NuiCommunityMainBannerViewLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_community_main_banner_view_light is invalid. Received: " + tag);
        }
        case  LAYOUT_NUICOMMUNITYSUBBANNERVIEWLIGHT: {
          if ("layout/nui_community_sub_banner_view_light_0".equals(tag)) {
            return new NuiCommunitySubBannerViewLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_community_sub_banner_view_light is invalid. Received: " + tag);
        }
        case  LAYOUT_NUICOMMUNITYTHREADITEMTYPE4LIGHT: {
          if ("layout/nui_community_thread_item_type4_light_0".equals(tag)) {
            return new NuiCommunityThreadItemType4LightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_community_thread_item_type4_light is invalid. Received: " + tag);
        }
        case  LAYOUT_NUICOMMUNITYTHREADLISTVIEWTYPE4LIGHT: {
          if ("layout/nui_community_thread_list_view_type4_light_0".equals(tag)) {
            return new NuiCommunityThreadListViewType4LightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_community_thread_list_view_type4_light is invalid. Received: " + tag);
        }
        case  LAYOUT_NUICOMMUNITYTHREADTITLEVIEWLIGHT: {
          if ("layout/nui_community_thread_title_view_light_0".equals(tag)) {
            return new NuiCommunityThreadTitleViewLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_community_thread_title_view_light is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIGDPRRECYCLERITEM: {
          if ("layout/nui_gdpr_recycler_item_0".equals(tag)) {
            return new NuiGdprRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_gdpr_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NUILOGINSELECTVIEWLIGHT: {
          if ("layout/nui_login_select_view_light_0".equals(tag)) {
            return new NuiLoginSelectViewLightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_login_select_view_light is invalid. Received: " + tag);
        }
        case  LAYOUT_NUINEXONOPENAPIPOLICY: {
          if ("layout/nui_nexon_open_api_policy_0".equals(tag)) {
            return new NuiNexonOpenApiPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_nexon_open_api_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIPRIMARYPLATFORMSELECTIONVIEW: {
          if ("layout/nui_primary_platform_selection_view_0".equals(tag)) {
            return new NuiPrimaryPlatformSelectionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_primary_platform_selection_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIRICHCONTENTTERMSAGREEMENTVIEW: {
          if ("layout/nui_rich_content_terms_agreement_view_0".equals(tag)) {
            return new NuiRichContentTermsAgreementViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_rich_content_terms_agreement_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NUISIMPLELISTHEADERITEM: {
          if ("layout/nui_simple_list_header_item_0".equals(tag)) {
            return new NuiSimpleListHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_simple_list_header_item is invalid. Received: " + tag);
        }
        // The item and view layouts below differ only by suffix in their names; each still needs
        // its exact tag, so swapping their layout ids fails with the exception rather than
        // building the wrong binding.
        case  LAYOUT_NUISIMPLERECYCLERITEM: {
          if ("layout/nui_simple_recycler_item_0".equals(tag)) {
            return new NuiSimpleRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_simple_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NUISIMPLERECYCLERVIEW: {
          if ("layout/nui_simple_recycler_view_0".equals(tag)) {
            return new NuiSimpleRecyclerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_simple_recycler_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NUISTOREMULTIQUANTITYPAYMENTCAUTIONVIEW: {
          if ("layout/nui_store_multi_quantity_payment_caution_view_0".equals(tag)) {
            return new NuiStoreMultiQuantityPaymentCautionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_store_multi_quantity_payment_caution_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NUISTOREMULTIQUANTITYSELECTIONVIEW: {
          if ("layout/nui_store_multi_quantity_selection_view_0".equals(tag)) {
            return new NuiStoreMultiQuantitySelectionViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_store_multi_quantity_selection_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NUITOPAPPBARDATA: {
          if ("layout/nui_top_app_bar_data_0".equals(tag)) {
            return new NuiTopAppBarDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_top_app_bar_data is invalid. Received: " + tag);
        }
        case  LAYOUT_NUITURNSTILEWEBVIEWCONTAINER: {
          if ("layout/nui_turnstile_webview_container_0".equals(tag)) {
            return new NuiTurnstileWebviewContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_turnstile_webview_container is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIUSERCONSENTLISTVIEW: {
          if ("layout/nui_user_consent_list_view_0".equals(tag)) {
            return new NuiUserConsentListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_user_consent_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIUSERCONSENTLISTVIEWITEM: {
          if ("layout/nui_user_consent_list_view_item_0".equals(tag)) {
            return new NuiUserConsentListViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_user_consent_list_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NUIUSERCONSENTVIEW: {
          if ("layout/nui_user_consent_view_0".equals(tag)) {
            return new NuiUserConsentViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_user_consent_view is invalid. Received: " + tag);
        }
        // Index 32 is the last case; a layout added after it needs a new constant 33, a new table
        // entry and a new case here.
        case  LAYOUT_NUIWEBTOOLBAR: {
          if ("layout/nui_web_toolbar_0".equals(tag)) {
            return new NuiWebToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nui_web_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every known index
    // either returns a binding or throws; null tells the caller that this mapper has no binding
    // for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view method, so the same rule holds: 0 means the layout is
    // not handled here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // For both known and unknown layouts the result is null; for a known layout, the only other
    // effect of this method is the exception when the first view carries no tag.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag; Android resource ids are never 0,
    // so callers can read 0 as "not found".
    if (tag == null) {
      return 0;
    }
    // Reading sKeys is the first use of InnerLayoutIdLookup, which triggers its static initializer
    // at that moment; for example "layout/nui_common_web_0" gives R.layout.nui_common_web, while
    // "layout/nui_common_web" without the suffix gives null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, since unboxing a null Integer would throw a
    // NullPointerException; a missing tag becomes 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for keys it does not hold, so any index outside 0 to 22 gives
    // null; for example 14 gives "onClickListener" and 23 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on each call and nothing is cached here; the named class comes
    // from the data binding library's base adapters package, not from this module.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holding the table in a nested class means, by Java's class initialization rules, it is filled
   * only on the first access to sKeys, that is, the first getLayoutId call with a non-null tag,
   * not when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, and values are the full
     * R.layout ids, not the local 1 to 32 indexes; 32 is an initial capacity that matches the
     * entry count.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

    static {
      // The fully qualified R here is the same class as the unqualified R used above, because both
      // live in the package declared at the top; the two tables must list the same layouts for
      // tag-to-id and id-to-binding lookups to agree.
      sKeys.put("layout/nui_account_menu_change_0", com.callalin.platform.ui.R.layout.nui_account_menu_change);
      sKeys.put("layout/nui_account_menu_gamania_0", com.callalin.platform.ui.R.layout.nui_account_menu_gamania);
      sKeys.put("layout/nui_account_menu_initial_0", com.callalin.platform.ui.R.layout.nui_account_menu_initial);
      sKeys.put("layout/nui_base_plate_0", com.callalin.platform.ui.R.layout.nui_base_plate);
      sKeys.put("layout/nui_base_plate_recipe_item_0", com.callalin.platform.ui.R.layout.nui_base_plate_recipe_item);
      sKeys.put("layout/nui_batch_notice_0", com.callalin.platform.ui.R.layout.nui_batch_notice);
      sKeys.put("layout/nui_batch_notice_light_0", com.callalin.platform.ui.R.layout.nui_batch_notice_light);
      sKeys.put("layout/nui_common_input_text_view_0", com.callalin.platform.ui.R.layout.nui_common_input_text_view);
      sKeys.put("layout/nui_common_web_0", com.callalin.platform.ui.R.layout.nui_common_web);
      sKeys.put("layout/nui_community_banner_item_light_0", com.callalin.platform.ui.R.layout.nui_community_banner_item_light);
      sKeys.put("layout/nui_community_home_type4_view_light_0", com.callalin.platform.ui.R.layout.nui_community_home_type4_view_light);
      sKeys.put("layout/nui_community_main_banner_view_light_0", com.callalin.platform.ui.R.layout.nui_community_main_banner_view_light);
      sKeys.put("layout/nui_community_sub_banner_view_light_0", com.callalin.platform.ui.R.layout.nui_community_sub_banner_view_light);
      sKeys.put("layout/nui_community_thread_item_type4_light_0", com.callalin.platform.ui.R.layout.nui_community_thread_item_type4_light);
      sKeys.put("layout/nui_community_thread_list_view_type4_light_0", com.callalin.platform.ui.R.layout.nui_community_thread_list_view_type4_light);
      sKeys.put("layout/nui_community_thread_title_view_light_0", com.callalin.platform.ui.R.layout.nui_community_thread_title_view_light);
      sKeys.put("layout/nui_gdpr_recycler_item_0", com.callalin.platform.ui.R.layout.nui_gdpr_recycler_item);
      sKeys.put("layout/nui_login_select_view_light_0", com.callalin.platform.ui.R.layout.nui_login_select_view_light);
      sKeys.put("layout/nui_nexon_open_api_policy_0", com.callalin.platform.ui.R.layout.nui_nexon_open_api_policy);
      sKeys.put("layout/nui_primary_platform_selection_view_0", com.callalin.platform.ui.R.layout.nui_primary_platform_selection_view);
      sKeys.put("layout/nui_rich_content_terms_agreement_view_0", com.callalin.platform.ui.R.layout.nui_rich_content_terms_agreement_view);
      sKeys.put("layout/nui_simple_list_header_item_0", com.callalin.platform.ui.R.layout.nui_simple_list_header_item);
      sKeys.put("layout/nui_simple_recycler_item_0", com.callalin.platform.ui.R.layout.nui_simple_recycler_item);
      sKeys.put("layout/nui_simple_recycler_view_0", com.callalin.platform.ui.R.layout.nui_simple_recycler_view);
      sKeys.put("layout/nui_store_multi_quantity_payment_caution_view_0", com.callalin.platform.ui.R.layout.nui_store_multi_quantity_payment_caution_view);
      sKeys.put("layout/nui_store_multi_quantity_selection_view_0", com.callalin.platform.ui.R.layout.nui_store_multi_quantity_selection_view);
      sKeys.put("layout/nui_top_app_bar_data_0", com.callalin.platform.ui.R.layout.nui_top_app_bar_data);
      sKeys.put("layout/nui_turnstile_webview_container_0", com.callalin.platform.ui.R.layout.nui_turnstile_webview_container);
      sKeys.put("layout/nui_user_consent_list_view_0", com.callalin.platform.ui.R.layout.nui_user_consent_list_view);
      sKeys.put("layout/nui_user_consent_list_view_item_0", com.callalin.platform.ui.R.layout.nui_user_consent_list_view_item);
      sKeys.put("layout/nui_user_consent_view_0", com.callalin.platform.ui.R.layout.nui_user_consent_view);
      sKeys.put("layout/nui_web_toolbar_0", com.callalin.platform.ui.R.layout.nui_web_toolbar);
    }
  }

  /**
   * Like InnerLayoutIdLookup, this holder is initialized on first access, here on the first
   * convertBrIdToString call, so its strings are not built when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 23 matches the ids 0 to 22 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      // Ids are consecutive from 0, and after "_all" the names follow alphabetical order; the
      // index passed to convertBrIdToString must use this same numbering, since a name's position
      // decides its id.
      sKeys.put(0, "_all");
      sKeys.put(1, "banner");
      sKeys.put(2, "checked");
      sKeys.put(3, "commonTitleBarInfo");
      sKeys.put(4, "consentPopupResultSet");
      sKeys.put(5, "currentPage");
      sKeys.put(6, "hasTitleBar");
      sKeys.put(7, "isLandscape");
      sKeys.put(8, "isSwitchEnabled");
      sKeys.put(9, "isThreadEmpty");
      sKeys.put(10, "isUserAgreement");
      sKeys.put(11, "lastPage");
      sKeys.put(12, "linkTitle");
      sKeys.put(13, "mainBannerWidth");
      sKeys.put(14, "onClickListener");
      sKeys.put(15, "orientation");
      sKeys.put(16, "termsItem");
      sKeys.put(17, "textChangeListener");
      sKeys.put(18, "thread");
      sKeys.put(19, "threadAuthor");
      sKeys.put(20, "type");
      sKeys.put(21, "userConsentInfo");
      // 22 is the highest id; a variable added to the binding layouts needs its own entry here, or
      // convertBrIdToString returns null for its index.
      sKeys.put(22, "viewModel");
    }
  }
}
