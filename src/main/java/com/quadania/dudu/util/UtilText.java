package com.quadania.dudu.util;

import com.quadania.dudu.bean.entity.app.AppConfig;
import com.quadania.dudu.core.data.DataCache;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers for request URLs, chat text counts and the forbidden-word list.
 */
public class UtilText {

    /** Emoji tokens in chat text look like 【/12】. */
    static final Pattern EMOJI = Pattern.compile("【/\\d+】");

    /** The forbidden words AppConfig loaded; empty until it has. */
    static List<String> forbiddenWords() {
        AppConfig config = DataCache.getInstance().getAppConfig();
        List<String> words = config == null ? null : config.getForbiddenList();
        return words == null ? new ArrayList<String>() : words;
    }

    /**
     * Appends the parameters, UTF-8 encoded, as a query string: after "?" or, when the url already
     * holds one, after "&". Null values are sent as empty strings.
     */
    public static String httpBuildQuery(String url, Map params) {
        StringBuilder sb = new StringBuilder(url);
        if (params == null || params.isEmpty()) {
            return url;
        }
        char sep = url.indexOf('?') < 0 ? '?' : '&';
        if (url.endsWith("?") || url.endsWith("&")) {
            sep = 0;
        }
        for (Object o : params.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            if (sep != 0) {
                sb.append(sep);
            }
            sep = '&';
            sb.append(string2utf8(String.valueOf(e.getKey()))).append('=')
                    .append(e.getValue() == null ? "" : string2utf8(String.valueOf(e.getValue())));
        }
        return sb.toString();
    }

    /** URL-encodes the text as UTF-8; null gives "". */
    public static String string2utf8(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** Index 0: characters outside emoji tokens; index 1: number of emoji tokens. */
    public static List<Integer> countStringAndEmoji(String text) {
        int emoji = 0;
        int emojiChars = 0;
        if (text == null) {
            text = "";
        }
        Matcher m = EMOJI.matcher(text);
        while (m.find()) {
            emoji++;
            emojiChars += m.end() - m.start();
        }
        List<Integer> list = new ArrayList<>();
        list.add(text.length() - emojiChars);
        list.add(emoji);
        return list;
    }

    /** True when the text holds none of the forbidden words. */
    public static boolean checkForbiddenWords(String text) {
        for (String w : forbiddenWords()) {
            if (w != null && w.length() > 0 && text.contains(w)) {
                return false;
            }
        }
        return true;
    }

    /** Replaces each forbidden word with as many '*' as it has characters. */
    public static String filtForbiddenWords(String text) {
        for (String w : forbiddenWords()) {
            if (w != null && w.length() > 0 && text.contains(w)) {
                text = text.replace(w, new String(new char[w.length()]).replace('\0', '*'));
            }
        }
        return text;
    }
}
