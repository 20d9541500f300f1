/*
 * Maps layout ids to generated data binding classes for this module, and maps layout tags back to
 * those ids. A layout id is first turned into a small internal constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then switches on that constant and checks that the root
 * view's tag matches the expected tag before building the binding. getLayoutId goes the other way,
 * from tag to layout id, through LayoutTagMap. The id lists in both static tables and the switch
 * cases must stay in step.
 */
package com.valdetra.market;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AppCardBindingImpl;
import app.databinding.AppDetailBindingImpl;
import app.databinding.BadgeItemBinding;
import app.databinding.DownloadItemBinding;
import app.databinding.EmptyStateBinding;
import app.databinding.HomeContentBinding;
import app.databinding.HomeEmptyViewItemBinding;
import app.databinding.ItemBindingImpl;
import app.databinding.ListLayoutBindingImpl;
import app.databinding.OneLabelItemBinding;
import app.databinding.ProfileItemBinding;
import app.databinding.RefreshListItemBinding;
import app.databinding.TextRowItemBinding;
import app.databinding.ThreeLabelItemBinding;
import app.databinding.ToggleItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal constants run from 1 to 16, so all of them are positive; SparseIntArray.get returns 0
   * for a key it lacks, which getDataBinder reads as "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYDETAILS = 1;

  private static final int LAYOUT_ACTIVITYDOWNLOADLIST = 2;

  private static final int LAYOUT_ACTIVITYINSTALLLIST = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYSPLASH = 5;

  private static final int LAYOUT_DIALOGDELETE = 6;

  private static final int LAYOUT_DIALOGUPDATE = 7;

  private static final int LAYOUT_DIALOGUPDATENOCANCEL = 8;

  private static final int LAYOUT_EMPTYDATA = 9;

  private static final int LAYOUT_FRAGMENTAPKLIST = 10;

  private static final int LAYOUT_HOMEEMPTYVIEW = 11;

  private static final int LAYOUT_ITEMDOWNLOADLIAT = 12;

  private static final int LAYOUT_ITEMINSTALLLIST = 13;

  private static final int LAYOUT_ITEMMAIN = 14;

  private static final int LAYOUT_ITEMPIC = 15;

  private static final int LAYOUT_ITEMTITLEBAR = 16;

  /**
   * Keyed by the layout ids that callers pass as layoutId, with the internal constants above as
   * values; 16 is only the initial capacity.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Each key here must also appear as a value in LayoutTagMap, and each value must have its own
    // case in getDataBinder, or that layout can never be bound.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131427356, LAYOUT_ACTIVITYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131427357, LAYOUT_ACTIVITYDOWNLOADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131427358, LAYOUT_ACTIVITYINSTALLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131427359, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131427360, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131427378, LAYOUT_DIALOGDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131427379, LAYOUT_DIALOGUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131427380, LAYOUT_DIALOGUPDATENOCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131427381, LAYOUT_EMPTYDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131427382, LAYOUT_FRAGMENTAPKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131427383, LAYOUT_HOMEEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131427384, LAYOUT_ITEMDOWNLOADLIAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131427385, LAYOUT_ITEMINSTALLLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131427386, LAYOUT_ITEMMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131427387, LAYOUT_ITEMPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131427388, LAYOUT_ITEMTITLEBAR);
  }

  /**
   * Returns the androidx base adapters mapper as the only dependency, so the data binding runtime
   * can consult it for layouts that this mapper does not know.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binds a single-root layout: layout id to internal constant, then the root tag is checked, then
   * the matching binding class is constructed on the given view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the id is not in the table, so the method skips straight to returning
    // null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The null-tag check runs before the switch, so any known layout whose root view has no tag
      // throws, whichever layout it is.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case needs the exact tag "layout/<name>_0". For example, layoutId 2131427356 gives
      // constant 1, and the tag "layout/activity_details_0" then yields an AppDetailBindingImpl;
      // any other tag throws IllegalArgumentException with the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDETAILS: {
          if("layout/activity_details_0".equals(tag)) {
            return new AppDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOWNLOADLIST: {
          if("layout/activity_download_list_0".equals(tag)) {
            return new app.databinding.ListFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_download_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSTALLLIST: {
          if("layout/activity_install_list_0".equals(tag)) {
            return new ListLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_install_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new HomeContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new BadgeItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETE: {
          if("layout/dialog_delete_0".equals(tag)) {
            return new ThreeLabelItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATE: {
          if("layout/dialog_update_0".equals(tag)) {
            return new ProfileItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATENOCANCEL: {
          if("layout/dialog_update_no_cancel_0".equals(tag)) {
            return new OneLabelItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update_no_cancel is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYDATA: {
          if("layout/empty_data_0".equals(tag)) {
            return new TextRowItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for empty_data is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPKLIST: {
          if("layout/fragment_apk_list_0".equals(tag)) {
            return new RefreshListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_apk_list is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEEMPTYVIEW: {
          if("layout/home_empty_view_0".equals(tag)) {
            return new HomeEmptyViewItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOADLIAT: {
          if("layout/item_download_liat_0".equals(tag)) {
            return new DownloadItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_download_liat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINSTALLLIST: {
          if("layout/item_install_list_0".equals(tag)) {
            return new EmptyStateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_install_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAIN: {
          if("layout/item_main_0".equals(tag)) {
            return new AppCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPIC: {
          if("layout/item_pic_0".equals(tag)) {
            return new ItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_pic is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTITLEBAR: {
          if("layout/item_titlebar_0".equals(tag)) {
            return new ToggleItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_titlebar is invalid. Received: " + tag);
        }
      }
    }
    // Unknown layout ids give null instead of an exception, so the caller can try other mappers.
    return null;
  }

  /**
   * Overload for layouts with several root views; only the tag of the first view is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Returning early on a null or empty array also guarantees that views[0] below exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known id, a missing tag on the first view throws; otherwise this overload still ends
      // by returning null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout id; both a null tag and an unknown tag give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The value is kept as an Integer so that a missing key can be tested for null before it is
    // unboxed.
    Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder for the reverse table; its static block runs the first time the class is used, so the
   * map is only filled on the first call to getLayoutId.
   */
  public static class LayoutTagMap {
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(16);

    static {
      // Each tag here must match the tag tested in the getDataBinder switch, so that the tag
      // "layout/item_pic_0" gives 2131427387, then constant 15, then ItemBindingImpl.
      tagToLayoutId.put("layout/activity_details_0", 2131427356);
      tagToLayoutId.put("layout/activity_download_list_0", 2131427357);
      tagToLayoutId.put("layout/activity_install_list_0", 2131427358);
      tagToLayoutId.put("layout/activity_main_0", 2131427359);
      tagToLayoutId.put("layout/activity_splash_0", 2131427360);
      tagToLayoutId.put("layout/dialog_delete_0", 2131427378);
      tagToLayoutId.put("layout/dialog_update_0", 2131427379);
      tagToLayoutId.put("layout/dialog_update_no_cancel_0", 2131427380);
      tagToLayoutId.put("layout/empty_data_0", 2131427381);
      tagToLayoutId.put("layout/fragment_apk_list_0", 2131427382);
      tagToLayoutId.put("layout/home_empty_view_0", 2131427383);
      tagToLayoutId.put("layout/item_download_liat_0", 2131427384);
      tagToLayoutId.put("layout/item_install_list_0", 2131427385);
      tagToLayoutId.put("layout/item_main_0", 2131427386);
      tagToLayoutId.put("layout/item_pic_0", 2131427387);
      tagToLayoutId.put("layout/item_titlebar_0", 2131427388);
    }
  }
}
