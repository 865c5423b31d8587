// Stand-in for a consumer.
package l7;

public interface e_2 {
    void accept(Object obj);
}
