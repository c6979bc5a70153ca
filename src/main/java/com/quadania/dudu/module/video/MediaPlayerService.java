package com.quadania.dudu.module.video;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Keeps the shared player alive while no screen shows it (background playback).
 */
public class MediaPlayerService extends Service {
    private static IMediaPlayer mediaPlayer;

    public static void setMediaPlayer(IMediaPlayer player) {
        mediaPlayer = player;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
