/*
 * Hosts CarSurfaceView as its whole view and feeds it the race string and bet lane, which callers
 * set through setData and setId before the view is created. Events and visibility turn into
 * Handler messages. A RecvRaceGameStateRespObj with dwStage 104 sends 12014, which calls runLast,
 * and onShow sends 12015, which restarts the race with the current data. The activity must
 * implement ShareMsgCallback, which is cast in onAttach and handed to the view.
 */
package com.quadania.dudu.ui.game.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadania.dudu.bean.json.resp.game.car.RecvRaceGameStateRespObj;
import com.quadania.newdudu.bus.component.support.RxSupportFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import org.liushui.mycommons.android.log.McLog;

public class InRaceFragment extends RxSupportFragment {

    private Handler handler;

    private String data;
    private static final String TAG = "InRaceFragment";
    /**
     * -1 means no bet lane, so the view does not draw the bet marker.
     */
    private int id = -1;
    private CarSurfaceView carSurfaceView;
    ShareMsgCallback shareMsgCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // data must already be set, because CarSurfaceView splits it when its surface is created.
        carSurfaceView = new CarSurfaceView(getActivity(), data, id,shareMsgCallback);
        initSubscribe();
        init();
        return carSurfaceView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            shareMsgCallback = ((ShareMsgCallback) activity);
        } catch (ClassCastException e) {
            // The cast fails at attach time rather than when the view reports the end of the race.
            throw new ClassCastException(activity.toString() + "must implements shareMsgCallback");
        }
    }

    private void init() {
        // Messages sent from the subscriber run runLast and start on the thread that created this
        // handler, whichever thread delivers the event.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 12014:
                        carSurfaceView.runLast();
                        break;
                    case 12015:
                        if (carSurfaceView != null)
                            carSurfaceView.start(data, id);
                        break;
                }
            }
        };

    }

    public void setData(String str) {
        data = str;
    }

    public String getData() {
        return data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getID() {
        return id;
    }

    @Override
    public void onPause() {
        McLog.e("InRaceFragmentcalled paused");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        McLog.e(data);
    }

    @Override
    public void onStop() {
        McLog.e("InRaceFragmentcalled stop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (carSurfaceView != null)
            carSurfaceView.surfaceDestroyed(carSurfaceView.getHolder());
    }

    @Override
    protected void onShow() {
        super.onShow();
        initSubscribe();
        // handler is created together with carSurfaceView in onCreateView, so this check also
        // means handler exists.
        if (carSurfaceView != null) {
            Message message = Message.obtain();
            message.what = 12015;
            handler.sendMessage(message);
        }

    }

    private void initSubscribe() {
        addSubscribe(RecvRaceGameStateRespObj.class, new Consumer<RecvRaceGameStateRespObj>() {
            @Override
            public void accept(@NonNull RecvRaceGameStateRespObj recvRaceGameStateRespObj) throws Exception {
                // Only stage 104 triggers the ending; other stages are ignored.
                if (recvRaceGameStateRespObj.dwStage == 104) {
                    Message message = Message.obtain();
                    message.what = 12014;
                    handler.sendMessage(message);
                }
            }
        });
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // The subscription is dropped while hidden, and onShow adds it back.
        unSubscribe();
    }

    protected void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
