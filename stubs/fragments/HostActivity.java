// Stand-in for an activity that hosts fragments.
package fragments;

public interface HostActivity {
    FragmentRegistryImpl getHostFragmentManager();
}
