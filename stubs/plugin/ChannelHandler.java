// Stand-in for a channel handler's reply.
package plugin;

public interface ChannelHandler {
    interface Reply {
        void reply(Object result);
    }
}
