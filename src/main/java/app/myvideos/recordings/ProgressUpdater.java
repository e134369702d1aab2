/*
 * Mapper that writes an incoming integer into the fragment view model's countData and then answers
 * Boolean.TRUE.
 */
package app.myvideos.recordings;

import callbacks2.Mapper;

public final class ProgressUpdater implements Mapper {
    public final GroupedRecordingsFragment fragment;

    public ProgressUpdater(GroupedRecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object obj) {
        GroupedRecordingsFragment recordingsFragment = fragment;
        int intValue = (Integer) obj;
        int i = GroupedRecordingsFragment.INITIAL_INDEX;
        rf0.Intrinsics.C(recordingsFragment, "this$0");
        RecordingGroupViewModel viewModel = recordingsFragment.viewModel;
        // If the fragment's viewModel field is still null, the call ends in an
        // uninitialized-property exception instead of returning.
        if (viewModel != null) {
            viewModel.countData.setValue(intValue);

            return Boolean.TRUE;
        }
        rf0.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
