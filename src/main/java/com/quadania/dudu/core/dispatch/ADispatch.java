/*
 * Routes each RespJson through a tree of dispatchers keyed by an int. onRespJson looks the key up
 * in this dispatcher's own table and hands the response to the child found there, which repeats
 * the lookup in its own table. When nothing matches, the subclass's onNextRespJson takes it.
 */
package com.quadania.dudu.core.dispatch;

import android.util.SparseArray;

import com.quadania.dudu.bean.json.RespJson;

import com.quadania.dudu.core.jni.OnCmdAccptCallback2;

public abstract class ADispatch extends OnCmdAccptCallback2 {
    /**
     * Putting a key again replaces its earlier dispatcher; removing an absent key does nothing.
     */
    protected SparseArray<ADispatch> sparseArray = new SparseArray<>();

    public void addDispatch(ADispatch dispatch, int... keys) {
        if (keys != null) {
            for (int key : keys) {
                sparseArray.put(key, dispatch);
            }
        }
    }

    public void removeDispatch(int... keys) {
        if (keys != null) {
            for (int key : keys) {
                sparseArray.remove(key);
            }
        }
    }


    @Override
    public void onRespJson(RespJson respJson) {
        int majorCmd = respJson.majorCmd;
        int minorCmd = respJson.minorCmd;
        // With the default key, a response with minorCmd 5 goes to the dispatcher added under 5,
        // or else to onNextRespJson with both command numbers.
        ADispatch dispatch = sparseArray.get(getJsonKey(respJson));
        if (dispatch != null) dispatch.onRespJson(respJson);
        else onNextRespJson(majorCmd, minorCmd, respJson);
    }

    protected int getJsonKey(RespJson respJson) {
        return respJson.minorCmd;
    }

    public abstract void onNextRespJson(int majorCmd, int minorCmd, RespJson respJson);
}
