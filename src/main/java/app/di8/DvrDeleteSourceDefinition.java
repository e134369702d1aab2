package app.di8;

import app.box.EosBoxListener;
import app.dvr.delete2.DvrDeleteSource;
import app.dvr.delete2.DvrRecordingDeleter;
import kotlin.jvm.functions.Function2;

/**
 * Builds a DvrDeleteSource for each lookup (a factory): the recording deleter on the box listener
 * from Koin.
 */
public final class DvrDeleteSourceDefinition extends rf0.Lambda implements Function2 {
    public static final DvrDeleteSourceDefinition INSTANCE = new DvrDeleteSourceDefinition();

    public DvrDeleteSourceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        DvrDeleteSource value = new DvrRecordingDeleter((EosBoxListener) scope.Z(rf0.Reflection.getOrCreateKotlinClass(EosBoxListener.class), null, null));
        return value;
    }
}
