package unnamed;

import android.app.Activity;
import android.view.View;

import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;

/** The title card's back button: goes back as the device back key does. */
public final class BackClickListener7 implements View.OnClickListener {
    private final AbstractTitleCardPresenter presenter;

    public BackClickListener7(AbstractTitleCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        Activity activity = presenter.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
