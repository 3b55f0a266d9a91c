package com.cydadex.library.application;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open activities in the order they were created; the last one is the top.
 */
public class AppManager {

    private static AppManager mAppManager;
    private final Stack<Activity> mActivityStack = new Stack<>();

    public static synchronized AppManager getInstance() {
        if (mAppManager == null) {
            mAppManager = new AppManager();
        }
        return mAppManager;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void remove(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * Null when no activity is open.
     */
    public Activity getTopActivity() {
        if (mActivityStack.isEmpty()) {
            return null;
        }
        return mActivityStack.lastElement();
    }
}
