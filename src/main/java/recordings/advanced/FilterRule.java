package recordings.advanced;

import advancedoptions.AdvancedOptionsViewModel;
import app.cursor2.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine AdvancedOptionsFragment launches in its view model: loads the advanced details for
 * params and publishes a Success or Failure in recordingResult. A failure of the load itself is
 * published as a Failure too.
 */
public final class FilterRule extends lf0.i_2 implements Function2 {
    public final AdvancedOptionsViewModel viewModel;
    public final RecordingAdvancedDetailsParams params;
    public Object scope;
    /** 0 before the load is started, 1 while it is suspended. */
    public int label;

    public FilterRule(AdvancedOptionsViewModel viewModel, RecordingAdvancedDetailsParams params, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.params = params;
    }

    @Override
    public kotlin.coroutines.Continuation<Unit> C(Object value, kotlin.coroutines.Continuation<?> completion) {
        FilterRule block = new FilterRule(this.viewModel, this.params, completion);
        block.scope = value;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) block;
    }

    @Override
    public Object I(Object value, Object completion) {
        FilterRule block = new FilterRule(this.viewModel, this.params, (kotlin.coroutines.Continuation) completion);
        block.scope = value;
        return block.L(Unit.INSTANCE);
    }

    @Override
    public Object L(Object state) {
        Object loaded;
        try {
            if (this.label == 0) {
                this.label = 1;
                loaded = this.viewModel.detailsLoader.loadRecordingAdvancedDetails(this.params, this);
                if (loaded == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return loaded;
                }
            } else {
                kotlin.ResultKt.throwOnFailure(state);
                loaded = state;
            }
        } catch (Throwable e) {
            loaded = new Result.Failure(e);
        }

        RecordingResult result;
        if (loaded instanceof Result.Success) {
            result = new RecordingResult.Success((AdvancedRecordingDetails) ((Result.Success) loaded).value);
        } else {
            result = new RecordingResult.Failure(((Result.Failure) loaded).exception);
        }
        this.viewModel.recordingResult.setValue(result);
        return Unit.INSTANCE;
    }
}
