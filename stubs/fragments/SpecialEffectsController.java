// Stand-in for the special effects controller.
package fragments;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SpecialEffectsController {
    public final List<Operation> pendingOperations = new ArrayList<>();
    public final List<Operation> runningOperations = new ArrayList<>();

    public static class Operation {
        public final Set<Object> effects = new HashSet<>();
        public boolean completed;

        public void completeEffect(Object effect) {
            effects.remove(effect);
            completed = effects.isEmpty();
        }
    }

    public static class FragmentOperation extends Operation {
    }
}
