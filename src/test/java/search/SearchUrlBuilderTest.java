package search;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

/** A voice search sends the recognised query as the URL's own parameters. */
@RunWith(RobolectricTestRunner.class)
public class SearchUrlBuilderTest {

    private static String appended(String query) {
        Uri.Builder builder = new Uri.Builder();
        KoinJavaComponent.get(SearchUrlBuilder.class).appendSearchParams(query, builder);
        return builder.build().getEncodedQuery();
    }

    @Test
    public void eachNameGetsTheValueAfterItAndEmptyValuesAreDropped() {
        assertEquals("q=news", appended("q=news"));
        assertEquals("a=1&c=3", appended("a=1&b=&c=3"));
        // a name left without its value is not sent
        assertEquals("q=news", appended("q=news&byCatalog"));
    }

    @Test
    public void theQueryIsDecodedBeforeItIsSplit() {
        assertEquals("q=late%20news&byCatalog=tvPrograms", appended(Uri.encode("q=late news&byCatalog=tvPrograms")));
    }
}
