// Stand-in for a listener set and the event that it invokes on a listener.
package l7;

public interface m_2 {
    interface a_2 {
        void invoke(Object listener);
    }
}
