// Replacement of org.liushui.mycommons McMsg: a message for MsgHelper (id, payload, time sent).
package org.liushui.mycommons.android.msg;

public class McMsg {
    public int what;
    public Object obj;
    public long time;

    public static McMsg newInstance(int what, Object obj) {
        McMsg m = new McMsg();
        m.what = what;
        m.obj = obj;
        m.time = System.currentTimeMillis();
        return m;
    }
}
