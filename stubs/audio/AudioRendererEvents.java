// Stand-in for audio renderer events.
package audio;

import decoder.DecoderCounters;

public interface AudioRendererEvents {
    void onAudioDisabled(DecoderCounters counters);

    class AudioEventDispatcher {
        public AudioRendererEvents listener;
    }
}
