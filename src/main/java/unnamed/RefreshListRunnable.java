package unnamed;

import com.ralrevex.orionandroid.ui.epg.list.ListEpgPageView;

/** A list guide page's delayed reload (refreshList): the page's listings are queried again. */
public final class RefreshListRunnable implements Runnable {
    private final ListEpgPageView view;

    public RefreshListRunnable(ListEpgPageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.restartLoaderHelper();
    }
}
