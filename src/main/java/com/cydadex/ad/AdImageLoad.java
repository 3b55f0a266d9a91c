/*
 * Fetches the image at the given URL with Glide, using default request options, and shows it in
 * the given ImageView.
 */
package com.cydadex.ad;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 广告图片
 *
 */

public class AdImageLoad {
  public static void displayImage(ImageView img, String imgUrl, Context context){

    RequestOptions options = new RequestOptions();
    Glide.with(context).load(imgUrl).apply(options).into(img);
  }
}
