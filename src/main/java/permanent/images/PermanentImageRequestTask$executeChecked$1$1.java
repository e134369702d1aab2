/*
 * Runs once per cursor row for PermanentImageRequestTask, reading the row's url column and
 * appending one PermanentImageModel to the result list shared with the task.
 */
package permanent.images;

import app.cursor2.CursorWrapper2;
import app.image.model.PermanentImageModel;
import app.theme2.CursorUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PermanentImageRequestTask$executeChecked$1$1 extends Lambda implements Function0 {
    public final List<PermanentImageModel> result;
    public final CursorWrapper2 cursor;

    public PermanentImageRequestTask$executeChecked$1$1(List<PermanentImageModel> result, CursorWrapper2 cursor) {
        super(0);
        this.result = result;
        this.cursor = cursor;
    }

    @Override
    public Object invoke() {
        String url = CursorUtils.getString(cursor, "url");
        // A null url becomes an empty string, so no model gets null and each row still adds
        // exactly one entry.
        result.add(new PermanentImageModel(url == null ? "" : url));
        return Unit.INSTANCE;
    }
}
