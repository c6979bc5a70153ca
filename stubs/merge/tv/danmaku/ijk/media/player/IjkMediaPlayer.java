// Stand-in for ijkplayer's IjkMediaPlayer (the SDK's repackaged copy): the native player is absent; options are
// kept, statistics read 0 and playback runs on the AbstractMediaPlayer stand-in engine.
package merge.tv.danmaku.ijk.media.player;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer extends AbstractMediaPlayer {
    public static final String SDL_FCC_RV32 = "fcc-rv32";

    private final Map<String, Object> options = new HashMap<>();
    private float speed = 1.0f;
    private OnControlMessageListener onControlMessageListener;
    private OnMediaCodecSelectListener onMediaCodecSelectListener;
    private OnNativeInvokeListener onNativeInvokeListener;

    public interface OnControlMessageListener {
        String onControlResolveSegmentUrl(int segment);
    }

    public interface OnMediaCodecSelectListener {
        String onMediaCodecSelect(IMediaPlayer mp, String mimeType, int profile, int level);
    }

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setDataSource(String path, Map<String, String> headers) {
        setDataSource(path);
    }

    public void setOnControlMessageListener(OnControlMessageListener listener) {
        onControlMessageListener = listener;
    }

    public void setOnMediaCodecSelectListener(OnMediaCodecSelectListener listener) {
        onMediaCodecSelectListener = listener;
    }

    public void setOnNativeInvokeListener(OnNativeInvokeListener listener) {
        onNativeInvokeListener = listener;
    }

    public int getSelectedTrack(int trackType) {
        return -1;
    }

    public void selectTrack(int track) {
    }

    public void deselectTrack(int track) {
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed(float defaultSpeed) {
        return speed;
    }

    public Bundle getMediaMeta() {
        return new Bundle();
    }

    public int getVideoDecoder() {
        return 0;
    }

    public float getVideoOutputFramesPerSecond() {
        return 0;
    }

    public float getVideoDecodeFramesPerSecond() {
        return 0;
    }

    public long getVideoCachedDuration() {
        return 0;
    }

    public long getAudioCachedDuration() {
        return 0;
    }

    public long getVideoCachedBytes() {
        return 0;
    }

    public long getAudioCachedBytes() {
        return 0;
    }

    public long getVideoCachedPackets() {
        return 0;
    }

    public long getAudioCachedPackets() {
        return 0;
    }

    public long getAsyncStatisticBufBackwards() {
        return 0;
    }

    public long getAsyncStatisticBufForwards() {
        return 0;
    }

    public long getAsyncStatisticBufCapacity() {
        return 0;
    }

    public long getBitRate() {
        return 0;
    }

    public long getTcpSpeed() {
        return 0;
    }

    public long getSeekLoadDuration() {
        return 0;
    }
}
