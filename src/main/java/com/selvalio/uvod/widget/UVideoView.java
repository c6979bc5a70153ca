/*
 * Wraps a VideoPlayerView in a FrameLayout and keeps the playback settings (listeners, media
 * profile, render, aspect ratio, HUD table and media controller) so they can be replayed onto a
 * new player. Each setVideoPath or setVideoURI call tears the current player down in
 * rebuildPlayer, builds and prepares a fresh one with the stored settings, and then sets the
 * source and aspect ratio. The position read from the old player is kept in seekPosition and
 * applied by internalPreparedListener once the new player is prepared. Most remaining methods
 * forward to the player.
 */
package com.selvalio.uvod.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TableLayout;

import com.selvalio.uvod.IMediaController;
import com.selvalio.uvod.UMediaPlayer;
import com.selvalio.uvod.UMediaPlayer.OnCompletionListener;
import com.selvalio.uvod.UMediaPlayer.OnErrorListener;
import com.selvalio.uvod.UMediaPlayer.OnInfoListener;
import com.selvalio.uvod.UMediaPlayer.OnPreparedListener;
import com.selvalio.uvod.UMediaProfile;
import com.selvalio.uvod.UPlayerStateListener;
import com.selvalio.uvod.info.PlayerNames;
import com.selvalio.uvod.info.VideoPlayerView;

import merge.tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class UVideoView extends FrameLayout {

    /**
     * Aspect-ratio codes; pendingAspectRatio starts at VIDEO_RATIO_FIT_PARENT (0).
     */
    public static final int VIDEO_RATIO_FIT_PARENT = 0;
    public static final int VIDEO_RATIO_FILL_PARENT = 1;
    public static final int VIDEO_RATIO_WRAP_CONTENT = 2;
    public static final int VIDEO_RATIO_MATCH_PARENT = 3;
    public static final int VIDEO_RATIO_16_9_FIT_PARENT = 4;
    public static final int VIDEO_RATIO_4_3_FIT_PARENT = 5;

    private String videoPath;

    private UMediaProfile mediaProfile;
    VideoPlayerView player;
    /**
     * Taken from the old player in rebuildPlayer and applied on the next prepare; only
     * release(true) resets it to 0, so the value survives later rebuilds that found no player in
     * playback state.
     */
    int seekPosition;
    private TableLayout hudView;
    private IMediaController mediaController;
    /**
     * Last ratio chosen by toggleAspectRatio or applyAspectRatio, reapplied after every new data
     * source.
     */
    private int pendingAspectRatio = VIDEO_RATIO_FIT_PARENT;
    private int render = PlayerNames.RENDER_TEXTURE_VIEW;
    OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private UPlayerStateListener playerStateListener;

    /**
     * Reads onPreparedListener at callback time, so setOnPreparedListener takes effect even for
     * the current player, and the seek runs before the caller is told. Example: a rebuild taken at
     * position 42000 seeks the new player to 42000 once it is prepared.
     */
    OnPreparedListener internalPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(UMediaPlayer mp) {
            if (seekPosition != 0) {
                player.seekTo(seekPosition);
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
        }
    };

    public UVideoView(Context context) {
        super(context);
        initView(context);
    }

    public UVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument FrameLayout constructor exists from API 21 on, which the TargetApi
     * annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Gives the view a player from construction on, so onPause, setRender and similar methods can
     * call it without a null check before any source is set.
     */
    private void initView(Context context) {
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        player = new VideoPlayerView(context);
        player.setLayoutParams(params);
        this.addView(player);
        mediaProfile = new UMediaProfile();
    }

    public void onPause() {
        player.onHostPause();
    }

    public void onResume() {
        player.onHostResume();
    }

    public void onDestroy() {
        player.onHostDestroy();
    }

    public void setVideoPath(String path) {
        // TextUtils.isEmpty rejects both null and an empty string.
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("uri is null.");
        }
        // The rebuild must come first: it discards the old player, and the source and ratio are
        // then set on the new one.
        rebuildPlayer();
        videoPath = path;
        player.setDataSource(videoPath);
        player.setAspectRatio(pendingAspectRatio);
    }

    private void rebuildPlayer() {
        if (player != null) {
            // The position is saved only when the old player is in playback state; otherwise
            // seekPosition keeps its earlier value.
            if (player.isInPlaybackState()) {
                seekPosition = this.player.getCurrentPosition();
                this.player.stopPlayback();
            }
            if (this.player.isBackgroundPlayEnabled()) {
                this.player.stopBackgroundPlay();
            }
            // release(false) frees the player but keeps the stored listeners, profile, HUD and
            // controller that are reapplied below.
            release(false);
        }
        // Removes every child of this layout, not only the player.
        this.removeAllViews();
        player = null;
        if (player == null) {
            player = new VideoPlayerView(getContext());
            FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            player.setLayoutParams(params);
            this.addView(player);
        }
        // Listeners, profile and render go on before prepare() so the new player has them from the
        // start.
        player.setOnPreparedListener(internalPreparedListener);
        player.setOnErrorListener(onErrorListener);
        player.setOnCompletionListener(onCompletionListener);
        player.setOnInfoListener(onInfoListener);
        player.setOnPlayerStateListener(playerStateListener);
        player.setMediaProfile(mediaProfile);
        player.setRender(render);
        player.prepare();

        // The HUD and controller are attached after prepare(), and only if one was set through
        // setHudView or setMediaController.
        if (hudView != null) {
            player.setHudView(hudView);
        }

        if (mediaController != null) {
            player.setMediaController(mediaController);
        }
    }

    /**
     * Stored only; it reaches a player at the next rebuild, unlike setRender, which also updates
     * the current player.
     */
    public void setHudView(TableLayout tableLayout) {
        hudView = tableLayout;
    }

    public void setRender(int render) {
        // Stored so that later rebuilds reuse it.
        this.render = render;
        player.setRender(render);
    }

    public void setVideoURI(Uri uri) {
        if (uri == null) {
            throw new IllegalArgumentException("uri is null.");
        }
        rebuildPlayer();
        // Unlike setVideoPath, this leaves videoPath unchanged.
        player.setDataSource(uri);
        player.setAspectRatio(pendingAspectRatio);
    }

    public void stopPlayback() {
        player.stopPlayback();
    }

    /**
     * This setter and the listener setters below only store the value; apart from the prepared
     * listener, it reaches a player at the next setVideoPath or setVideoURI.
     */
    public void setMediaController(IMediaController mediaController) {
        this.mediaController = mediaController;
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }


    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    public void releaseWithoutStop() {
        if (player != null)
            player.releaseWithoutStop();
    }

    /**
     * With clearTarget true, every stored listener, the HUD, the controller, the path and the seek
     * position are dropped and clear() is called on the profile's getMap(), so a later rebuild
     * starts bare; render and pendingAspectRatio are kept either way, and player is not set to
     * null.
     */
    public void release(boolean clearTarget) {
        if (player != null) {
            player.release(clearTarget);
        }
        if (clearTarget) {
            onErrorListener = null;
            onPreparedListener = null;
            onCompletionListener = null;
            onInfoListener = null;
            playerStateListener = null;
            if (mediaProfile != null) {
                mediaProfile.getMap().clear();
            }
            hudView = null;
            mediaController = null;
            videoPath = null;
            seekPosition = 0;
        }
    }

    /**
     * From here on, most methods that forward to the player do nothing without one, or return 0,
     * false or null.
     */
    public void start() {
        if (player != null)
            player.start();
    }

    public void pause() {
        if (player != null)
            player.pause();
    }

    public int getDuration() {
        if (player != null)
            return player.getDuration();
        return 0;
    }

    public int getCurrentPosition() {
        if (player != null)
            return player.getCurrentPosition();
        return 0;
    }

    public void seekTo(int msec) {
        if (player != null)
            player.seekTo(msec);
    }

    public boolean isPlaying() {
        if (player != null)
            return player.isPlaying();
        return false;
    }

    public int getBufferPercentage() {
        if (player != null)
            return player.getBufferPercentage();
        return 0;
    }

    public boolean isInPlaybackState() {
        if (player != null)
            return player.isInPlaybackState();
        return false;
    }

    public boolean canPause() {
        if (player != null)
            return player.canPause();
        return false;
    }

    public boolean canSeekBackward() {
        if (player != null)
            return player.canSeekBackward();
        return false;
    }

    public boolean canSeekForward() {
        if (player != null)
            return player.canSeekForward();
        return false;
    }

    public int getAudioSessionId() {
        if (player != null)
            return player.getAudioSessionId();
        return 0;
    }

    public int toggleAspectRatio() {
        if (player != null) {
            // The new ratio is stored so the next player after a rebuild starts with it; without a
            // player, 0 is returned and pendingAspectRatio stays as it is.
            pendingAspectRatio = player.toggleAspectRatio();
            return pendingAspectRatio;
        }
        return 0;
    }

    /**
     * The ratio is stored in pendingAspectRatio for the next player, and with a player it also
     * goes straight to it.
     */
    public int applyAspectRatio(int aspectRatio) {
        pendingAspectRatio = aspectRatio;
        // With a player, the result is whatever the player's setAspectRatio returns; without one
        // it is the argument, for example 4 for VIDEO_RATIO_16_9_FIT_PARENT.
        if (player != null) {
            return player.setAspectRatio(aspectRatio);
        }
        pendingAspectRatio = aspectRatio;
        return pendingAspectRatio;
    }

    public int toggleRender() {
        if (player != null) {
            // Keeps render in step with the player so that rebuilds keep the toggled render;
            // without a player, render is unchanged and 0 is returned.
            render = player.toggleRender();
            return render;
        }
        return 0;
    }

    public boolean isBackgroundPlayEnabled() {
        if (player != null) {
            return player.isBackgroundPlayEnabled();
        }
        return false;
    }

    public void enterBackground() {
        if (player != null) {
            player.enterBackground();
        }
    }

    public void stopBackgroundPlay() {
        if (player != null) {
            player.stopBackgroundPlay();
        }
    }

    public void showMediaInfo() {
        if (player != null) {
            player.showMediaInfo();
        }
    }


    public ITrackInfo[] getTrackInfo() {
        if (player != null) {
            return player.getTrackInfo();
        }
        return null;
    }

    public void selectTrack(int track) {
        if (player != null) {
            player.selectTrack(track);
        }
    }

    public void deselectTrack(int track) {
        if (player != null) {
            player.deselectTrack(track);
        }
    }

    public int getSelectedTrack(int trackType) {
        if (player != null) {
            return player.getSelectedTrack(trackType);
        }
        return 0;
    }

    /**
     * Takes effect at the next rebuild, since only rebuildPlayer hands mediaProfile to a player.
     */
    public void setMediaPorfile(UMediaProfile mediaProfile) {
        this.mediaProfile = mediaProfile;
    }

    public void setOnPlayerStateListener(UPlayerStateListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    public UMediaProfile getMediaProfile() {
        return mediaProfile;
    }

    public UMediaPlayer getInernalMediaPlayer() {
        if (player != null) {
            return player.getInternalMediaPlayer();
        }
        return null;
    }

    public boolean isLiveStreaming() {
        if (player != null) {
            return player.isLiveStreaming();
        }
        return false;
    }

    /**
     * Static helpers that map a code to display text through PlayerNames.
     */
    public static String getPlayerText(Context context, int type) {
        return PlayerNames.getPlayerName(context, type);
    }

    public static String getAspectRatioText(Context context, int aspectRatio) {
        return PlayerNames.getAspectRatioName(context, aspectRatio);
    }

    public static String getRenderText(Context context, int render) {
        return PlayerNames.getRenderName(context, render);
    }

}
