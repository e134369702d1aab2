package unnamed;

import android.app.Activity;
import android.view.View;

import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;

/**
 * The title card's play button: starts the card's player when it may play, else shows why it may
 * not.
 */
public final class PlayClickListener implements View.OnClickListener {
    private final AbstractTitleCardPresenter presenter;
    private final Activity activity;

    public PlayClickListener(AbstractTitleCardPresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (presenter.testFlag(TitleCardFactory.Flag.CAN_PLAY)) {
            presenter.getFragment().startPlayer();
        } else {
            presenter.handleFlagCondition(presenter.getCursor());
        }
    }
}
