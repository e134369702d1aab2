package unnamed;

import com.android.internal.util.Predicate;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;

/**
 * The children of the title card's details container whose visibility setPlayerLayout leaves as it is:
 * the player container (guess: no file names the exempted children).
 */
public final class ChildVisibilityPredicateFirst implements Predicate<Integer> {
    private final CommonTitleCardFragment fragment;

    public ChildVisibilityPredicateFirst(CommonTitleCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean apply(Integer id) {
        return id == R.id.playerContainerFragment;
    }
}
