// Stand-in for the video kernel's media source type (GSYVideoPlayer, not served): the source a
// player task reports on; the app only passes it along.
package media;

public interface MediaSource {
}
