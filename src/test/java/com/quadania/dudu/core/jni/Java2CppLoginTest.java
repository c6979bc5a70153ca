package com.quadania.dudu.core.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.quadania.dudu.TestApp;
import android.os.Looper;

import com.quadania.dudu.bean.json.ReqJson;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.req.login.LoginReqData;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.newdudu.bus.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.dudunet.DuduNetServer;

@RunWith(RobolectricTestRunner.class)
public class Java2CppLoginTest {

    @Test
    public void loginAnswerReachesCallbackAndBus() throws Exception {
        DuduNetServer.reset();
        TestApp.newProcess();
        DuduNetServer.getInstance().addUser("alice", "secret1", "Alice");
        final List<ReturnLoginResultRespObj> onBus = new CopyOnWriteArrayList<>();
        Disposable d = RxBus.getDefault().toObservable(ReturnLoginResultRespObj.class)
                .subscribe(new Consumer<ReturnLoginResultRespObj>() {
                    @Override
                    public void accept(ReturnLoginResultRespObj o) {
                        onBus.add(o);
                    }
                });
        final AtomicReference<RespJson> answer = new AtomicReference<>();
        ReqJson req = new LoginReqData().setnLoginType(8).setSzAccount("alice").setSzPassWord("secret1").makeReqJson();

        Java2Cpp.getInstance().sendJsonObj(req, new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson json) {
                answer.set(json);
            }
        });
        long end = System.currentTimeMillis() + 30000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        d.dispose();

        assertNotNull(answer.get());
        assertEquals(req.userParam, answer.get().userParam);
        assertEquals(101, answer.get().majorCmd);
        assertEquals(1, answer.get().minorCmd);
        assertEquals(0, answer.get().retCode);
        assertEquals(1, onBus.size());
        assertEquals(0, onBus.get(0).serverRetCode);
    }
}
