/*
 * Maps layout ids and tags to binding objects, and bindable ids to property names, for this
 * package. Its layout tables are empty, so both getDataBinder overloads return null and
 * getLayoutId returns 0. convertBrIdToString answers from a table that mirrors BR.
 * collectDependencies names three further mappers: the base adapters library, the basic meeting
 * package and the core meeting package.
 */
package com.kwai.library.meeting;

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
   * Maps a layout id to a local index; get returns 0 for ids not present, and the > 0 checks below
   * treat 0 as unknown.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Null tells the caller that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] read below against a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value returned for any tag missing from the map.
    if (tag == null) {
      return 0;
    }
    // The boxed Integer is null-checked before unboxing; unboxing null for an unknown tag would
    // throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // For example, 4 yields "chatMessage"; ids outside 0 to 18 yield null, since SparseArray.get
    // returns null for absent keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.kwai.library.meeting.basic.DataBinderMapperImpl());
    result.add(new com.kwai.library.meeting.core.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 19 fits ids 0 through 18, the same pairs as the constants in BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "accountType");
      sKeys.put(2, "accountViewModel");
      sKeys.put(3, "accountViewModelVariable");
      sKeys.put(4, "chatMessage");
      sKeys.put(5, "conferenceViewModel");
      sKeys.put(6, "debugViewModel");
      sKeys.put(7, "department");
      sKeys.put(8, "deviceViewModel");
      sKeys.put(9, "displayName");
      sKeys.put(10, "enterprise");
      sKeys.put(11, "fromUser");
      sKeys.put(12, "photoUrl");
      sKeys.put(13, "raiseHand");
      sKeys.put(14, "role");
      sKeys.put(15, "title");
      sKeys.put(16, "updateClickListener");
      sKeys.put(17, "userInfo");
      sKeys.put(18, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Empty, so getLayoutId returns 0 for every non-null tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
