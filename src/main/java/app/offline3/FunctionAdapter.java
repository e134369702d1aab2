package app.offline3;

import app.bookmarks.model.Bookmark;
import app.errors.text.AppUtils;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import app.functional2.q;

public final class FunctionAdapter implements q {

    public final SeriesTitleLoader factory;

    public FunctionAdapter(SeriesTitleLoader factory) {
        this.factory = factory;
    }

    @Override
    public final Object V(Object p1, Object p2, Object p3) {
        // Looks the bookmark up from the current provider on each call; arguments of another type
        // throw ClassCastException.
        Bookmark bookmark = AppUtils.getBookmarkForReplay(factory.assetProviderRef.getValue().get(),
                (Boolean) p1 ? ReplayIcon.NORMAL : ReplayIcon.NONE,
                (String) p2,
                (String) p3
        );
        return bookmark != null ? bookmark : new Bookmark();
    }
}
