// Stand-in for the default effects controller.
package fragments;

public class DefaultEffectsController {
    public static class TransitionEffect {
    }
}
