// Stand-in for a player component with its receiver count and update().
package player;

public class PlayerComponent {
    public int updates;

    public void update() {
        updates++;
    }

    public static class Receiver {
        public static int count;
    }
}
