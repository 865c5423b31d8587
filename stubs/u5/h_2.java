// Stand-in for an extractor.
package u5;

public interface h_2 {
}
