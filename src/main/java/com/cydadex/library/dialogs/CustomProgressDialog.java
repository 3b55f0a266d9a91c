/*
 * Builds a modal progress dialog from the dialog_progress layout with the ActivityDialogStyle
 * theme, checking the ad manager while the view is inflated and before it becomes the content
 * view.
 */
package com.cydadex.library.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cydadex.adpip.PipAdManage;
import com.cydadex.library.R;

public class CustomProgressDialog extends Dialog {

    private Activity context;

    public CustomProgressDialog(Activity context) {
        super(context, R.style.ActivityDialogStyle);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null, false);
        if (PipAdManage.getAdManage().isShowAd()) {
            LinearLayout linearAd = view.findViewById(R.id.linearAd);
        }
        setContentView(view);
        // Neither back nor an outside touch cancels it, so the caller must call dismiss.
        setCancelable(false);
    }
}
