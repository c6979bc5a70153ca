// Stand-in for ijkplayer's TextureMediaPlayer (the SDK's repackaged copy): forwards every call to the wrapped player.
package merge.tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.util.Map;

import merge.tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import merge.tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class TextureMediaPlayer implements IMediaPlayer {
    private final IMediaPlayer player;

    public TextureMediaPlayer(IMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        player.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        player.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        player.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(String path) {
        player.setDataSource(path);
    }

    @Override
    public void setDataSource(FileDescriptor fd) {
        player.setDataSource(fd);
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        player.setDataSource(mediaDataSource);
    }

    @Override
    public String getDataSource() {
        return player.getDataSource();
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return player.getTrackInfo();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public int getVideoSarNum() {
        return player.getVideoSarNum();
    }

    @Override
    public int getVideoSarDen() {
        return player.getVideoSarDen();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void seekTo(long msec) {
        player.seekTo(msec);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return player.isLooping();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    @Override
    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    @Override
    public MediaInfo getMediaInfo() {
        return player.getMediaInfo();
    }

    @Override
    public void setLogEnabled(boolean enable) {
        player.setLogEnabled(enable);
    }

    @Override
    public boolean isPlayable() {
        return player.isPlayable();
    }

    @Override
    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
        player.setKeepInBackground(keepInBackground);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        player.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        player.setOnInfoListener(listener);
    }
}
