package com.quadania.dudu.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextInitLogTest {

    @Test
    public void onCreateTakesTheLogFlagsFromTheBuildStrings() {
        // strings.xml builds with engineer mode, logcat and log file all off (AppConsts starts
        // with engineer mode on)
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getInstance());
        assertFalse(AppConsts.ENGINEER_MODEL);
        assertFalse(AppConsts.LOGCAT);
        assertFalse(AppConsts.LOG2FILE);
    }
}
