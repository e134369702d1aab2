package app.di8;

import app.core2.ChannelSection;
import app.data.repository.ContentRepository;
import app.remote3.TvPushCallback;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import learning.LearnEventSink;
import time.ClockService;

/**
 * Builds the LearnEventSink single: ChannelSection over the ClockService, TvPushCallback and
 * ContentRepository singles.
 */
public final class LearnEventSinkDefinition extends rf0.Lambda implements Function2 {
    public static final LearnEventSinkDefinition INSTANCE = new LearnEventSinkDefinition();

    public LearnEventSinkDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        LearnEventSink value = new ChannelSection(
                (ClockService) scope.Z(Reflection.getOrCreateKotlinClass(ClockService.class), null, null),
                (TvPushCallback) scope.Z(Reflection.getOrCreateKotlinClass(TvPushCallback.class), null, null),
                (ContentRepository) scope.Z(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null));
        return value;
    }
}
