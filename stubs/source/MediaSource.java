// Stand-in for a media source's period key.
package source;

public interface MediaSource {
    class PeriodKey {
        public Object periodUid;
        public int adGroupIndex = -1;

        public boolean isAd() {
            return adGroupIndex != -1;
        }
    }
}
