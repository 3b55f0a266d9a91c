// Stand-in for the permission helper of com.kylecorry.wu.permission (a Kotlin object): explains, asks for runtime permissions and answers whether all were granted.
package com.kylecorry.wu.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.hjq.permissions.XXPermissions;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PermissionApply {
    public static final PermissionApply INSTANCE = new PermissionApply();

    private final AtomicInteger mNextKey = new AtomicInteger();

    private PermissionApply() {
    }

    /**
     * Answers true at once when every permission is already granted. Otherwise message is shown
     * first; on OK the system asks, and a refusal shows refuseMessage and answers false.
     */
    public final void applyPermission(final Activity activity, String message, final String refuseMessage,
                                      final String[] permissions, final Function1<? super Boolean, Unit> callback) {
        if (XXPermissions.isGranted(activity, permissions)) {
            callback.invoke(true);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request(activity, refuseMessage, permissions, callback);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(false);
                    }
                })
                .show();
    }

    /**
     * The answer comes back through the activity's result registry, so the activity must be a
     * ComponentActivity (every AppCompat activity is).
     */
    @SuppressWarnings("unchecked")
    private void request(final Activity activity, final String refuseMessage, String[] permissions,
                         final Function1<? super Boolean, Unit> callback) {
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "PermissionApply#" + mNextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher[0].unregister();
                        boolean granted = !result.isEmpty() && !result.containsValue(Boolean.FALSE);
                        if (!granted) {
                            Toast.makeText(activity, refuseMessage, Toast.LENGTH_LONG).show();
                        }
                        callback.invoke(granted);
                    }
                });
        launcher[0].launch(permissions);
    }
}
