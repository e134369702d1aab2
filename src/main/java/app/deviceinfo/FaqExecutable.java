package app.deviceinfo;

import app.cursor2.CursorWrapper2;
import app.devicesupport.FaqItem;
import app.metrics.StringCatalog;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.FAQ;

import faq.FaqFetchTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Refreshes the stored FAQ, then lists the FAQ body text first and each stored question with its
 * answer in sort order.
 */
public final class FaqExecutable extends ThrowingTask<List<FaqItem>> {
    public final ff0.c_2<StringCatalog> resources = lh0.b_2.B(StringCatalog.class, null, null, 6);

    @Override
    public List<FaqItem> executeChecked() throws Exception {
        new FaqFetchTask().runIfEnabled();
        List<FaqItem> questions = new ArrayList<>();
        questions.add(new FaqItem(resources.getValue().getFaqBody(), null, 2));
        Query query = CursorUtils.newQuery();
        query.table = FAQ.TABLE;
        query.columns = new String[]{FAQ.ANSWER, FAQ.QUESTION};
        query.orderByAsc(FAQ.SORT_ORDER);
        CursorWrapper2 cursor = query.first();
        if (cursor != null) {
            try {
                do {
                    questions.add(new FaqItem(CursorUtils.getString(FAQ.QUESTION, cursor), CursorUtils.getString(FAQ.ANSWER, cursor)));
                } while (cursor.moveToNext());
            } finally {
                CursorUtils.close(cursor);
            }
        }
        return questions;
    }
}
