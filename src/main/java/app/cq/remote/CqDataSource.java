/*
 * Declares the asynchronous loads that the CQ layer uses, each returned as a CancellableTask for
 * the caller to start with a subscriber. CQConfigsExecutable starts getCq5 and getMappings this
 * way.
 */
package app.cq.remote;

import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import com.ralrevex.orionandroid.model.cq.garlelin.GarlelinMessageModel;
import com.ralrevex.orionandroid.model.cq.garlelin.GarlelinModel;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.model.layout.LayoutArguments;
import com.ralrevex.orionandroid.model.layout.LayoutModel;
import com.ralrevex.orionandroid.model.layout.PageModel;
import com.ralrevex.orionandroid.model.tilelines.LanesModel;
import app.task.CancellableTask;
import java.util.List;

public interface CqDataSource {
    CancellableTask<Integer> checkGeosegmentsCountry();

    CancellableTask<LanesModel> getLanes(LayoutModel layoutModel);

    CancellableTask<List<GarlelinModel>> getGeosegments();

    CancellableTask<GarlelinMessageModel> getGarlelinMessage();

    /**
     * The matched page and the layout arguments go to the page loader; getLanes likewise receives
     * its LayoutModel.
     */
    CancellableTask<PageModel> getPageModel(Page matchedPage, LayoutArguments layoutArguments);

    CancellableTask<CQ5> getCq5();

    CancellableTask<Mappings> getMappings();
}
