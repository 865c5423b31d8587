// Stand-in for a lazily provided value.
package components;

public interface LazyValue<T> {
    T get();
}
