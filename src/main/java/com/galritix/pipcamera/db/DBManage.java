package com.galritix.pipcamera.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galritix.pipcamera.entity.PipEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the downloaded PIP styles in SQLite, one row per style id.
 */
public class DBManage {

    private static final String DB_NAME = "pip_camera.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_PIP = "pip_camera";

    private static DBManage mInstance = null;
    private Context mContext = null;
    private DBHelper mDBHelper = null;

    private DBManage(Context context) {
        mContext = context.getApplicationContext();
        mDBHelper = new DBHelper(mContext);
    }

    /**
     * One instance per application; a new application (as each test run gets) gets a new one.
     */
    public static synchronized DBManage getInstance(Context context) {
        if (mInstance == null || mInstance.mContext != context.getApplicationContext()) {
            mInstance = new DBManage(context);
        }
        return mInstance;
    }

    /**
     * Stores the style under id; a style stored again under the same id replaces the old row.
     */
    public void insertPIPCamera(String id, PipEntity entity) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("dx", entity.dx);
        values.put("dy", entity.dy);
        values.put("icon_url", entity.iconUrl);
        values.put("mask_url", entity.maskUrl);
        values.put("shade_url", entity.shadeUrl);
        mDBHelper.getWritableDatabase().insertWithOnConflict(TABLE_PIP, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean isPIPCamera(String id) {
        Cursor cursor = mDBHelper.getReadableDatabase().rawQuery("SELECT id FROM " + TABLE_PIP + " WHERE id = ?", new String[]{id});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * The stored styles, newest first.
     */
    public List<PipEntity> getPIPCamera() {
        List<PipEntity> list = new ArrayList<>();
        Cursor cursor = mDBHelper.getReadableDatabase().rawQuery("SELECT dx, dy, icon_url, mask_url, shade_url, id FROM " + TABLE_PIP + " ORDER BY _id DESC", null);
        try {
            while (cursor.moveToNext()) {
                list.add(new PipEntity(cursor.getInt(0), cursor.getInt(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_PIP + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT UNIQUE NOT NULL,"
                    + " dx INTEGER, dy INTEGER, icon_url TEXT, mask_url TEXT, shade_url TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
