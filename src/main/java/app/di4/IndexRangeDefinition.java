package app.di4;

import app.core.QualityAwareTileSize;
import offline.OfflineRepository;
import offline3.QualitySelector;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

public final class IndexRangeDefinition extends rf0.Lambda implements Function2 {
    public static final IndexRangeDefinition INSTANCE;

    @Override
    public Object invoke(final Object receiver, final Object args) {
        final ih0.a scope = (ih0.a) receiver;
        final fh0.a it = (fh0.a) args;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(it, "it");
        return new QualityAwareTileSize((OfflineRepository) scope.Z(x_2.V(OfflineRepository.class), null, null),
                (QualitySelector) scope.Z(x_2.V(QualitySelector.class), null, null));
    }

    public IndexRangeDefinition() {
        super(2);
    }

    static {
        INSTANCE = new IndexRangeDefinition();
    }
}
