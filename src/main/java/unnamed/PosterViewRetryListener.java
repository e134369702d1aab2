package unnamed;

import by.eltafen.android.xcore.fragment.IDataSourceHelper;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.PosterView;

/** Hands a failed poster strip request to the error handler as the request's starter. */
public final class PosterViewRetryListener implements IDataSourceHelper {

    public final PosterView view;

    public PosterViewRetryListener(PosterView view) {
        this.view = view;
    }
}
