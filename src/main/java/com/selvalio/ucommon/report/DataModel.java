/*
 * Holds one playback report as a fluent builder and flattens it into a URL query string. Each
 * setter stores its argument and returns the same instance, so calls chain in any order, and toUrl
 * reads every field once at the end. The model holds plain values only. Calls to step and vals
 * share the step field, and product sits outside the query entirely.
 */
package com.selvalio.ucommon.report;

import android.net.Uri;
import android.text.TextUtils;

public class DataModel {

    private String vid;
    private String host;
    private int step;
    private String loc;
    private String vurl;
    private String pid;
    private String version;
    private String env;
    private String cmid;
    private String pla;
    private String timestamp;
    /**
     * Integer code for the stream container, printed as a bare number in toUrl; 0 when no code was
     * set.
     */
    private int format;
    private String network;
    private String val;
    private String val1;
    private String val2;
    private String bi;
    private String bt;

    /**
     * Public and read directly by callers, but toUrl never writes it, so it never reaches the
     * query string.
     */
    public int product;

    public DataModel vid(String vid) {
        this.vid = vid;
        return this;
    }

    public DataModel host(String host) {
        this.host = host;
        return this;
    }

    public DataModel step(int step) {
        this.step = step;
        return this;
    }

    public DataModel loc(String loc) {
        this.loc = loc;
        return this;
    }

    public DataModel pid(String pid) {
        this.pid = pid;
        return this;
    }

    public DataModel version(String version) {
        this.version = version;
        return this;
    }

    public DataModel env(String env) {
        this.env = env;
        return this;
    }

    public DataModel cmid(String cmid) {
        this.cmid = cmid;
        return this;
    }

    public DataModel platform(String pla) {
        this.pla = pla;
        return this;
    }

    public DataModel timestamp(String time) {
        this.timestamp = time;
        return this;
    }

    public DataModel format(int format) {
        this.format = format;
        return this;
    }

    public DataModel network(String network) {
        this.network = network;
        return this;
    }

    public DataModel vurl(String vurl) {
        this.vurl = vurl;
        return this;
    }

    /**
     * Sets only the public field; it changes nothing in the output of toUrl.
     */
    public DataModel product(int product) {
        this.product = product;
        return this;
    }

    /**
     * Also overwrites step, so whichever of step() and vals() runs last decides the step value
     * that toUrl prints.
     */
    public DataModel vals(int step, String val, String val1, String val2, String bi, String bt) {
        this.step = step;
        this.val = val;
        this.val1 = val1;
        this.val2 = val2;
        this.bi = bi;
        this.bt = bt;

        return this;
    }

    /**
     * Optional string fields are skipped when null or empty, but step, pla, format, network, bi
     * and bt are always written, so an unset pla prints "pla=null". Each value is escaped, the
     * "=" and "&" separators are not, and the result always ends with a trailing "&".
     */
    public String toUrl() {
        StringBuilder sb = new StringBuilder();
        // Uri.encode escapes everything outside letters, digits and a few marks, so a vid of "/a
        // b.mp4" becomes "vid=%2Fa%20b.mp4&".
        if (!TextUtils.isEmpty(vid)) {
            sb.append("vid=").append(Uri.encode(vid)).append("&");
        }
        if (!TextUtils.isEmpty(host)) {
            sb.append("host=").append(Uri.encode(host)).append("&");
        }
        // An int is printed as is and needs no escaping; an unset step prints "step=0".
        sb.append("step=").append(step).append("&");
        if (!TextUtils.isEmpty(loc)) {
            sb.append("loc=").append(Uri.encode(loc)).append("&");
        }
        if (!TextUtils.isEmpty(vurl)) {
            sb.append("vurl=").append(Uri.encode(vurl)).append("&");
        }
        if (!TextUtils.isEmpty(pid)) {
            sb.append("pid=").append(Uri.encode(pid)).append("&");
        }
        if (!TextUtils.isEmpty(version)) {
            sb.append("version=").append(Uri.encode(version)).append("&");
        }
        if (!TextUtils.isEmpty(env)) {
            sb.append("env=").append(Uri.encode(env)).append("&");
        }
        if (!TextUtils.isEmpty(cmid)) {
            sb.append("cmid=").append(Uri.encode(cmid)).append("&");
        }
        sb.append("pla=").append(Uri.encode(pla)).append("&");
        if (!TextUtils.isEmpty(timestamp)) {
            sb.append("timestamp=").append(Uri.encode(timestamp)).append("&");
        }
        // Like step, format is numeric and always present; the default 0 prints "format=0".
        sb.append("format=").append(format).append("&");
        sb.append("network=").append(Uri.encode(network)).append("&");
        if (!TextUtils.isEmpty(val)) {
            sb.append("val=").append(Uri.encode(val)).append("&");
        }
        if (!TextUtils.isEmpty(val1)) {
            sb.append("val1=").append(Uri.encode(val1)).append("&");
        }
        if (!TextUtils.isEmpty(val2)) {
            sb.append("val2=").append(Uri.encode(val2)).append("&");
        }
        sb.append("bi=").append(Uri.encode(bi)).append("&");
        sb.append("bt=").append(Uri.encode(bt)).append("&");

        return sb.toString();
    }
}
