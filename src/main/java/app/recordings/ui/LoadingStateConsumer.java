package app.recordings.ui;

/**
 * Feeds loading updates into the scroll listener's loadingInProgress flag.
 */
public final class LoadingStateConsumer implements n2.u_2 {
    public final DvrRecordingFragment.LoadMoreScrollListener state;

    public LoadingStateConsumer(DvrRecordingFragment.LoadMoreScrollListener loadMoreScrollListener) {
        this.state = loadMoreScrollListener;
    }

    @Override
    public final void q2(Object boolLoading) {
        DvrRecordingFragment.LoadMoreScrollListener loadMoreScrollListener = this.state;
        Boolean isLoading = (Boolean) boolLoading;
        rf0.Intrinsics.C(loadMoreScrollListener, "this$0");
        rf0.Intrinsics.checkNotNullExpressionValue(isLoading, "isLoading");
        // Each value replaces the last, so only the latest loading state is kept.
        loadMoreScrollListener.loadingInProgress = isLoading;
    }
}
