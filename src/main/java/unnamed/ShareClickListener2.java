package unnamed;

import android.database.Cursor;
import android.view.View;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.titlecard.AbstractTitleCardPresenter;
import com.ralrevex.orionandroid.ui.titlecard.cursor.IDetailsCursor;
import com.ralrevex.orionandroid.ui.titlecard.share.ShareHelper;

/**
 * The title card's share button: shares the back office's share URL with the card's title,
 * description and image (the URL as FacebookShareActivity takes it).
 */
public final class ShareClickListener2 implements View.OnClickListener {
    private final AbstractTitleCardPresenter presenter;
    private final Cursor cursor;

    public ShareClickListener2(AbstractTitleCardPresenter presenter, Cursor cursor) {
        this.presenter = presenter;
        this.cursor = cursor;
    }

    @Override
    public void onClick(View view) {
        if (cursor instanceof IDetailsCursor && HorizonConfig.getInstance().getCq5() != null) {
            IDetailsCursor details = (IDetailsCursor) cursor;
            ShareHelper.share(presenter.getActivity(), HorizonConfig.getInstance().getCq5().getShareUrl(),
                    details.getDescription(), details.getTitle(), details.getLogo());
        }
    }
}
