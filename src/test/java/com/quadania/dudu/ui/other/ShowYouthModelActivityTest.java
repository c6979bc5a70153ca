package com.quadania.dudu.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quadania.dudu.R;
import com.quadania.dudu.core.data.DuduSharePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The youth-mode notice stays while the mode is on and closes itself once the mode is turned off. */
@RunWith(RobolectricTestRunner.class)
public class ShowYouthModelActivityTest {

    @Test
    public void theNoticeStaysUntilYouthModeIsTurnedOff() {
        DuduSharePreferences.getAppSp().edit().putBoolean("exit_youth", false).commit();
        ActivityController<ShowYouthModelActivity> notice = Robolectric.buildActivity(ShowYouthModelActivity.class).setup();
        assertFalse(notice.get().isFinishing());

        notice.get().findViewById(R.id.btn_youth_close).performClick();
        Intent next = shadowOf(notice.get()).getNextStartedActivity();
        assertEquals(YouthModelDetailActivity.class.getName(), next.getComponent().getClassName());
        notice.pause();
        YouthModelDetailActivity detail = Robolectric.buildActivity(YouthModelDetailActivity.class, next).setup().get();
        detail.findViewById(R.id.btn_youth_switch).performClick();
        assertTrue(DuduSharePreferences.getAppSp().getBoolean("exit_youth", false));

        notice.resume();
        assertTrue(notice.get().isFinishing());
    }
}
