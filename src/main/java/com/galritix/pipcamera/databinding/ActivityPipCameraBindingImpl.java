/*
 * Builds ActivityPipCameraBinding from an inflated root. mapBindings walks the view tree once and
 * fills an array by slot index, and the private constructor casts each slot into the matching base
 * field. The binding holds no variables and observes nothing, so its dirty flags only track
 * whether the first bind pass has run: invalidateAll sets a flag and schedules a rebind, and
 * executeBindings clears it.
 */
package com.galritix.pipcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galritix.pipcamera.R;

public class ActivityPipCameraBindingImpl extends ActivityPipCameraBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, with slot 0 left for the root; for
        // example, R.id.linearBannerAd maps to 7 and so lands in bindings[7].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageUserCenter, 1);
        sViewsWithIds.put(R.id.linearPip, 2);
        sViewsWithIds.put(R.id.linearPipCamera, 3);
        sViewsWithIds.put(R.id.linearPingTu, 4);
        sViewsWithIds.put(R.id.linearMeiTu, 5);
        sViewsWithIds.put(R.id.linearJianTieBo, 6);
        sViewsWithIds.put(R.id.linearBannerAd, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityPipCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 8 covers the root at slot 0 plus the seven ids mapped to slots 1
        // through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPipCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, not in slot order: bindings[1] becomes
        // imageUserCenter, bindings[7] becomes linearBannerAd, and so on down to bindings[3] for
        // linearPipCamera.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
