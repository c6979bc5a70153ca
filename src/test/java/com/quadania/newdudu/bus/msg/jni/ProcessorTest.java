package com.quadania.newdudu.bus.msg.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quadania.dudu.bean.json.resp.globalchallenge.GloableFreeSceneNumObj;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.login.ReturnLoginResultRespObj;
import com.quadania.dudu.core.http.VolleyUtil;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.component.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProcessorTest {

    @Test
    public void decodesByMajorAndMinorOntoTheBus() {
        final List<Object> onBus = new CopyOnWriteArrayList<>();
        Consumer<Object> add = new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                onBus.add(o);
            }
        };
        Disposable a = RxBus.getDefault().toObservable(GetMainCharInfoObj.class).cast(Object.class).subscribe(add);
        Disposable b = RxBus.getDefault().toObservable(ReturnLoginResultRespObj.class).cast(Object.class).subscribe(add);
        Processor processor = new Processor();

        processor.onRecvMsg("{\"MajorCmd\":101,\"MinorCmd\":7,\"UserParam\":\"\",\"retcode\":0,"
                + "\"Data\":{\"DuDuId\":4321,\"NickName\":\"Bob\",\"IsGuest\":0}}");
        processor.onRecvMsg("{\"MajorCmd\":101,\"MinorCmd\":1,\"UserParam\":\"u1\",\"retcode\":4,"
                + "\"Data\":{\"ServerRetCode\":4}}");
        // a main character info without an id is dropped
        processor.onRecvMsg("{\"MajorCmd\":101,\"MinorCmd\":7,\"UserParam\":\"\",\"retcode\":0,\"Data\":{\"DuDuId\":0}}");
        a.dispose();
        b.dispose();

        assertEquals(2, onBus.size());
        GetMainCharInfoObj info = (GetMainCharInfoObj) onBus.get(0);
        assertEquals(4321, info.duDuId);
        assertEquals("Bob", info.nickname);
        assertTrue(info.isSuccess());
        ReturnLoginResultRespObj login = (ReturnLoginResultRespObj) onBus.get(1);
        assertEquals(4, login.serverRetCode);
        assertEquals(4, login.getRtnCode());
    }

    @Test
    public void awardMessagesStayForLaterSubscribers() {
        new Processor().onRecvMsg("{\"MajorCmd\":105,\"MinorCmd\":105,\"UserParam\":\"\",\"retcode\":0,"
                + "\"Data\":{\"CurrentFreeNum\":3,\"CurrentFreeID\":9}}");

        GloableFreeSceneNumObj late = RxBus.getDefault().toObservable(GloableFreeSceneNumObj.class).blockingFirst();
        assertEquals(3, late.CurrentFreeNum);
        assertEquals(9, late.CurrentFreeID);

        RxBus.getDefault().removeStickyEvent(GloableFreeSceneNumObj.class);
        RxBus.getDefault().toObservable(GloableFreeSceneNumObj.class).test().assertNoValues();
    }

    /** A screen sends a request tagged with itself and never listens on the bus. */
    @Test
    public void requestsOfAScreenThatNeverSubscribedEndWithIt() {
        VolleyUtil.getInstance(RuntimeEnvironment.getApplication());
        ActivityController<RxAppCompatActivity> screen = Robolectric.buildActivity(RxAppCompatActivity.class).setup();
        Request<?> request = VolleyUtil.addRequest(
                new StringRequest("http://127.0.0.1:9/", response -> { }, error -> { }), screen.get());

        screen.pause().stop().destroy();
        assertTrue(request.isCanceled());
    }
}
