/*
 * Callback contract for page updates, page selection and a readiness check.
 */
package app.layout;

import com.ralrevex.orionandroid.model.cq.AppPage;

public interface PageListener {
    void onPageUpdated(String pageId, AppPage page);

    void onPageSelected(String pageId);

    boolean isPageReady();
}
