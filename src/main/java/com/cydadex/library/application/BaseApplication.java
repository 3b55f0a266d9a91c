/*
 * Application subclass that stores itself in a static field during onCreate, so getApp() returns
 * null before that point. It also holds a share counter and one Bitmap in memory for other code.
 * initHttp sets up HttpLib with a cache directory obtained from FileUtils.
 */
package com.cydadex.library.application;

import android.graphics.Bitmap;

import androidx.multidex.MultiDexApplication;

import com.cydadex.library.configs.APPConfigs;
import com.cydadex.library.utils.FileUtils;
import com.cydadex.okhttp.http.HttpLib;

public class BaseApplication extends MultiDexApplication {
	private static BaseApplication mApp;
	private int mShareCount = 0 ;
	public int getShareCount() {
		return mShareCount;
	}
	public void addShareCount() {
		// Adds one to the count through the getter; the counter starts at 0.
		mShareCount = getShareCount() + 1 ;
	}
	public void setShareCount(int shareCount) {
		mShareCount = shareCount;
	}

	/**
	 * 级联画像
	 */
	private Bitmap pipImage = null  ;

	public Bitmap getPipImage() {
		return pipImage;
	}

	public void setPipImage(Bitmap pipImage) {
		this.pipImage = pipImage;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mApp = this;
	}

	public void initHttp(){
		//设置缓存目录为当前程序目录下。（可以设置缓存区域）
		HttpLib.init(this, FileUtils.getCacheFilesDir(this, APPConfigs.SYSTEM_HTTP_CACHE_NAME));
	}

	public static BaseApplication getApp() {
		return mApp;
	}
}
