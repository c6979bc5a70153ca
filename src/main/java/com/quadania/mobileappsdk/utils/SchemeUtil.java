package com.quadania.mobileappsdk.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Whether some installed app can open a custom-scheme URL.
 */
public class SchemeUtil {
    public static boolean isValidForScheme(Context context, String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
