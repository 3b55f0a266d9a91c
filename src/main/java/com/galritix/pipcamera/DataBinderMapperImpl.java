/*
 * Connects this module's eleven data-binding layouts to their generated binding classes. A static
 * table turns each layout resource id into a local constant from 1 to 11. getDataBinder switches
 * on that constant, checks the root view's tag, and constructs the matching binding. getLayoutId
 * runs the other way, from tag string to resource id, and convertBrIdToString names binding
 * variables. Layouts missing from the table yield null here, and collectDependencies lists the
 * library mappers that cover other modules.
 */
package com.galritix.pipcamera;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galritix.pipcamera.databinding.ActivityHdAboutBindingImpl;
import com.galritix.pipcamera.databinding.ActivityLaunchBindingImpl;
import com.galritix.pipcamera.databinding.ActivityPipBindingImpl;
import com.galritix.pipcamera.databinding.ActivityPipCameraBindingImpl;
import com.galritix.pipcamera.databinding.ActivityPipCameraSaveBindingImpl;
import com.galritix.pipcamera.databinding.ActivityPipImageSelectBindingImpl;
import com.galritix.pipcamera.databinding.ActivityPipcameraMaterialBindingImpl;
import com.galritix.pipcamera.databinding.ActivityPrivateSettingBindingImpl;
import com.galritix.pipcamera.databinding.PipCameraMaterialChildBindingImpl;
import com.galritix.pipcamera.databinding.PipCameraMaterialGroupBindingImpl;
import com.galritix.pipcamera.databinding.PipRecyclerViewItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout does not belong to this mapper; each constant must stay distinct and positive.
   */
  private static final int LAYOUT_ACTIVITYHDABOUT = 1;

  private static final int LAYOUT_ACTIVITYLAUNCH = 2;

  private static final int LAYOUT_ACTIVITYPIP = 3;

  private static final int LAYOUT_ACTIVITYPIPCAMERA = 4;

  private static final int LAYOUT_ACTIVITYPIPCAMERASAVE = 5;

  private static final int LAYOUT_ACTIVITYPIPIMAGESELECT = 6;

  private static final int LAYOUT_ACTIVITYPIPCAMERAMATERIAL = 7;

  private static final int LAYOUT_ACTIVITYPRIVATESETTING = 8;

  private static final int LAYOUT_PIPCAMERAMATERIALCHILD = 9;

  private static final int LAYOUT_PIPCAMERAMATERIALGROUP = 10;

  private static final int LAYOUT_PIPRECYCLERVIEWITEM = 11;

  /**
   * Filled once by the static block below when the class initializes, and only read afterwards;
   * the capacity of 11 matches the eleven put calls.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hd_about, LAYOUT_ACTIVITYHDABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launch, LAYOUT_ACTIVITYLAUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pip, LAYOUT_ACTIVITYPIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pip_camera, LAYOUT_ACTIVITYPIPCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pip_camera_save, LAYOUT_ACTIVITYPIPCAMERASAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pip_image_select, LAYOUT_ACTIVITYPIPIMAGESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pipcamera_material, LAYOUT_ACTIVITYPIPCAMERAMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_private_setting, LAYOUT_ACTIVITYPRIVATESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pip_camera_material_child, LAYOUT_PIPCAMERAMATERIALCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pip_camera_material_group, LAYOUT_PIPCAMERAMATERIALGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pip_recycler_view_item, LAYOUT_PIPRECYCLERVIEWITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_pip gives 3 and leads to the LAYOUT_ACTIVITYPIP case, while a
    // layout id from another module gives 0 and skips to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag counts as an error rather than an unknown layout, so a view inflated without
      // its binding tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string for its layout; equals is called on the
      // literal, so a tag of another type or text fails the check and throws
      // IllegalArgumentException naming the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHDABOUT: {
          if ("layout/activity_hd_about_0".equals(tag)) {
            return new ActivityHdAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hd_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAUNCH: {
          if ("layout/activity_launch_0".equals(tag)) {
            return new ActivityLaunchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPIP: {
          if ("layout/activity_pip_0".equals(tag)) {
            return new ActivityPipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPIPCAMERA: {
          if ("layout/activity_pip_camera_0".equals(tag)) {
            return new ActivityPipCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pip_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPIPCAMERASAVE: {
          if ("layout/activity_pip_camera_save_0".equals(tag)) {
            return new ActivityPipCameraSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pip_camera_save is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPIPIMAGESELECT: {
          if ("layout/activity_pip_image_select_0".equals(tag)) {
            return new ActivityPipImageSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pip_image_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPIPCAMERAMATERIAL: {
          if ("layout/activity_pipcamera_material_0".equals(tag)) {
            return new ActivityPipcameraMaterialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pipcamera_material is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVATESETTING: {
          if ("layout/activity_private_setting_0".equals(tag)) {
            return new ActivityPrivateSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_private_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_PIPCAMERAMATERIALCHILD: {
          if ("layout/pip_camera_material_child_0".equals(tag)) {
            return new PipCameraMaterialChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pip_camera_material_child is invalid. Received: " + tag);
        }
        case  LAYOUT_PIPCAMERAMATERIALGROUP: {
          if ("layout/pip_camera_material_group_0".equals(tag)) {
            return new PipCameraMaterialGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pip_camera_material_group is invalid. Received: " + tag);
        }
        case  LAYOUT_PIPRECYCLERVIEWITEM: {
          if ("layout/pip_recycler_view_item_0".equals(tag)) {
            return new PipRecyclerViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pip_recycler_view_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input is rejected first, so views[0] below never indexes an empty array.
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
    // A null tag returns 0, the same value given for any tag not in the table.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/activity_pip_0" yields R.layout.activity_pip; the lookup class and its map
    // are initialized the first time this line runs.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids other than 0 and 1, so callers receive null for an
    // unknown binding variable.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added, and a fresh instance of each is created on every
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.galritix.privacyagreement.DataBinderMapperImpl());
    result.add(new com.cydadex.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Ids 0 and 1 mirror BR._all and BR.mViewModel; a variable added to BR needs a matching entry
   * here.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "mViewModel");
    }
  }

  /**
   * Each key must equal the tag string tested in the matching getDataBinder case, so a tag that
   * getLayoutId resolves is also accepted when that binding is built.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_hd_about_0", com.galritix.pipcamera.R.layout.activity_hd_about);
      sKeys.put("layout/activity_launch_0", com.galritix.pipcamera.R.layout.activity_launch);
      sKeys.put("layout/activity_pip_0", com.galritix.pipcamera.R.layout.activity_pip);
      sKeys.put("layout/activity_pip_camera_0", com.galritix.pipcamera.R.layout.activity_pip_camera);
      sKeys.put("layout/activity_pip_camera_save_0", com.galritix.pipcamera.R.layout.activity_pip_camera_save);
      sKeys.put("layout/activity_pip_image_select_0", com.galritix.pipcamera.R.layout.activity_pip_image_select);
      sKeys.put("layout/activity_pipcamera_material_0", com.galritix.pipcamera.R.layout.activity_pipcamera_material);
      sKeys.put("layout/activity_private_setting_0", com.galritix.pipcamera.R.layout.activity_private_setting);
      sKeys.put("layout/pip_camera_material_child_0", com.galritix.pipcamera.R.layout.pip_camera_material_child);
      sKeys.put("layout/pip_camera_material_group_0", com.galritix.pipcamera.R.layout.pip_camera_material_group);
      sKeys.put("layout/pip_recycler_view_item_0", com.galritix.pipcamera.R.layout.pip_recycler_view_item);
    }
  }
}
