/*
 * Supplies one shared listener that the ad SDK calls before an ad starts an app download. It shows
 * a modal dialog and tells the SDK to proceed or to abort, depending on the button pressed. The
 * scenes and infoUrl arguments are not used.
 */
package com.cydadex.adpip.gdt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * @description: 广告下载应用前先询问用户
 **/
public class DownloadConfirmHelper {

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, final DownloadConfirmCallBack callBack) {
            // Built on the activity the SDK passes in, so the dialog appears over that screen.
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setMessage("是否下载该应用？");
            // Not cancelable, so back or an outside tap cannot close it without either callback
            // firing; the user must choose one of the two buttons.
            dialog.setCancelable(false);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming hands the download decision back to the SDK; the dialog closes
                    // itself after the click.
                    callBack.onConfirm();
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callBack.onCancel();
                }
            });
            dialog.show();
        }
    };
}
