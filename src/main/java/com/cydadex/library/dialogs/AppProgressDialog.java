package com.cydadex.library.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One shared loading dialog with a message; the back key closes it too.
 */
public class AppProgressDialog {

    private static ProgressDialog mProgressDialog = null;

    public static void showDialog(Activity activity, String text) {
        onDismiss();
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage(text);
        mProgressDialog.show();
    }

    public static void onDismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }
}
