/*
 * androidx Observer that copies each emitted Boolean into the scroll listener's loadingInProgress
 * field. A null value fails Kotlin's checkNotNullExpressionValue with a NullPointerException
 * before the field is touched.
 */
package app.recordings.ui;

import androidx.lifecycle.Observer;

public final class LoadingStateConsumer implements Observer {
    public final DvrRecordingFragment.LoadMoreScrollListener state;

    public LoadingStateConsumer(DvrRecordingFragment.LoadMoreScrollListener loadMoreScrollListener) {
        this.state = loadMoreScrollListener;
    }

    @Override
    public final void onChanged(Object boolLoading) {
        DvrRecordingFragment.LoadMoreScrollListener loadMoreScrollListener = this.state;
        Boolean isLoading = (Boolean) boolLoading;
        rf0.Intrinsics.C(loadMoreScrollListener, "this$0");
        rf0.Intrinsics.checkNotNullExpressionValue(isLoading, "isLoading");
        loadMoreScrollListener.loadingInProgress = isLoading;
    }
}
