// Stand-in for an encoding of event payloads.
package b5;

public final class c_2 {
}
