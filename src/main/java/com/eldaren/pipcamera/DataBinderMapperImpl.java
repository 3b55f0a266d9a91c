/*
 * Resolves binding classes for this module's layouts and answers the reverse lookups that the data
 * binding runtime asks of a mapper. A layout resource id is turned into a small local constant
 * through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the expected
 * "layout/<name>_0" string before the matching *BindingImpl is built. Tag-to-layout and
 * variable-id-to-name lookups come from two nested tables, and layouts this module lacks are left
 * to the mappers returned by collectDependencies. All tables are static, filled once in static
 * initializers and never changed afterwards.
 */
package com.eldaren.pipcamera;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldaren.pipcamera.databinding.ActivityAboutBindingImpl;
import com.eldaren.pipcamera.databinding.ActivityImageSelectBindingImpl;
import com.eldaren.pipcamera.databinding.ActivityLaunchBindingImpl;
import com.eldaren.pipcamera.databinding.ActivityPipBindingImpl;
import com.eldaren.pipcamera.databinding.ActivityPipCameraBindingImpl;
import com.eldaren.pipcamera.databinding.ActivityPipCameraSaveBindingImpl;
import com.eldaren.pipcamera.databinding.ActivityPipcameraMaterialBindingImpl;
import com.eldaren.pipcamera.databinding.ActivityPrivateSettingBindingImpl;
import com.eldaren.pipcamera.databinding.PipCameraMaterialChildBindingImpl;
import com.eldaren.pipcamera.databinding.PipCameraMaterialGroupBindingImpl;
import com.eldaren.pipcamera.databinding.PipRecyclerViewItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 11 with no repeats. 0 stays unused because SparseIntArray.get returns
   * 0 for an absent key, and getDataBinder treats 0 as unknown. Declaration order differs from
   * numeric order: CAMERASAVE is 6 and CAMERAMATERIAL is 7.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYIMAGESELECT = 2;

  private static final int LAYOUT_ACTIVITYLAUNCH = 3;

  private static final int LAYOUT_ACTIVITYPIP = 4;

  private static final int LAYOUT_ACTIVITYPIPCAMERA = 5;

  private static final int LAYOUT_ACTIVITYPIPCAMERAMATERIAL = 7;

  private static final int LAYOUT_ACTIVITYPIPCAMERASAVE = 6;

  private static final int LAYOUT_ACTIVITYPRIVATESETTING = 8;

  private static final int LAYOUT_PIPCAMERAMATERIALCHILD = 9;

  private static final int LAYOUT_PIPCAMERAMATERIALGROUP = 10;

  private static final int LAYOUT_PIPRECYCLERVIEWITEM = 11;

  /**
   * Turns R.layout ids into the local constants above so getDataBinder can switch on them; it is
   * sized for its eleven entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_select, LAYOUT_ACTIVITYIMAGESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launch, LAYOUT_ACTIVITYLAUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pip, LAYOUT_ACTIVITYPIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pip_camera, LAYOUT_ACTIVITYPIPCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pip_camera_save, LAYOUT_ACTIVITYPIPCAMERASAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pipcamera_material, LAYOUT_ACTIVITYPIPCAMERAMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_private_setting, LAYOUT_ACTIVITYPRIVATESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pip_camera_material_child, LAYOUT_PIPCAMERAMATERIALCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pip_camera_material_group, LAYOUT_PIPCAMERAMATERIALGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pip_recycler_view_item, LAYOUT_PIPRECYCLERVIEWITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table gives 0, skips the whole block and ends in the null
    // return below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Once the layout id is known, a missing tag is a hard error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the variant-0 tag of its layout. For R.layout.activity_launch the
      // lookup gives 3, the tag must equal "layout/activity_launch_0", and an
      // ActivityLaunchBindingImpl is returned. A tag such as "layout/activity_launch_1" throws
      // IllegalArgumentException, with the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGESELECT: {
          if ("layout/activity_image_select_0".equals(tag)) {
            return new ActivityImageSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_select is invalid. Received: " + tag);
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
    // Reached only for layout ids missing from the table, since every matched case either returns
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early on a null or empty array means views[0] is read only when at least one view
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout the first root's tag must still be present. No case builds a binding from
    // several roots, so every input that does not throw returns null.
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
    // Null and unknown tags both give 0; "layout/activity_pip_0", for example, gives
    // R.layout.activity_pip.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 gives "_all", id 1 gives "mViewModel", and SparseArray.get gives null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the three mappers added below: the androidx base-adapters mapper and the mappers
    // of the two library modules whose packages are named here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cydadex.library.DataBinderMapperImpl());
    result.add(new com.eldaren.privacyagreement.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class, its table is built only when convertBrIdToString first uses it, because
   * Java initializes a nested class on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "mViewModel");
    }
  }

  /**
   * Holds the same tag strings that getDataBinder compares against, each mapped to its R.layout id
   * for getLayoutId. Like InnerBrLookup, it is filled the first time it is used.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_image_select_0", R.layout.activity_image_select);
      sKeys.put("layout/activity_launch_0", R.layout.activity_launch);
      sKeys.put("layout/activity_pip_0", R.layout.activity_pip);
      sKeys.put("layout/activity_pip_camera_0", R.layout.activity_pip_camera);
      sKeys.put("layout/activity_pip_camera_save_0", R.layout.activity_pip_camera_save);
      sKeys.put("layout/activity_pipcamera_material_0", R.layout.activity_pipcamera_material);
      sKeys.put("layout/activity_private_setting_0", R.layout.activity_private_setting);
      sKeys.put("layout/pip_camera_material_child_0", R.layout.pip_camera_material_child);
      sKeys.put("layout/pip_camera_material_group_0", R.layout.pip_camera_material_group);
      sKeys.put("layout/pip_recycler_view_item_0", R.layout.pip_recycler_view_item);
    }
  }
}
