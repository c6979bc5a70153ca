/*
 * Keeps one static IjkMediaPlayer for the whole module. getInstance creates it lazily through
 * createPlayer. enterBackground and releaseDisplay pass it to MediaPlayerService to keep holding.
 * logout detaches it from that service, then resets, releases and clears it, so the next
 * getInstance call builds a fresh player.
 */
package com.quadania.dudu.module.video;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MediaPlayerManager {

    private static IMediaPlayer mMediaPlayer = null;
    public static boolean isVideo=false;

    /**
     * The flag only takes effect when the player is first created; later calls return the existing
     * player whatever is passed.
     */
    public static IMediaPlayer getInstance(boolean usingMediaCodec) {
        if (mMediaPlayer == null) {
            mMediaPlayer = createPlayer(2, usingMediaCodec);
        }
        return mMediaPlayer;
    }

    public static IMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }


    public static void logout() {
        if (mMediaPlayer != null) {
            //释放播放
            MediaPlayerService.setMediaPlayer(null);
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public static void releaseDisplay() {
        enterBackground();
    }


    public static void enterBackground() {
        // 交给后台服务继续持有播放器
        if (mMediaPlayer != null) {
            MediaPlayerService.setMediaPlayer(mMediaPlayer);
        }
    }

    public static IMediaPlayer createPlayer(int type, boolean usingMediaCodec) {
        tv.danmaku.ijk.media.player.IjkMediaPlayer ijkMediaPlayer = new tv.danmaku.ijk.media.player.IjkMediaPlayer();
        ijkMediaPlayer.setOption(tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", usingMediaCodec ? 1 : 0);
        //探测帧的大小
        ijkMediaPlayer.setOption(tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probsize", 4096);
        // FFmpeg measures analyzeduration in microseconds, so stream analysis is capped at two
        // seconds.
        ijkMediaPlayer.setOption(tv.danmaku.ijk.media.player.IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 2000000);
        return ijkMediaPlayer;
    }

}
