/*
 * Observer that routes each RecordingsAction coming from the view model to the fragment. A Delete
 * posts removal of the chosen items onto the fragment's view. A LoadError requests a fresh load. A
 * DeleteError posts an error report and then requests a reload. Other action types fall through
 * every branch and are ignored. Posted work needs the fragment's root view, so it is skipped while
 * getView returns null.
 */
package app.myvideos.recordings;

import android.view.View;

import app.viewmodel.Observer2;

import dvr.recording.DvrRecordingItem;

import tracking.ldvr.InteractionSource;

import java.util.Collection;
import java.util.List;

public final class ResultObserver implements Observer2 {
    public final GroupedRecordingsFragment fragment;

    public ResultObserver(GroupedRecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        GroupedRecordingsFragment recordingsFragment = fragment;
        RecordingsAction recordingsAction = (RecordingsAction) obj;
        int i = GroupedRecordingsFragment.INITIAL_INDEX;
        rf0.Intrinsics.C(recordingsFragment, "this$0");
        rf0.Intrinsics.C(recordingsAction, "result");
        if(recordingsAction instanceof RecordingsAction.Delete) {
            RecordingsAction.Delete delete = (RecordingsAction.Delete) recordingsAction;
            InteractionSource interactionSource = delete.origin;
            Collection<DvrRecordingItem> items = delete.itemsToDelete;
            View view = recordingsFragment.getView();
            if(view != null) {
                // View.post queues the removal on the view's message queue, so it runs after this
                // observer call returns.
                view.post(new RemoveItemsRunnable(interactionSource, items, recordingsFragment));
            }
        } else if(recordingsAction instanceof LoadResult.LoadError) {

            Throwable error = ((LoadResult.LoadError) recordingsAction).error;
            if(error != null) {
                error.getMessage();
            }

            // A reload needs the fragment's saved seasonArguments; without them the failure is not
            // retried. A null viewModel ends in an uninitialized-property exception.
            GroupedArguments seasonArguments = recordingsFragment.seasonArguments;
            if(seasonArguments != null) {
                RecordingGroupViewModel viewModel = recordingsFragment.viewModel;
                if(viewModel != null) {
                    viewModel.loadRecordings(seasonArguments);
                } else {
                    rf0.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        } else if(recordingsAction instanceof DeleteResult.DeleteError) {
            DeleteResult.DeleteError error = (DeleteResult.DeleteError) recordingsAction;
            InteractionSource interactionSource = error.origin;
            Collection<DvrRecordingItem> items = error.itemsToDelete;
            List<DvrRecordingItem> items2 = error.allItems;
            Throwable error2 = error.error;
            View view2 = recordingsFragment.getView();
            if(view2 != null) {
                // The report receives the cause, the origin and both item collections. It is
                // posted before the reload below is requested.
                view2.post(new DeleteErrorReporter(recordingsFragment, error2, interactionSource, items, items2));
            }

            GroupedArguments seasonArguments = recordingsFragment.seasonArguments;
            if(seasonArguments != null) {
                RecordingGroupViewModel viewModel = recordingsFragment.viewModel;
                if(viewModel != null) {
                    viewModel.loadRecordings(seasonArguments);
                } else {
                    rf0.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        }
    }
}
