package unnamed;

import android.os.Bundle;

import by.eltafen.android.xcore.fragment.DataSourceExecuteHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.ui.helper.MediaBoxesHelper;
import com.ralrevex.orionandroid.xcore.impl.processor.DvrProcessor;

/**
 * MediaBoxesHelper's load of the DVR profile, which stores the media boxes (as boxes.DvrBoxesService loads it, cached
 * for a day); when stored or failed the helper delivers the boxes or the error.
 */
public final class MediaBoxesLoadCallback implements DataSourceExecuteHelper.IDataSourceListener {
    private final MediaBoxesHelper helper;

    public MediaBoxesLoadCallback(MediaBoxesHelper helper) {
        this.helper = helper;
    }

    @Override
    public String getUrl() {
        return Api.getDvrProfileURI();
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public long getCacheExpiration() {
        return 86400000L;
    }

    @Override
    public String getProcessorKey() {
        return DvrProcessor.SYSTEM_SERVICE_KEY;
    }

    @Override
    public String getDataSourceKey() {
        return "xcore:httpdatasource";
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void setServiceWork(boolean isServiceWork) {
    }

    @Override
    public void onReceiverOnCached(Bundle resultData) {
        MediaBoxesHelper.deliverBoxes(helper);
    }

    @Override
    public void onReceiverOnDone(Bundle resultData) {
        MediaBoxesHelper.deliverBoxes(helper);
    }

    @Override
    public void onError(Exception e, DataSourceRequest request) {
        MediaBoxesHelper.setBoxError(helper);
        MediaBoxesHelper.deliverBoxes(helper);
    }
}
