/*
 * Shows a non-cancelable dialog holding an introduction text, in which the service and privacy
 * terms are colored and clickable, plus agree and disagree buttons. Tapping a term opens the
 * agreement activity, with type 1 for service or 0 for privacy. Tapping a button notifies the
 * optional listener and then dismisses the dialog. The text and spans are built once in the
 * constructor, so the listener may be set any time before a button tap.
 */
package com.galritix.privacyagreement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class PrivacyDialog extends Dialog {

    /**
     * These are the terms searched for in the introduction text; PRIVACY_AGREEMENT equals the
     * title the agreement activity uses for type 0.
     */
    private final String SERVICE_AGREEMENT = "平台服务协议";
    private final String PRIVACY_AGREEMENT = "隐私政策";
    private OnPrivacyBtnClickListener onPrivacyBtnClickListener = null;
    /**
     * Kept for the span clicks, which start the agreement activity from this context.
     */
    private Context mContext;


    public PrivacyDialog(@NonNull Context context) {
        super(context, com.cydadex.library.R.style.PublicDialogStyle);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View mView = inflater.inflate(R.layout.dialog_privacy, null, false);
        TextView content = mView.findViewById(R.id.textContent);
        content.setMovementMethod(ScrollingMovementMethod.getInstance());

        String value = getContext().getResources().getString(R.string.agreement_introducation);
        mView.findViewById(R.id.textAgree).setOnClickListener(onClickListener);
        mView.findViewById(R.id.textNotAgree).setOnClickListener(onClickListener);
        setContentView(mView);
        // Back presses and outside touches do not close the dialog; the buttons dismiss it.
        setCancelable(false);
        SpannableStringBuilder builder = new SpannableStringBuilder(value);
        // Separate span objects are needed because setting the same span instance again moves it
        // instead of adding a second range.
        ForegroundColorSpan serviceSpan = new ForegroundColorSpan(Color.parseColor("#3072F6"));
        ForegroundColorSpan privacySpan = new ForegroundColorSpan(Color.parseColor("#3072F6"));
        ForegroundColorSpan lastServiceSpan = new ForegroundColorSpan(Color.parseColor("#3072F6"));
        ForegroundColorSpan lastPrivacySpan = new ForegroundColorSpan(Color.parseColor("#3072F6"));
        // Colors the first and last occurrence of each term; with a single occurrence both ranges
        // coincide. The string must contain both terms, or indexOf returns -1 and setSpan throws.
        builder.setSpan(serviceSpan, value.indexOf(SERVICE_AGREEMENT), value.indexOf(SERVICE_AGREEMENT) + SERVICE_AGREEMENT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacySpan, value.indexOf(PRIVACY_AGREEMENT), value.indexOf(PRIVACY_AGREEMENT) + PRIVACY_AGREEMENT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(lastServiceSpan, value.lastIndexOf(SERVICE_AGREEMENT), value.lastIndexOf(SERVICE_AGREEMENT) + SERVICE_AGREEMENT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(lastPrivacySpan, value.lastIndexOf(PRIVACY_AGREEMENT), value.lastIndexOf(PRIVACY_AGREEMENT) + PRIVACY_AGREEMENT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Replaces the scrolling method set above; LinkMovementMethod still scrolls and also
        // routes taps to the ClickableSpans.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // The same first and last ranges get click spans, so every highlighted term opens its
        // page.
        builder.setSpan(new ServiceAgreementClick(), value.indexOf(SERVICE_AGREEMENT), value.indexOf(SERVICE_AGREEMENT) + SERVICE_AGREEMENT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ServiceAgreementClick(), value.lastIndexOf(SERVICE_AGREEMENT), value.lastIndexOf(SERVICE_AGREEMENT) + SERVICE_AGREEMENT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PrivacyAgreementClick(), value.indexOf(PRIVACY_AGREEMENT), value.indexOf(PRIVACY_AGREEMENT) + PRIVACY_AGREEMENT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PrivacyAgreementClick(), value.lastIndexOf(PRIVACY_AGREEMENT), value.lastIndexOf(PRIVACY_AGREEMENT) + PRIVACY_AGREEMENT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(builder);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.textAgree) {
                // The listener is optional: a tap with none set still dismisses the dialog.
                if (onPrivacyBtnClickListener != null) {
                    onPrivacyBtnClickListener.onAgree();
                }
            } else if (id == R.id.textNotAgree) {
                if (onPrivacyBtnClickListener != null) {
                    onPrivacyBtnClickListener.onNotAgree();
                }
            }
            // Runs after either button, once the listener returns.
            PrivacyDialog.this.dismiss();
        }
    };

    public void setOnPrivacyBtnClickListener(OnPrivacyBtnClickListener onPrivacyBtnClickListener) {
        this.onPrivacyBtnClickListener = onPrivacyBtnClickListener;
    }

    public interface OnPrivacyBtnClickListener {
        void onAgree();

        void onNotAgree();
    }

    private class PrivacyAgreementClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            // Type 0 opens the privacy web page in the agreement activity.
            AreementActivityPip.start(mContext, 0);
        }
    }

    private class ServiceAgreementClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            // Type 1 shows the service agreement text resource.
            AreementActivityPip.start(mContext, 1);
        }
    }
}
