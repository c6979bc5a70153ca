package com.quadania.mobileappsdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.quadania.mobileappsdk.common.ZTSharedPrefs;

import java.util.Locale;

/**
 * The SDK pages' language: the saved setting "evvenia_base_Language" (e.g. "zh", "en"), else the device's.
 */
public class LanguageUtils {
    public static Context updateLanguage(Context context) {
        String language = ZTSharedPrefs.getString(context, "evvenia_base_Language");
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(Locale.forLanguageTag(language));
        return context.createConfigurationContext(config);
    }
}
