package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;

/** The streaming settings dialog's accept button: allows streaming over the mobile network. */
public final class StreamingAcceptListener implements View.OnClickListener {
    private final AbstractTitleCardPresenter presenter;

    public StreamingAcceptListener(AbstractTitleCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.process3GAccept();
    }
}
