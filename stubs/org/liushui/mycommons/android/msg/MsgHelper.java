// Replacement of org.liushui.mycommons MsgHelper: in-process message bus keyed by message id, with @OnMsg field registration.
package org.liushui.mycommons.android.msg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.liushui.mycommons.android.annotation.OnMsg;

public class MsgHelper {
    private static final MsgHelper instance = new MsgHelper();

    private final SparseArray<CopyOnWriteArrayList<Entry>> listeners = new SparseArray<CopyOnWriteArrayList<Entry>>();
    private final SparseArray<McMsg> lastMsgs = new SparseArray<McMsg>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static class Entry {
        final OnMsgCallback callback;
        final boolean ui;

        Entry(OnMsgCallback callback, boolean ui) {
            this.callback = callback;
            this.ui = ui;
        }
    }

    public static MsgHelper getInstance() {
        return instance;
    }

    /** Registers every non-null @OnMsg OnMsgCallback field of target (its class and superclasses). */
    public void registMsg(Object target) {
        for (Field f : msgFields(target)) {
            OnMsgCallback cb = callbackOf(f, target);
            if (cb != null) {
                OnMsg onMsg = f.getAnnotation(OnMsg.class);
                registMsg(onMsg.msg(), cb, onMsg);
            }
        }
    }

    public void unRegistMsg(Object target) {
        for (Field f : msgFields(target)) {
            OnMsgCallback cb = callbackOf(f, target);
            if (cb != null) {
                unRegistMsg(f.getAnnotation(OnMsg.class).msg(), cb);
            }
        }
    }

    public void registMsg(int[] msgs, OnMsgCallback callback, OnMsg onMsg) {
        List<McMsg> replay = new ArrayList<McMsg>();
        synchronized (this) {
            for (int what : msgs) {
                CopyOnWriteArrayList<Entry> list = listeners.get(what);
                if (list == null) {
                    list = new CopyOnWriteArrayList<Entry>();
                    listeners.put(what, list);
                }
                if (indexOf(list, callback) < 0) {
                    list.add(new Entry(callback, onMsg.ui()));
                    McMsg last = lastMsgs.get(what);
                    if (onMsg.useLastMsg() && last != null) {
                        replay.add(last);
                    }
                }
            }
        }
        for (McMsg m : replay) {
            deliver(new Entry(callback, onMsg.ui()), m);
        }
    }

    public synchronized void unRegistMsg(int[] msgs, OnMsgCallback callback) {
        for (int what : msgs) {
            CopyOnWriteArrayList<Entry> list = listeners.get(what);
            int i = list == null ? -1 : indexOf(list, callback);
            if (i >= 0) {
                list.remove(i);
            }
        }
    }

    public void sendMsg(int what) {
        sendMsg(McMsg.newInstance(what, null));
    }

    /** Hands the message to each receiver of its id in registration order, until one returns true. */
    public void sendMsg(final McMsg mm) {
        final CopyOnWriteArrayList<Entry> list;
        synchronized (this) {
            lastMsgs.put(mm.what, mm);
            list = listeners.get(mm.what);
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(list, mm);
        } else {
            // receivers that want the main thread get the message there; the others on this thread
            List<Entry> here = new ArrayList<Entry>();
            for (Entry e : list) {
                if (!e.ui) {
                    here.add(e);
                }
            }
            if (dispatch(here, mm)) {
                return;
            }
            final List<Entry> ui = new ArrayList<Entry>(list);
            ui.removeAll(here);
            mainHandler.post(new Runnable() {
                public void run() {
                    dispatch(ui, mm);
                }
            });
        }
    }

    private boolean dispatch(List<Entry> list, McMsg mm) {
        for (Entry e : list) {
            if (e.callback.handleMsg(toMessage(mm))) {
                return true;
            }
        }
        return false;
    }

    private void deliver(final Entry e, final McMsg mm) {
        if (!e.ui || Looper.myLooper() == Looper.getMainLooper()) {
            e.callback.handleMsg(toMessage(mm));
        } else {
            mainHandler.post(new Runnable() {
                public void run() {
                    e.callback.handleMsg(toMessage(mm));
                }
            });
        }
    }

    private static Message toMessage(McMsg mm) {
        Message msg = Message.obtain();
        msg.what = mm.what;
        msg.obj = mm.obj;
        return msg;
    }

    private static int indexOf(List<Entry> list, OnMsgCallback cb) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).callback == cb) {
                return i;
            }
        }
        return -1;
    }

    private static List<Field> msgFields(Object target) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("android.")) {
                break;
            }
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(OnMsg.class)) {
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static OnMsgCallback callbackOf(Field f, Object target) {
        try {
            f.setAccessible(true);
            return (OnMsgCallback) f.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
