/*
 * Routes incoming JSON message strings to RxBus subscribers. onRecvMsg parses each string into a
 * RespJson envelope. deserialization then looks up a payload class by the envelope's major and
 * minor command numbers, has Gson build that class from the envelope data, and posts the result to
 * the default bus. The lookup table is built once in the constructor from Category's per-category
 * maps. Envelopes that fail to parse are logged and dropped.
 */
package com.quadania.newdudu.bus.msg.jni;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.gson.Gson;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;
import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.util.LogUtil;
import com.quadania.newdudu.bus.RxBus;
import com.quadania.newdudu.bus.msg.jni.bean.UnknownMessage;

public class Processor {

    private static final String TAG = "Processor";

    /**
     * One Gson instance is reused for both the envelope and the payload parsing.
     */
    Gson gson = new Gson();

    RxBus bus;
    /**
     * Two-level table from major command to a map of minor command to payload class, filled in the
     * constructor and only read afterwards.
     */
    private ArrayMap<Integer, ArrayMap<Integer, Class>> indexMap;

    public Processor() {
        this.bus = RxBus.getDefault();
        Category category = Category.getInstance();
        this.indexMap = new ArrayMap<>();
        indexMap.put(Category.IndexRefer.IM, category.getCategoryMap(Category.IndexRefer.IM));
        indexMap.put(Category.IndexRefer.USER, category.getCategoryMap(Category.IndexRefer.USER));
        indexMap.put(Category.IndexRefer.CHANNEL, category.getCategoryMap(Category.IndexRefer.CHANNEL));
        indexMap.put(Category.IndexRefer.INNER, category.getCategoryMap(Category.IndexRefer.INNER));
        indexMap.put(Category.IndexRefer.PAY, category.getCategoryMap(Category.IndexRefer.PAY));
        indexMap.put(Category.IndexRefer.AWARD, category.getCategoryMap(Category.IndexRefer.AWARD));
        indexMap.put(Category.IndexRefer.SYSTEM, category.getCategoryMap(Category.IndexRefer.SYSTEM));
        indexMap.put(Category.IndexRefer.GAME, category.getCategoryMap(Category.IndexRefer.GAME));
    }

    /**
     * Returns UnknownMessage.class when the major command has no entry, and null when the major is
     * known but the minor is missing from its map; both cases log a warning.
     */
    public Class getMsgClass(int majorCmd, int minorCmd) {
        Class clazz = UnknownMessage.class;
        ArrayMap<Integer, Class> map = indexMap.get(majorCmd);
        if (null != map) {
            clazz = map.get(minorCmd);
        }

        if (clazz == UnknownMessage.class || clazz == null) {
            onUnknownMsg(majorCmd, minorCmd);
        }
        return clazz;
    }

    private void onUnknownMsg(int majorCmd, int minorCmd) {
        Log.w(TAG, "onUnknownMsg: majorCmd=" + majorCmd + " minorCmd=" + minorCmd);
    }

    private void onUnknownMsg(String cmd) {
        Log.w(TAG, "onUnknownMsg: " + cmd);
    }

    private void deserialization(RespJson resp) {
        LogUtil.logShow(resp.toString());
        Class cls = getMsgClass(resp.majorCmd, resp.minorCmd);
        // A null class drops the message, while UnknownMessage.class is still parsed and posted
        // like any other type.
        if (cls != null)  {
            Object o = gson.fromJson(resp.getData(), cls);
            // Attaches the whole envelope so subscribers can reach its command numbers and data.
            if (o instanceof BaseJsonRespObj) {
                ((BaseJsonRespObj)o).setRawData(resp);
            }
            // Award (105) messages are posted sticky; all others use the plain post.
            if (resp.majorCmd == Category.IndexRefer.AWARD) {
                onPostBehaviorMsg(o);
            } else {
                onPostMsg(o);
            }
        }
    }

    private void onPostMsg(Object o) {
        if (!isUseless(o)) {
            bus.post(o);
        }
    }

    /**
     * Applies the same filter as onPostMsg but passes the RxBus.STICKY flag to post.
     */
    private void onPostBehaviorMsg(Object o) {
        if (!isUseless(o)) {
            bus.post(o, RxBus.STICKY);
        }
    }

    public void onRecvMsg(String json) {
        RespJson resp = null;
        try {
            // Any parse failure is logged with the raw string, and the message is dropped.
            resp = gson.fromJson(json, RespJson.class);
        } catch (Exception e) {
            onUnknownMsg(json);
            return;
        }
        // Gson returns null for empty input, so such strings stop here.
        if (resp != null && !isSpecial(resp)) {
            deserialization(resp);
        }
    }

    private boolean isSpecial(RespJson resp) {

        return false;
    }

    /**
     * A GetMainCharInfoObj whose duDuId is 0 is dropped, and every other message passes.
     */
    private boolean isUseless(Object message) {
        if (message instanceof GetMainCharInfoObj) {
            return (((GetMainCharInfoObj)message).duDuId == 0);
        }
        return false;
    }
}
