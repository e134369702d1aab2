package downloads;

import androidx.fragment.app.Fragment;

/**
 * Holds one Fragment reference that cannot be reassigned.
 */
public final class FragmentHolder {
    public final Fragment fragment;

    public FragmentHolder(final Fragment fragment) {
        this.fragment = fragment;
    }
}
