package app.cytenor;

import static org.junit.Assert.assertNull;

import app.permission.PermissionChecker;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

/** Building a page's model from its CQ page. */
@RunWith(RobolectricTestRunner.class)
public class PageModelLoaderTest {

    /** A generic page that lists no layouts loads as no model, as one whose layouts are all dropped does. */
    @Test
    public void genericPageWithoutLayoutsGivesNoModel() throws Exception {
        Page page = new Page("movies");
        page.setPageType("generic");
        assertNull(new PageModelLoader(KoinJavaComponent.get(PermissionChecker.class), page, null).executeChecked());
    }
}
