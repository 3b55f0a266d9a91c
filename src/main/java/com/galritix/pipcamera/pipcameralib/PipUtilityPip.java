package com.galritix.pipcamera.pipcameralib;

import com.galritix.pipcamera.R;
import com.galritix.pipcamera.entity.PipEntity;

/**
 * The built-in frames: icon, mask and shade (overlay) drawables, with the mask's offset on the
 * overlay in overlay pixels. Each mask covers its overlay's transparent window exactly.
 */
public class PipUtilityPip {
    public static PipEntity[] pipEntityArray = {
            new PipEntity(R.drawable.frame_overlay, R.drawable.frame_mask, R.drawable.frame_overlay, 50, 50),
            new PipEntity(R.drawable.bubble_overlay, R.drawable.bubble_mask, R.drawable.bubble_overlay, 40, 30),
            new PipEntity(R.drawable.window_overlay, R.drawable.window_mask, R.drawable.window_overlay, 30, 40)
    };
}
