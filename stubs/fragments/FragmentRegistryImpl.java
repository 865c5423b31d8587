// Stand-in for the fragment manager implementation.
package fragments;

public class FragmentRegistryImpl extends FragmentRegistry {
    public Object findByTag(String tag) {
        return fragments.get(tag);
    }
}
