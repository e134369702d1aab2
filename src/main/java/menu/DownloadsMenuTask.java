/*
 * Builds a one-item menu for the downloads page. It takes the current CQ data from the repository,
 * asks StringHelper.layoutFor for the "downloads" page and layout with the permission checker,
 * narrows the page to that one layout and wraps it in a MenuItem with a localized title and a
 * mapped icon. The result is null when the CQ data, the wrapper or its page is missing.
 */
package menu;

import android.content.Context;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.LayoutWrapper;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cq.CqRepository;
import app.permission.PermissionChecker;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import app.util2.AppUtils;

public class DownloadsMenuTask extends ThrowingTask<MenuModel> {

    public final ff0.c_2<CqRepository> cqProvider = lh0.b_2.B(CqRepository.class, null, null, 6);
    public final ff0.c_2<PermissionChecker> pageRepository = lh0.b_2.B(PermissionChecker.class, null, null, 6);

    public final Context context;
    public final Map<String, Integer> iconIds;

    public DownloadsMenuTask(Map<String, Integer> iconIds) {
        this.context = CursorUtils.getAppContext();
        // The map is copied, so later changes to the caller's map do not reach this task.
        this.iconIds = new HashMap<>(iconIds);
    }

    @Override
    public MenuModel executeChecked() throws Exception {
        CQ cq = cqProvider.getValue().getCq();
        MenuModel result = null;
        if (cq != null) {
            LayoutWrapper wrapper = StringHelper.layoutFor("downloads", cq, pageRepository.getValue());
            if (wrapper != null) {
                Page page = wrapper.getPage();
                Layout layout = wrapper.getLayout();
                if (page != null) {
                    // This changes the page itself: from here on it holds only the wrapper's
                    // layout, even when that layout is null.
                    page.setLayouts(Collections.singletonList(layout));
                    // A page whose icon id has no entry in the map gets no icon (resource id 0).
                    Integer mappedIconResId = iconIds.get(page.getIconId());
                    int iconResId = mappedIconResId != null ? mappedIconResId : 0;
                    MenuItem item = new MenuItem(page, page.getPageType(), AppUtils.getLocalizedName(context, page), iconResId);
                    result = new MenuModel(Collections.singletonList(item));
                }
            }
        }
        return result;
    }
}
