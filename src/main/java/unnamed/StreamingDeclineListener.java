package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;

/**
 * The streaming settings dialog's decline button: the pending mobile play dialog is answered and
 * play stays blocked (a guess from the accept side, which clears the same flag).
 */
public final class StreamingDeclineListener implements View.OnClickListener {
    private final AbstractTitleCardPresenter presenter;

    public StreamingDeclineListener(AbstractTitleCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.removeFlag(TitleCardFactory.Flag.MOBILE_PLAY_DIALOG);
    }
}
