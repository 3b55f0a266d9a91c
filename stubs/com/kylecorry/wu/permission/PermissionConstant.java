// Stand-in for the permission constants of com.kylecorry.wu.permission (a Kotlin object): the permission groups the app asks for and the messages shown with them.
package com.kylecorry.wu.permission;

import android.Manifest;
import android.os.Build;

public final class PermissionConstant {
    public static final PermissionConstant INSTANCE = new PermissionConstant();

    private PermissionConstant() {
    }

    /**
     * Photos are read through READ_MEDIA_IMAGES from Android 13 on, through external storage
     * before.
     */
    public final String[] getPERMISSION_SDCARD() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public final String getPERMISSION_SDCARD_MESSAGE() {
        return "需要访问您的相册，用于选择图片和保存作品";
    }

    public final String getPERMISSION_SDCARD_TASK_REFUSE_MESSAGE() {
        return "未获得相册权限，无法选择图片和保存作品，可在设置中开启";
    }

    public final String[] getPERMISSION_CAMERA() {
        return new String[]{Manifest.permission.CAMERA};
    }

    public final String getPERMISSION_CAMERA_MESSAGE() {
        return "需要使用相机，用于拍摄照片";
    }

    public final String getPERMISSION_CAMERA_REFUSE_MESSAGE() {
        return "未获得相机权限，无法拍摄照片，可在设置中开启";
    }
}
