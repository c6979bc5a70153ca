package com.quadania.mobileappsdk.common;

import android.content.Context;

/**
 * Looks up the app's resources by name (0 / "" when absent).
 */
public class ResourceUtil {
    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return id(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return id(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return id(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return id(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return id(context, name, "color");
    }

    public static String getStringForResName(Context context, String name) {
        int id = getStringId(context, name);
        return id == 0 ? "" : context.getString(id);
    }
}
