// Stand-in for ijkplayer's IMediaPlayer: the calls the app makes on its shared player.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    void reset();

    void release();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }
}
