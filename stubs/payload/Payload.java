// Stand-in for a bridged message payload.
package payload;

public class Payload {
}
