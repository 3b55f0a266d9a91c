package com.cydadex.library.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageLoader {

    /**
     * Corner radius of displayFilletImage, in dp.
     */
    private static final int FILLET_RADIUS_DP = 6;

    /**
     * url may be a web address or a local file path.
     */
    public static void displayImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * 圆角图片: cropped to the view and rounded; placeholderResId shows until it loads and when
     * it fails.
     */
    public static void displayFilletImage(ImageView imageView, String url, int placeholderResId) {
        int radius = (int) (FILLET_RADIUS_DP * imageView.getResources().getDisplayMetrics().density + 0.5f);
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .into(imageView);
    }
}
