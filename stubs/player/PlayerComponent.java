// Stand-in for a player component with update().
package player;

public class PlayerComponent {
    public int updates;

    public void update() {
        updates++;
    }
}
