// Replacement of org.liushui.mycommons InjectHelper: reflection injection of @ViewInject views and @OnClick/@OnItemClick listeners.
package org.liushui.mycommons.android.annotation.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Field;

import org.liushui.mycommons.android.annotation.OnClick;
import org.liushui.mycommons.android.annotation.OnItemClick;
import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.log.McLog;

public class InjectHelper {

    public static void init(Object target, View source) {
        inject(target, source);
    }

    public static void init(Object target, Activity source) {
        inject(target, source);
    }

    public static void init(Object target, Dialog source) {
        inject(target, source);
    }

    /** Walks target's class and its project superclasses; views are looked up in source. */
    private static void inject(Object target, Object source) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("android.")) {
                break;
            }
            for (Field f : c.getDeclaredFields()) {
                ViewInject vi = f.getAnnotation(ViewInject.class);
                if (vi != null) {
                    int id = vi.value() != 0 ? vi.value() : vi.id();
                    set(f, target, find(source, id));
                }
                OnClick oc = f.getAnnotation(OnClick.class);
                if (oc != null) {
                    View.OnClickListener l = (View.OnClickListener) get(f, target);
                    for (int id : oc.value()) {
                        View v = find(source, id);
                        if (v != null) {
                            v.setOnClickListener(l);
                        }
                    }
                }
                OnItemClick oic = f.getAnnotation(OnItemClick.class);
                if (oic != null) {
                    AdapterView.OnItemClickListener l = (AdapterView.OnItemClickListener) get(f, target);
                    for (int id : oic.value()) {
                        View v = find(source, id);
                        if (v instanceof AdapterView) {
                            ((AdapterView<?>) v).setOnItemClickListener(l);
                        }
                    }
                }
            }
        }
    }

    private static View find(Object source, int id) {
        View v;
        if (source instanceof View) {
            v = ((View) source).findViewById(id);
        } else if (source instanceof Activity) {
            v = ((Activity) source).findViewById(id);
        } else {
            v = ((Dialog) source).findViewById(id);
        }
        if (v == null) {
            McLog.w("InjectHelper: no view 0x" + Integer.toHexString(id) + " in " + source);
        }
        return v;
    }

    private static void set(Field f, Object target, Object value) {
        try {
            f.setAccessible(true);
            f.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (IllegalArgumentException e) {
            // a field of another type than the view (SettingFragment's TitleModule) stays as it is
            McLog.w("InjectHelper: " + f + " does not take " + value);
        }
    }

    private static Object get(Field f, Object target) {
        try {
            f.setAccessible(true);
            return f.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
