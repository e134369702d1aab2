package app.dvr;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.ralrevex.orionandroid.viewmodel.recording.dvr.RecordingSummaryExecutable$isRerun$2", f = "RecordingSummaryExecutable.kt", l = {}, m = "invokeSuspend")
public final class IsRerunCoroutine extends lf0.i_2 implements Function2 {
    public final RecordingSummaryExecutable summary;
    public final String title;
    public final String channelId;
    public final long startTime;

    public IsRerunCoroutine(RecordingSummaryExecutable summary,
                     final String title, final String channelId, final long startTime, final kotlin.coroutines.Continuation<? super IsRerunCoroutine> completion) {
        super(2, (kotlin.coroutines.Continuation) completion);
        this.summary = summary;
        this.title = title;
        this.channelId = channelId;
        this.startTime = startTime;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> C(final Object o, final kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new IsRerunCoroutine(summary, title, channelId, startTime, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object I(final Object coroutineScope, final Object o) {
        RecordingSummaryExecutable summary = this.summary;
        String title = this.title;
        String channel = this.channelId;
        // The local named year holds startTime unchanged and is passed as the fourth argument.
        long year = this.startTime;
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) o;
        if (completion != null) {
            completion.getContext();
        }
        nc0.a.g2(Unit.INSTANCE);
        return RecordingSummaryExecutable.hasRecordingForListing(summary, title, channel, year);
    }

    @Override
    public final Object L(final Object o) {
        // Unlike I, this passes its own argument to nc0.a.g2 instead of Unit.INSTANCE, then reads
        // the fields directly rather than through locals.
        nc0.a.g2(o);
        return RecordingSummaryExecutable.hasRecordingForListing(summary, title, channelId, startTime);
    }
}
