/*
 * Turns one cursor row into a (cpeId, ShortRecordingInfo) pair and appends it to a list shared
 * across calls. It is run once per row by a row iterator, so the caller moves the cursor and owns
 * the list.
 */
package app.dvr.delete3;

import android.database.Cursor;

import app.functional2.Function0;
import app.kotlin.Pair;
import kotlin.Unit;
import app.kotlin.internal.Lambda;
import app.util.CommonExtensionsKt;

import java.util.ArrayList;

public final class CursorRecordingCollector extends Lambda<Unit> implements Function0<Unit>
{
    public final Cursor cursor;
    public final ArrayList<Pair> destination;

    public CursorRecordingCollector(Cursor cursor, ArrayList<Pair> dest)
    {
        super(0);
        this.cursor = cursor;
        this.destination = dest;
    }

    @Override
    public final Unit invoke()
    {
        Cursor cursor = this.cursor;
        String recordingId = CommonExtensionsKt.getNullableStringByName(cursor, "recordingId");
        String cpeId = CommonExtensionsKt.getNullableStringByName(cursor, "cpeId");
        String channelId = CommonExtensionsKt.getNullableStringByName(cursor, "channelId");
        Pair bundle = null;
        // A row is kept only when cpeId, recordingId and channelId are all non-null and non-empty.
        // If cpeId is "" or any column is null, the row adds nothing, so the list never holds a
        // pair with missing parts.
        if ((cpeId != null && cpeId.length() > 0 ? 1 : 0) != 0)
        {
            if ((recordingId != null && recordingId.length() > 0 ? 1 : 0) != 0)
            {
                if ((channelId != null && channelId.length() > 0 ? 1 : 0) != 0)
                    bundle = new Pair(cpeId, new ShortRecordingInfo(recordingId, channelId));
            }
        }
        if (bundle != null)
        {
            this.destination.add(bundle);
        }
        return Unit.INSTANCE;
    }
}
