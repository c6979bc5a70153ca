package com.quadania.dudu.ui.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quadania.dudu.TestApp;
import android.os.Looper;

import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.resp.user.GetAccountListObj;
import com.quadania.dudu.core.DuduManager;
import com.quadania.dudu.core.data.DataCache;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.dudunet.DuduNetServer;

/** Switching to a saved account: UserModule's token login through DuDuNet, then the character info the server pushes. */
@RunWith(RobolectricTestRunner.class)
public class UserModuleTokenLoginTest {

    @Test
    public void tokenLoginReachesCallbackAndFillsCharacterInfo() throws Exception {
        DuduNetServer.reset();
        TestApp.newProcess();
        DuduNetServer.User dora = DuduNetServer.getInstance().addUser("dora", "pw", "Dora");
        DuduManager.getInstance().init();
        GetAccountListObj.AccountListItem item = new GetAccountListObj.AccountListItem();
        item.uid = dora.id;
        item.token = dora.token;
        final AtomicReference<RespJson> answer = new AtomicReference<>();

        UserModule.getInstance().loginByToken(item, new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson json) {
                answer.set(json);
            }
        });
        long end = System.currentTimeMillis() + 30000;
        while ((answer.get() == null || UserModule.getInstance().getDuduId() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(answer.get().isSuccess());
        assertFalse(DataCache.getInstance().getAccountInfo().isGuest);
        assertEquals(dora.id, UserModule.getInstance().getDuduId());
        assertEquals("Dora", UserModule.getInstance().getMainCharInfoObj().nickname);
    }
}
