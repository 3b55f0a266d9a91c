/*
 * Finds the layout's 22 views in one pass and passes them to the base class. mapBindings fills 23
 * slots: slot 0 is the ConstraintLayout root, and slots 1 to 22 are the views keyed by id in
 * sViewsWithIds. The super call reorders the slots into the base constructor's alphabetical
 * parameter order. The layout has no variables, so a binding pass only clears the dirty flag.
 */
package com.galritix.pipcamera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galritix.pipcamera.R;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

public class ActivityPipBindingImpl extends ActivityPipBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 22. The count of 23 passed to mapBindings is the highest slot plus
        // one for the root at slot 0.
        sViewsWithIds.put(R.id.rl, 1);
        sViewsWithIds.put(R.id.iv_mov, 2);
        sViewsWithIds.put(R.id.imageview_id, 3);
        sViewsWithIds.put(R.id.mFrameIv, 4);
        sViewsWithIds.put(R.id.photoEditorView, 5);
        sViewsWithIds.put(R.id.sticker_view_container, 6);
        sViewsWithIds.put(R.id.layout_pip_main, 7);
        sViewsWithIds.put(R.id.linearAd, 8);
        sViewsWithIds.put(R.id.pip_online_open_lib, 9);
        sViewsWithIds.put(R.id.pip_view_flipper, 10);
        sViewsWithIds.put(R.id.pip_recyler, 11);
        sViewsWithIds.put(R.id.button_pip_fx_fg, 12);
        sViewsWithIds.put(R.id.button_pip_fx_bg, 13);
        sViewsWithIds.put(R.id.button_pip_fx_both, 14);
        sViewsWithIds.put(R.id.pip_filter_recycler_view, 15);
        sViewsWithIds.put(R.id.button_pip, 16);
        sViewsWithIds.put(R.id.button_pip_filter, 17);
        sViewsWithIds.put(R.id.button_pip_sticker, 18);
        sViewsWithIds.put(R.id.button_pip_text, 19);
        sViewsWithIds.put(R.id.button_pip_emoji, 20);
        sViewsWithIds.put(R.id.button_pip_replace, 21);
        sViewsWithIds.put(R.id.sticker_grid_fragment_container, 22);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityPipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityPipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices are reordered to match the parameters. For example, buttonPip is the first
        // parameter but slot 16, and stickerViewContainer is the last but slot 6. Each index must
        // equal the number its id gets in sViewsWithIds.
        super(bindingComponent, root, 0
            , (TextView) bindings[16]
            , (TextView) bindings[20]
            , (TextView) bindings[17]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[12]
            , (TextView) bindings[21]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (ImageView) bindings[4]
            , (PhotoEditorView) bindings[5]
            , (RecyclerView) bindings[15]
            , (ImageView) bindings[9]
            , (RecyclerView) bindings[11]
            , (ViewFlipper) bindings[10]
            , (RelativeLayout) bindings[1]
            , (FrameLayout) bindings[22]
            , (FrameLayout) bindings[6]
            );
        // The root must be a ConstraintLayout; any other root type would make this cast throw.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit; requestRebind schedules the pass that clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has swapped the flag back to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id without keeping the value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flag is read and zeroed under the same lock as invalidateAll, so an invalidate
            // during this pass is kept for the next one.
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
