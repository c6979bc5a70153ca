// Stand-in for ijkplayer's MediaInfo (the SDK's repackaged copy): names of the player and decoders.
package merge.tv.danmaku.ijk.media.player;

public class MediaInfo {
    public String mMediaPlayerName;
    public String mVideoDecoder;
}
