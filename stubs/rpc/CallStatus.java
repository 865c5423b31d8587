// Stand-in for an RPC call's closing status.
package rpc;

public class CallStatus {
}
