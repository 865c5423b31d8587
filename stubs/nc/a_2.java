// Stand-in for a value whose I() is applied.
package nc;

public interface a_2 {
    Object I();
}
