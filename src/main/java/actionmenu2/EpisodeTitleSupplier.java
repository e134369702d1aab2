/*
 * Supplies one short label string, chosen by index, from the presenter's context. The presenter
 * builds one instance with index 0 for the episode label and one with index 1 for the season
 * label.
 */
package actionmenu2;

import android.content.Context;

import com.ralrevex.orionandroid.R;
import kotlin.jvm.functions.Function0;

public final class EpisodeTitleSupplier extends rf0.Lambda implements Function0 {
    public final int index;
    public final Object presenter;

    public EpisodeTitleSupplier(final int index, final Object presenter) {
        super(0);
        this.index = index;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke() {
        // The context is read when this is invoked, not when it is constructed, so attach must
        // have run by then.
        final ActionMenuPresenter presenter = (ActionMenuPresenter) this.presenter;
        switch (this.index) {
            case 0: {
                final Context context = presenter.context;
                return context.getString(R.string.EPISODES_PICKER_EPISODE_TITLE_EPISODE_SHORT);
            }
            case 1: {
                final Context context2 = presenter.context;
                return context2.getString(R.string.EPISODES_PICKER_EPISODE_TITLE_SEASON_SHORT);
            }
        }
        // Only indices 0 and 1 produce a string.
        throw null;
    }
}
