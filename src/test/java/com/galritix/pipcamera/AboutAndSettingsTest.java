/*
 * Checks that each row of the about screen starts the right screen or system intent, and that the
 * back icon finishes the screen. Also checks that the personalised-ad switch shows the stored
 * choice and writes each toggle through AdPersonalManage. Each click is followed by
 * getNextStartedActivity, which takes the intent off the shadow's queue, so each check sees only
 * its own row's intent.
 */
package com.galritix.pipcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Switch;

import com.cydadex.adpip.AdPersonalManage;
import com.galritix.privacyagreement.AreementActivityPip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutAndSettingsTest {

    @Test
    public void aboutRowsStartTheirScreensAndBackIconFinishes() {
        PipAboutActivityPip activity = Robolectric.buildActivity(PipAboutActivityPip.class).setup().get();

        // The two agreement rows open the same screen and differ only in the type extra, 0 and 1.
        // The default of -1 makes a missing extra fail the check.
        activity.findViewById(R.id.linearYinSiXieYi).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AreementActivityPip.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("type", -1));

        activity.findViewById(R.id.linearServiceAgreement).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AreementActivityPip.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", -1));

        activity.findViewById(R.id.linearPrivateSetting).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateSettingActivityPip.class.getName(), intent.getComponent().getClassName());

        // The permission row opens the system app details screen for this package.
        activity.findViewById(R.id.linearPermissionSetting).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals("package:com.galritix.pipcamera", intent.getDataString());

        // The rating row is the first row of the list.
        ((ViewGroup) activity.findViewById(R.id.linearYinSiXieYi).getParent()).getChildAt(0).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.galritix.pipcamera", intent.getDataString());

        assertFalse(activity.isFinishing());
        // Index 0 of the left views is the back icon, and a click on it finishes the screen.
        activity.getLeftView(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privateSwitchShowsStoredValueAndStoresToggle() {
        // The stored value starts on, so the switch is checked, and a click stores off. A fresh
        // screen then reads off, which shows the choice outlives the activity. A second click
        // stores on again.
        AdPersonalManage manage = AdPersonalManage.getInstance();
        PrivateSettingActivityPip activity = Robolectric.buildActivity(PrivateSettingActivityPip.class).setup().get();
        Switch switcher = activity.findViewById(R.id.mAdSwitcher);
        assertTrue(switcher.isChecked());
        switcher.performClick();
        assertFalse(manage.isAdPersonalRecommend(activity));

        // A new activity instance reads the store again rather than keeping the old switch state.
        activity = Robolectric.buildActivity(PrivateSettingActivityPip.class).setup().get();
        switcher = activity.findViewById(R.id.mAdSwitcher);
        assertFalse(switcher.isChecked());
        switcher.performClick();
        assertTrue(manage.isAdPersonalRecommend(activity));
    }
}
