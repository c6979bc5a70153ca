package com.selvalio.ulive.internal.utils.net;

import java.util.regex.Pattern;

/**
 * The parts of a publish URL rtmp://address[:port]/app[/streamId][?query].
 */
public final class ConnectInfo {
    /**
     * Groups: 1 address, 3 port, 4 application, 6 stream id.
     */
    public static final Pattern URL_PATTERN =
            Pattern.compile("^rtmp://([^/:?]+)(:(\\d+))?/([^/?]+)(/([^?]*))?(\\?.*)?$");

    public String rtmpUrl;
    public String address;
    public String host;
    public int port;
    public String appName;
    public String streamId;
    public boolean hostFromQuery;
}
