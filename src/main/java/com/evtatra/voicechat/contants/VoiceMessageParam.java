package com.evtatra.voicechat.contants;

/**
 * Settings of the voice SDK and the commands of the voice server's protocol.
 */
public class VoiceMessageParam {
    public static int GameID;
    public static int ZoneID;
    public static int UserID;

    /** Recordings shorter than this many seconds are dropped. */
    public static int record_short_time = 1;
    /** Recordings stop at this many seconds. */
    public static int record_long_time = 60;

    /** The voice server, as the dispatch server names it. */
    public static String voiceIp;
    public static int voicePort;

    /** The dispatch server that names the voice server. */
    public static String dispatchHost = "voice.dudu.example";
    public static int dispatchPort = 8120;

    public static final int VERSION = 1;

    public static final short CMD_VERSION = 1;
    public static final short CMD_LOGIN = 2;
    public static final short CMD_UPLOAD = 3;
    public static final short CMD_DOWNLOAD = 4;
    public static final short CMD_SERVER_IP = 5;

    /** Login types. */
    public static final int LOGIN_UPLOAD = 1;
    public static final int LOGIN_DOWNLOAD = 2;
}
