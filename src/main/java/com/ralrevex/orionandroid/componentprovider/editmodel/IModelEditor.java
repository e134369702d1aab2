package com.ralrevex.orionandroid.componentprovider.editmodel;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;
import com.ralrevex.orionandroid.extensions.common.IError;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.interfaces.titlecard.IPushToTvDetails;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;
import com.ralrevex.orionandroid.ui.titlecard.other.IPushBundle;

/**
 * The app service that writes the user's changes (channel list, learn events, entitlement) and
 * tells the screens to refresh; the later form of editmodel.IModelEditor, under the same key.
 */
public interface IModelEditor extends IAppServiceKey {
    String APP_SERVICE_KEY = "core:model:editor";

    /**
     * Broadcasts an action such as "ACTION_UPDATE_ACTIONS" or "ACTION_UPDATE_EPISODES".
     */
    void onActionEvent(String action);

    void postLearnEvents(LearnEventModel learnEvent);

    void clearSearchCache();

    void updateChannels(IError error);

    void resetChannels(IError error);

    void updateStationEntitledState(String stationId, boolean isEntitled);

    /**
     * Pushes the content to the box; the callback gets true when the box took it.
     */
    void pushToTv(IPushBundle data, IPushToTvDetails params, ISuccess<Boolean> callback);

    final class Impl {
        private Impl() {
        }

        public static IModelEditor get() {
            return (IModelEditor) AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }
    }
}
