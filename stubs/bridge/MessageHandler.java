// Stand-in for a handler of bridged messages.
package bridge;

import payload.Payload;

public interface MessageHandler {
    void handle(Payload payload);
}
