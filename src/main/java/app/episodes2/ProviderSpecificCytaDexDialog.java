/*
 * Shows one provider's episode list for a show. onDialogViewCreated reads a
 * ProviderSpecificCytaDexContent from the arguments, wires the close button, stores the progress
 * and logo views, and runs an EpisodesLoader on the executor from Scheduler.Executors2.computeOn.
 * Results reach ViewModelCallback: a view model posts CytaDexBinder to fill the list, and an error
 * posts DismissRunnable to close the dialog. episodesRecycler, episodesAdapter, headerLogo and
 * progress are shared with CytaDexBinder and are null until set.
 */
package app.episodes2;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BaseDialogFragment;
import app.cytadex.EpisodesLoader;
import app.braderex.SingleSourceCytaDexViewModel;
import app.fragment.AppUtilsKt;
import app.functional2.Function0;
import app.functional2.Function1;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import functional.Unit;
import app.kotlin.internal.Intrinsics;
import app.task.ActiveSubscriber;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.SubscriptionRelay;
import app.task.TaskFactory;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;

/**
 * Dialog listing a show's episodes from one provider. It expects a
 * ProviderSpecificCytaDexContent under PROVIDER_SPECIFIC_EPISODE_PICKER_KEY in its
 * arguments.
 */
public final class ProviderSpecificCytaDexDialog extends BaseDialogFragment {
    public static final int COMPANION;
    public String analyticsName = "PROVIDER_SPECIFIC_EPISODE_PICKER";
    public EpisodeAdapter episodesAdapter;
    public RecyclerView episodesRecycler;
    public ProviderLogoView headerLogo;
    public final int layoutRes = R.layout.dialog_provider_specific_episode_picker;
    /**
     * Optional; DismissRunnable calls it before dismissing after a failed load.
     */
    public Function0<Unit> onDismiss;
    public Function1<? super ItemDescription, Unit> onEpisodePickedListener;
    public ProgressBar progress;
    public final int styleRes = R.style.ProviderSpecificEpisodesDialog;

    static {
        COMPANION = 0;
    }

    @Override
    public String getAnalyticsName() {
        return this.analyticsName;
    }

    @Override
    public int getLayoutId() {
        return this.layoutRes;
    }

    @Override
    public int getStyleId() {
        return this.styleRes;
    }

    @Override
    public void onDialogViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Bundle arguments = getArguments();
        // result stays null unless both the arguments and the parcelable are present; in that case
        // an IllegalStateException is thrown below, with the arguments in its message.
        Unit result = null;
        if (arguments != null) {
            ProviderSpecificCytaDexContent providerSpecificCytaDexContent = (ProviderSpecificCytaDexContent) arguments.getParcelable("PROVIDER_SPECIFIC_EPISODE_PICKER_KEY");
            if (providerSpecificCytaDexContent != null) {
                view.findViewById(R.id.modalDialogCloseButton).setOnClickListener(new CloseClickListener(this));
                View findViewById = view.findViewById(R.id.progress);
                Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.progress)");
                // progress and headerLogo are stored before the load starts, because
                // CytaDexBinder reads both when the result arrives.
                this.progress = (ProgressBar) findViewById;
                View findViewById2 = view.findViewById(R.id.headerProviderLogo);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.headerProviderLogo)");
                this.headerLogo = (ProviderLogoView) findViewById2;
                String providerTitle = providerSpecificCytaDexContent.providerTitle;
                // Only a non-empty provider title makes the logo an accessibility element, ordered
                // after the close button and before the list and described by the title; otherwise
                // these settings stay as inflated.
                if (providerTitle != null && providerTitle.length() != 0) {
                    final ProviderLogoView providerLogoView = this.headerLogo;
                    if (providerLogoView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("headerProviderLogo");
                        throw null;
                    }
                    AppUtilsKt.markImportantForAccessibility(providerLogoView);
                    providerLogoView.setAccessibilityTraversalAfter(R.id.modalDialogCloseButton);
                    providerLogoView.setAccessibilityTraversalBefore(R.id.episodesRecycler);
                    providerLogoView.setContentDescription(providerSpecificCytaDexContent.providerTitle);
                }
                ProviderSpecificCytaDexContent providerSpecificCytaDexContent2 = providerSpecificCytaDexContent;
                // EpisodesLoader receives showId, brandingProviderId, channelId, selectedAssetId
                // and selectedBrandingProviderId in that order, which differs from the content's
                // field order (channelId comes first there); providerTitle is not passed.
                CancellableTask task = ((TaskFactory) Scheduler.Executors2.computeOn(new EpisodesLoader(providerSpecificCytaDexContent2.showId, providerSpecificCytaDexContent2.brandingProviderId, providerSpecificCytaDexContent2.channelId, providerSpecificCytaDexContent2.selectedAssetId, providerSpecificCytaDexContent2.selectedBrandingProviderId))).createTask();
                ViewModelCallback viewModelCallback = new ViewModelCallback(providerSpecificCytaDexContent, view);
                Scheduler.Executors2.ExecutorTask executorTask = (Scheduler.Executors2.ExecutorTask) task;
                // The relay is subscribed to the task's source before the task is handed to its
                // executor, so the callback is attached before the load can run.
                SubscriptionRelay subscriptionRelay = new SubscriptionRelay(executorTask, viewModelCallback);
                executorTask.source.subscribe(subscriptionRelay);
                executorTask.executor.execute(executorTask);
                result = Unit.INSTANCE;
            }
        }
        if (result == null) {
            String message = Intrinsics.stringPlus("Args content is NULL: ", getArguments());
            throw new IllegalStateException(message.toString());
        }
    }

    /**
     * Receives the loader's outcome; isActive delegates to isActivityAlive with the dialog's
     * context, and both result paths post their work to rootView so it runs on the UI thread.
     */
    public final class ViewModelCallback implements ActiveSubscriber {
        public final ProviderSpecificCytaDexContent content;
        public final View rootView;

        @Override
        public boolean isActive() {
            return CommonExtensionsKt.isActivityAlive(ProviderSpecificCytaDexDialog.this.getContext());
        }

        public ViewModelCallback(ProviderSpecificCytaDexContent providerSpecificCytaDexContent, View view) {
            Intrinsics.checkNotNullParameter(ProviderSpecificCytaDexDialog.this, "this$0");
            Intrinsics.checkNotNullParameter(providerSpecificCytaDexContent, "content");
            Intrinsics.checkNotNullParameter(view, "rootView");
            this.content = providerSpecificCytaDexContent;
            this.rootView = view;
        }

        @Override
        public void onResult(Object obj) {
            // The cast expects the loader to deliver a SingleSourceCytaDexViewModel; this callback
            // goes to CytaDexBinder so the binder can read content.providerTitle for the logo.
            SingleSourceCytaDexViewModel singleSourceCytaDexViewModel = (SingleSourceCytaDexViewModel) obj;
            Intrinsics.checkNotNullParameter(singleSourceCytaDexViewModel, "viewModel");
            this.rootView.post(new CytaDexBinder(this.rootView, ProviderSpecificCytaDexDialog.this, singleSourceCytaDexViewModel, this));
        }

        @Override
        public void onError(Throwable th) {
            // A failed load closes the dialog; onDismiss runs first inside DismissRunnable.
            this.rootView.post(new DismissRunnable(ProviderSpecificCytaDexDialog.this));
            String showId = this.content.showId;
        }
    }
}
