package est;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import com.ralrevex.orionandroid.dbentities.est.EstDBEntity;
import com.ralrevex.orionandroid.model.est.EstModel;
import kotlin.jvm.functions.Function1;

/** Maps the current row of the EST table to an EstModel (price, currency, video host and URL). */
public final class EstModelRowMapper implements Function1<Cursor, EstModel> {

    @Override
    public EstModel invoke(Cursor cursor) {
        return new EstModel(CommonExtensionsKt.getNullableStringByName(cursor, EstDBEntity.MIN_PRICE), null,
                CommonExtensionsKt.getNullableStringByName(cursor, EstDBEntity.CURRENCY),
                CommonExtensionsKt.getNullableStringByName(cursor, EstDBEntity.VIDEO_HOST),
                CommonExtensionsKt.getNullableStringByName(cursor, EstDBEntity.VIDEO_URL), null);
    }
}
