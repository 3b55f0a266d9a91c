/*
 * Tests the privacy consent dialog shown over a bare activity. Back does not close it, and each
 * button closes it and reaches its own listener method. The two document names in its text are
 * clickable spans that open the agreement screen with the matching type. showDialog builds a fresh
 * dialog each time, with a listener that records into the shared calls list, then idles the looper
 * so the shown dialog's views can be found.
 */
package com.galritix.privacyagreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    /**
     * A plain activity is enough as the host; activities started from the dialog are read from
     * this activity's shadow.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Keeps listener callbacks in order across every dialog shown in one test.
     */
    private final List<String> calls = new ArrayList<String>();

    private PrivacyDialog showDialog() {
        PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.setOnPrivacyBtnClickListener(new PrivacyDialog.OnPrivacyBtnClickListener() {
            @Override
            public void onAgree() {
                calls.add("agree");
            }

            @Override
            public void onNotAgree() {
                calls.add("notAgree");
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void buttonsReachListenerAndDismiss_backDoesNot() {
        PrivacyDialog dialog = showDialog();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.textAgree).performClick();
        assertFalse(dialog.isShowing());

        dialog = showDialog();
        dialog.findViewById(R.id.textNotAgree).performClick();
        assertFalse(dialog.isShowing());
        // One dialog per button, so this record shows each button reached its own callback once,
        // agree first.
        assertEquals("[agree, notAgree]", calls.toString());
    }

    @Test
    public void bothNamesAreLinksToTheAgreementScreen() {
        PrivacyDialog dialog = showDialog();
        TextView content = dialog.findViewById(R.id.textContent);
        Spanned text = (Spanned) content.getText();
        String[] names = {"平台服务协议", "隐私政策"};
        // Type 1 opens the service agreement and type 0 the privacy policy, the same values the
        // agreement screen's tests use.
        int[] types = {1, 0};
        for (int i = 0; i < names.length; i++) {
            int start = text.toString().indexOf(names[i]);
            assertTrue(names[i], start >= 0);
            // Only the first span found is checked. It must start and end exactly at the name's
            // bounds.
            ClickableSpan[] spans = text.getSpans(start, start + names[i].length(), ClickableSpan.class);
            assertEquals(names[i], start, text.getSpanStart(spans[0]));
            assertEquals(names[i], start + names[i].length(), text.getSpanEnd(spans[0]));
            spans[0].onClick(content);
            // Clicking the span must have started the agreement screen from the host activity with
            // that name's type.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(AreementActivityPip.class.getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getIntExtra("type", -1));
        }
    }
}
