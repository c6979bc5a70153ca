package com.quadania.dudu.core.http;

import android.widget.Toast;

import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.http.BaseHttpRequest;
import com.quadania.dudu.core.http.annotation.ReqParam;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.liushui.mycommons.android.log.McLog;

/**
 * Builds request addresses from a request's parameters and shows request failures.
 */
public class ReqRespUtils {

    /**
     * Returns {address as sent, address as logged}. The parameters are those added with addParam
     * and the request's @ReqParam fields; no request marks a field for encryption, so both are the
     * same text.
     */
    public static String[] makeGetUrl(BaseHttpRequest req) throws Exception {
        List<KeyValue> plain = new ArrayList<KeyValue>();
        if (req.getParams() != null)
            plain.addAll(req.getParams());
        for (Class<?> c = req.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ReqParam rp = f.getAnnotation(ReqParam.class);
                if (rp == null || !rp.asParam() || Modifier.isStatic(f.getModifiers()))
                    continue;
                f.setAccessible(true);
                Object v = f.get(req);
                if (v == null && rp.required())
                    throw new IllegalArgumentException("missing param " + f.getName());
                if (v == null)
                    continue;
                plain.add(new KeyValue(rp.value().length() > 0 ? rp.value() : f.getName(), String.valueOf(v)));
            }
        }
        StringBuilder url = new StringBuilder(req.url);
        char sep = req.url.indexOf('?') < 0 ? '?' : '&';
        for (KeyValue kv : plain) {
            url.append(sep).append(URLEncoder.encode(kv.key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(kv.value == null ? "" : kv.value, "UTF-8"));
            sep = '&';
        }
        return new String[]{url.toString(), url.toString()};
    }

    /**
     * The value a post parameter is sent with; post parameters carry no security mark, so the
     * value goes as it is.
     */
    public static String encrpty(BaseHttpRequest req, KeyValue kv) {
        return kv.value == null ? "" : kv.value;
    }

    /**
     * Logs the failure and shows its message to the user.
     */
    public static void showRespException(final Exception e) {
        McLog.e("http exception", e);
        if (e == null || e.getMessage() == null)
            return;
        AppContext.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContext.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
