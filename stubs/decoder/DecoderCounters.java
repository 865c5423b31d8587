// Stand-in for a decoder's counters.
package decoder;

public class DecoderCounters {
}
