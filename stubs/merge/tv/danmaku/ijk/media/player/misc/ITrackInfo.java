// Stand-in for ijkplayer's ITrackInfo (the SDK's repackaged copy): one stream of the media.
package merge.tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
}
