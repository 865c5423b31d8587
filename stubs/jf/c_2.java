// Stand-in for a consumer.
package jf;

public interface c_2 {
    void accept(Object obj);
}
