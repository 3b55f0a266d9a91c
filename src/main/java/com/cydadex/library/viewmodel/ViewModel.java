package com.cydadex.library.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.cydadex.library.application.BaseApplication;

/**
 * Base view model of a screen. The application is taken when it is created, so it can be used
 * from init().
 */
public class ViewModel<C extends OnViewModelCallback> {

    public Application application = BaseApplication.getApp();

    public ObservableBoolean mBoolShowLayout = new ObservableBoolean(true);

    private C mOnViewModelCallback = null;

    public void init() {
    }

    public void setOnViewModelCallback(C onViewModelCallback) {
        mOnViewModelCallback = onViewModelCallback;
    }

    public C getOnViewModelCallback() {
        return mOnViewModelCallback;
    }

    public void onDestroy() {
        mOnViewModelCallback = null;
    }
}
