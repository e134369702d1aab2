/*
 * Records the replay-on-mobile flag of one listing row in a caller-owned map keyed by
 * id_as_string, as one forEachRow step. ReplayEnabledLoader creates the map and reads it
 * afterwards.
 */
package adultcontent;

import app.cursor2.CursorWrapper2;
import app.functional2.Function0;
import functional.Unit;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.util.CommonExtensionsKt;
import app.util4.DefaultValueMap;

public final class ReplayEnabledCollector extends KotlinLambda implements Function0 {
    public final CursorWrapper2 cursor;

    public final DefaultValueMap<String, Boolean> replayEnabledMap;

    @Override
    public final Object invoke() {
        Boolean bool;
        CursorWrapper2 cursorWrapper2 = this.cursor;
        Intrinsics.checkNotNullExpressionValue(cursorWrapper2, "cursor");
        String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursorWrapper2, "id_as_string");
        // A row without an id_as_string leaves the map unchanged.
        if (nullableStringByName != null) {
            DefaultValueMap<String, Boolean> defaultValueMap = this.replayEnabledMap;
            CursorWrapper2 cursorWrapper22 = this.cursor;
            Intrinsics.checkNotNullExpressionValue(cursorWrapper22, "cursor");
            Boolean nullableBooleanByName = CommonExtensionsKt.getNullableBooleanByName(cursorWrapper22, "REPLAY_ENABLED_ON_MOBILE_CLIENTS");
            // A null flag counts as enabled: a listing whose REPLAY_ENABLED_ON_MOBILE_CLIENTS is
            // null is stored as TRUE, the same value the loader uses as its default.
            if (nullableBooleanByName != null) {
                bool = nullableBooleanByName;
            } else {
                bool = Boolean.TRUE;
            }
            defaultValueMap.put(nullableStringByName, bool);
        }
        return Unit.INSTANCE;
    }

    public ReplayEnabledCollector(CursorWrapper2 cursor, DefaultValueMap<String, Boolean> defaultValueMap) {
        super(0);
        this.cursor = cursor;
        this.replayEnabledMap = defaultValueMap;
    }
}
