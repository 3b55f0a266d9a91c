package com.cydadex.library.db;

import android.content.Context;

/**
 * The library's database entry point, one per process.
 */
public class DBManage {

    private static DBManage mDBManage;

    public static synchronized DBManage getInstance(Context context) {
        if (mDBManage == null) {
            mDBManage = new DBManage();
        }
        return mDBManage;
    }
}
