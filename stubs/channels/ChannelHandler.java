// Stand-in for a platform channel handler and its reply.
package channels;

public interface ChannelHandler {
    interface Reply {
        void send(Object reply);
    }
}
