// Stand-in for ijkplayer's IMediaDataSource (the SDK's repackaged copy): media bytes from the app.
package merge.tv.danmaku.ijk.media.player.misc;

public interface IMediaDataSource {
}
