/*
 * Resolves data binding layout ids, layout tags and binding resource ids for this module, and
 * hands other modules' layouts to three dependency mappers returned by collectDependencies. Both
 * layout tables start empty and nothing fills them, so the layout methods resolve nothing here and
 * return null or 0. Only convertBrIdToString reads a populated table, InnerBrLookup.
 */
package com.callalin.handsplus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a global layout id to a local index; with no entries, get returns its default 0 for every
   * key.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive local index marks a layout of this module, so the 0 from the empty table
    // leads to the final null.
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views != null && views.length != 0) {
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
        Object tag = views[0].getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        } else {
          return null;
        }
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    } else {
      Integer tmpVal = (Integer)DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.get(tag);
      // Both a null tag and an unknown tag give 0, meaning no layout; with the empty map, any tag
      // gives 0.
      return tmpVal == null?0:tmpVal.intValue();
    }
  }

  public String convertBrIdToString(int localId) {
    // Ids 0 to 35 return their property names, for example 35 gives "viewModel"; any other id
    // returns null from SparseArray.get.
    String tmpVal = (String)DataBinderMapperImpl.InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public List<DataBinderMapper> collectDependencies() {
    // Each mapper in the list covers the layouts and ids of its own module, so lookups that fail
    // here can be answered by one of them.
    ArrayList result = new ArrayList(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.callalin.npaccount.DataBinderMapperImpl());
    result.add(new com.callalin.platform.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys run from 0 to 35, matching the initial capacity of 36; the private constructor and
   * abstract modifier keep the class from being instantiated.
   */
  private abstract static class InnerBrLookup {
    static final SparseArray<String> sKeys;

    static {
      sKeys = new SparseArray<String>(36);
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

    private InnerBrLookup() {
    }
  }

  private abstract static class InnerLayoutIdLookup {
    /**
     * Tag-to-layout-id table read by getLayoutId; it is created with capacity 0 and nothing adds
     * to it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);

    private InnerLayoutIdLookup() {
    }
  }
}
