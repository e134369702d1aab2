package app.dvr;

@lf0.e(c = "com.ralrevex.orionandroid.viewmodel.recording.dvr.RecordingSummaryExecutable$isRerun$2", f = "RecordingSummaryExecutable.kt", l = {}, m = "invokeSuspend")
public final class IsRerunCoroutine extends lf0.i_2 implements qf0.p_2 {
    public final RecordingSummaryExecutable summary;
    public final String title;
    public final String channelId;
    public final long startTime;

    public IsRerunCoroutine(RecordingSummaryExecutable summary,
                     final String title, final String channelId, final long startTime, final jf0.d_2<? super IsRerunCoroutine> completion) {
        super(2, (jf0.d_2) completion);
        this.summary = summary;
        this.title = title;
        this.channelId = channelId;
        this.startTime = startTime;
    }

    @Override
    public final jf0.d_2<ff0.j> C(final Object o, final jf0.d_2<?> continuation) {
        return (jf0.d_2<ff0.j>) (jf0.d_2) new IsRerunCoroutine(summary, title, channelId, startTime, (jf0.d_2) continuation);
    }

    @Override
    public final Object I(final Object coroutineScope, final Object o) {
        RecordingSummaryExecutable summary = this.summary;
        String title = this.title;
        String channel = this.channelId;
        long year = this.startTime;
        jf0.d_2 completion = (jf0.d_2) o;
        if (completion != null) {
            completion.Z();
        }
        nc0.a.g2(ff0.j.V);
        return RecordingSummaryExecutable.access$isRerun$1(summary, title, channel, year);
    }

    @Override
    public final Object L(final Object o) {
        nc0.a.g2(o);
        return RecordingSummaryExecutable.access$isRerun$1(summary, title, channelId, startTime);
    }
}
