package search2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrevex.orionandroid.model.belridor.SearchParams;
import com.ralrevex.orionandroid.model.belridor.SearchStrategyType;
import com.ralrevex.orionandroid.model.belridor.SearchTypeV2;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replay.model.ContentItem;
import search.result.PagedList;

/** The best match section: the first best-matching entry of a section is taken out of it. */
@RunWith(RobolectricTestRunner.class)
public class SearchExecutableTest {

    private static PagedList<ContentItem> page(String entries) {
        return new Gson().fromJson("{\"entries\": " + entries + "}", new TypeToken<PagedList<ContentItem>>() { }.getType());
    }

    private final SearchExecutable search = new SearchExecutable(new SearchParams("news", 0, 250, SearchStrategyType.all, SearchTypeV2.all));

    @Test
    public void theFirstBestMatchLeavesTheSection() {
        PagedList<ContentItem> page = page("[{\"id\": \"a\"}, {\"id\": \"b\", \"isBestMatch\": true}, {\"id\": \"c\", \"isBestMatch\": true}]");
        List<ContentItem> best = search.extractSelectable(page);
        assertEquals(1, best.size());
        assertEquals("b", best.get(0).getId());
        assertEquals(2, page.getCount());
        assertEquals("c", page.getEntries().get(1).getId());
    }

    @Test
    public void aSectionWithoutBestMatchGivesNone() {
        PagedList<ContentItem> page = page("[{\"id\": \"a\"}]");
        assertTrue(search.extractSelectable(page).isEmpty());
        assertEquals(1, page.getCount());
        assertTrue(search.extractSelectable(null).isEmpty());
    }
}
