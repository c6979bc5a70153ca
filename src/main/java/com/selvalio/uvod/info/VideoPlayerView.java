package com.selvalio.uvod.info;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.TableLayout;

import com.quadania.dudu.R;
import com.selvalio.uvod.IMediaController;
import com.selvalio.uvod.UMediaPlayer;
import com.selvalio.uvod.UMediaProfile;
import com.selvalio.uvod.UPlayerStateListener;

import merge.tv.danmaku.ijk.media.player.MediaInfo;
import merge.tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * One UMediaPlayer drawn into a TextureView. The playback state follows the player's events:
 * idle, preparing, prepared, playing, paused, completed or error; the target state is where the
 * caller wants it to go once it can.
 */
public class VideoPlayerView extends FrameLayout {
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private static final int ASPECT_RATIO_COUNT = 6;

    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private Uri uri;
    private UMediaPlayer mediaPlayer;
    private UMediaProfile mediaProfile = new UMediaProfile();
    private TextureView renderView;
    private Surface surface;
    private int aspectRatio;
    private int render = PlayerNames.RENDER_TEXTURE_VIEW;
    private int bufferPercentage;
    private InfoTable hud;
    private IMediaController mediaController;

    private UMediaPlayer.OnPreparedListener onPreparedListener;
    private UMediaPlayer.OnCompletionListener onCompletionListener;
    private UMediaPlayer.OnErrorListener onErrorListener;
    private UMediaPlayer.OnInfoListener onInfoListener;
    private UPlayerStateListener playerStateListener;

    private final UPlayerStateListener stateTracker = new UPlayerStateListener() {
        @Override
        public void onPlayerStateChanged(State state, int extra1, Object extra2) {
            switch (state) {
                case PREPARED:
                    currentState = STATE_PREPARED;
                    if (hud != null) {
                        hud.addRow(getContext().getString(R.string.uvod_mi_source), String.valueOf(uri));
                    }
                    // only when the player does not start itself on prepared (start-on-prepared 0)
                    if (targetState == STATE_PLAYING && mediaProfile.getInteger("start-on-prepared", 1) == 0) {
                        start();
                    }
                    break;
                case START:
                    currentState = STATE_PLAYING;
                    break;
                case PAUSE:
                    currentState = STATE_PAUSED;
                    break;
                case COMPLETED:
                    currentState = STATE_COMPLETED;
                    targetState = STATE_COMPLETED;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(Error error, int extra1, Object extra2) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
        }

        @Override
        public void onPlayerInfo(Info info, int extra1, Object extra2) {
            if (info == Info.BUFFERING_UPDATE && extra2 instanceof Integer) {
                bufferPercentage = (Integer) extra2;
            }
        }
    };

    public VideoPlayerView(Context context) {
        super(context);
    }

    /**
     * Adds the render view; the source is opened by setDataSource.
     */
    public void prepare() {
        removeAllViews();
        renderView = new TextureView(getContext());
        // not opaque: until a frame comes, the view's dark placeholder background shows through
        renderView.setOpaque(false);
        renderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setDataSource(String path) {
        setDataSource(Uri.parse(path));
    }

    public void setDataSource(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        release(false);
        mediaPlayer = new UMediaPlayer(getContext(), mediaProfile);
        mediaPlayer.setOnPlayerStateListener(stateTracker);
        if (playerStateListener != null) {
            mediaPlayer.setOnPlayerStateListener(playerStateListener);
        }
        if (onPreparedListener != null) {
            mediaPlayer.setOnPreparedListener(onPreparedListener);
        }
        if (onCompletionListener != null) {
            mediaPlayer.setOnCompletionListener(onCompletionListener);
        }
        if (onErrorListener != null) {
            mediaPlayer.setOnErrorListener(onErrorListener);
        }
        if (onInfoListener != null) {
            mediaPlayer.setOnInfoListener(onInfoListener);
        }
        mediaPlayer.setDataSource(getContext(), uri);
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.prepareAsync();
        currentState = STATE_PREPARING;
        if (mediaController != null) {
            mediaController.setEnabled(true);
        }
    }

    public boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        targetState = STATE_PAUSED;
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    public void release(boolean clearTarget) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentState = STATE_IDLE;
        if (clearTarget) {
            targetState = STATE_IDLE;
        }
    }

    /**
     * Keeps playing but stops drawing into this view.
     */
    public void releaseWithoutStop() {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
    }

    public void onHostPause() {
        if (!isBackgroundPlayEnabled()) {
            int target = targetState;
            pause();
            targetState = target;
        }
    }

    public void onHostResume() {
        if (targetState == STATE_PLAYING) {
            start();
        }
    }

    public void onHostDestroy() {
        if (isBackgroundPlayEnabled()) {
            enterBackground();
        } else {
            release(true);
        }
    }

    public boolean isBackgroundPlayEnabled() {
        return mediaProfile.getInteger("enable-background-play", 0) == 1;
    }

    public void enterBackground() {
        releaseWithoutStop();
    }

    public void stopBackgroundPlay() {
        release(true);
    }

    public int getDuration() {
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    public boolean canPause() {
        return isInPlaybackState();
    }

    public boolean canSeekBackward() {
        return !isLiveStreaming();
    }

    public boolean canSeekForward() {
        return !isLiveStreaming();
    }

    public boolean isLiveStreaming() {
        return mediaProfile.getInteger("live-streaming", 0) == 1;
    }

    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    public int setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
        return aspectRatio;
    }

    public int toggleAspectRatio() {
        return setAspectRatio((aspectRatio + 1) % ASPECT_RATIO_COUNT);
    }

    public void setRender(int render) {
        this.render = render;
    }

    /**
     * Alternates between the SurfaceView and the TextureView render.
     */
    public int toggleRender() {
        render = render == PlayerNames.RENDER_TEXTURE_VIEW ? PlayerNames.RENDER_SURFACE_VIEW : PlayerNames.RENDER_TEXTURE_VIEW;
        return render;
    }

    public void setHudView(TableLayout tableLayout) {
        hud = new InfoTable(getContext(), tableLayout);
    }

    public void setMediaController(IMediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        controller.setAnchorView(this);
        controller.setEnabled(isInPlaybackState());
    }

    /**
     * A dialog listing player, source, picture size, length and decoder.
     */
    public void showMediaInfo() {
        if (mediaPlayer == null) {
            return;
        }
        Context context = getContext();
        MediaInfo info = mediaPlayer.getMediaInfo();
        InfoTable table = new InfoTable(context);
        table.addRow(context.getString(R.string.uvod_media_info));
        table.addRow(context.getString(R.string.uvod_mi_player), info == null ? "" : info.mMediaPlayerName);
        table.addRow(context.getString(R.string.uvod_mi_source), String.valueOf(uri));
        table.addRow(context.getString(R.string.uvod_mi_resolution), mediaPlayer.getVideoWidth() + " x " + mediaPlayer.getVideoHeight());
        table.addRow(context.getString(R.string.uvod_mi_length), String.valueOf(mediaPlayer.getDuration() / 1000) + " s");
        table.addRow(context.getString(R.string.uvod_mi_decoder), info == null || info.mVideoDecoder == null ? "" : info.mVideoDecoder);
        table.createDialog().setPositiveButton(R.string.uvod_close, null).show();
    }

    public ITrackInfo[] getTrackInfo() {
        return mediaPlayer != null ? mediaPlayer.getTrackInfo() : null;
    }

    public void selectTrack(int track) {
        if (mediaPlayer != null) {
            mediaPlayer.selectTrack(track);
        }
    }

    public void deselectTrack(int track) {
        if (mediaPlayer != null) {
            mediaPlayer.deselectTrack(track);
        }
    }

    public int getSelectedTrack(int trackType) {
        return mediaPlayer != null ? mediaPlayer.getSelectedTrack(trackType) : -1;
    }

    public UMediaPlayer getInternalMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaProfile(UMediaProfile profile) {
        mediaProfile = profile != null ? profile : new UMediaProfile();
    }

    public void setOnPreparedListener(UMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(UMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(UMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(UMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPlayerStateListener(UPlayerStateListener listener) {
        playerStateListener = listener;
    }
}
