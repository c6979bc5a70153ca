// Stand-in for ijkplayer's AndroidMediaPlayer (the SDK's repackaged copy): same stand-in engine as AbstractMediaPlayer.
package merge.tv.danmaku.ijk.media.player;

public class AndroidMediaPlayer extends AbstractMediaPlayer {
}
