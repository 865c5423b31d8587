// Stand-in for video renderer events.
package video;

public interface VideoRendererEvents {
    void onVideoDecoderReleased(String decoderName);

    class VideoEventDispatcher {
        public VideoRendererEvents listener;
    }
}
