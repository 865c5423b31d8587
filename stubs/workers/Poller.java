// Stand-in for a poller that counts its polls.
package workers;

public class Poller {
    public int polls;

    public static void poll(Poller poller) {
        poller.polls++;
    }
}
