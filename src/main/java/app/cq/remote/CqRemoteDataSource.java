/*
 * Implements CqDataSource by handing a newly built task object to Scheduler.Executors2.computeOn
 * and creating a CancellableTask from the resulting TaskFactory. Every method builds a fresh task
 * instance, so repeated calls share no task state. Only the lanes and page-model loaders take the
 * permission checker, together with the caller's layout or page arguments. The other loaders are
 * built without arguments.
 */
package app.cq.remote;

import app.cytenor.GenericLanesLoader;
import app.cytenor.PageModelLoader;
import app.permission.PermissionChecker;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.TaskFactory;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import com.ralrevex.orionandroid.model.cq.garlelin.GarlelinMessageModel;
import com.ralrevex.orionandroid.model.cq.garlelin.GarlelinModel;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.model.layout.LayoutArguments;
import com.ralrevex.orionandroid.model.layout.LayoutModel;
import com.ralrevex.orionandroid.model.layout.PageModel;
import com.ralrevex.orionandroid.model.tilelines.LanesModel;
import cq5.CQ5Task;
import garlelin.message.GarlelinMessageTask;
import garlelin.message.GeosegmentsCountryCheckTask;
import garlelin.message.GeosegmentsTask;
import java.util.List;
import mappings.MappingsTask;

/**
 * Responsible for executing remote data source tasks.
 */
public final class CqRemoteDataSource implements CqDataSource {

    /**
     * Kept for the life of this data source and passed into GenericLanesLoader and PageModelLoader
     * on every call.
     */
    public final PermissionChecker permissionManager;

    public CqRemoteDataSource(PermissionChecker permissionManager) {
        this.permissionManager = permissionManager;
    }

    @Override
    public CancellableTask<Integer> checkGeosegmentsCountry() {
        return ((TaskFactory) Scheduler.Executors2.computeOn(new GeosegmentsCountryCheckTask())).createTask();
    }

    @Override
    public CancellableTask<LanesModel> getLanes(LayoutModel layoutModel) {
        // The layout model goes into the loader when this method is called, not when the returned
        // task is started.
        return ((TaskFactory) Scheduler.Executors2.computeOn(new GenericLanesLoader(permissionManager, layoutModel))).createTask();
    }

    @Override
    public CancellableTask<List<GarlelinModel>> getGeosegments() {
        return ((TaskFactory) Scheduler.Executors2.computeOn(new GeosegmentsTask())).createTask();
    }

    @Override
    public CancellableTask<GarlelinMessageModel> getGarlelinMessage() {
        return ((TaskFactory) Scheduler.Executors2.computeOn(new GarlelinMessageTask())).createTask();
    }

    @Override
    public CancellableTask<PageModel> getPageModel(Page page, LayoutArguments layoutArguments) {
        return ((TaskFactory) Scheduler.Executors2.computeOn(new PageModelLoader(permissionManager, page, layoutArguments))).createTask();
    }

    @Override
    public CancellableTask<CQ5> getCq5() {
        return ((TaskFactory) Scheduler.Executors2.computeOn(new CQ5Task())).createTask();
    }

    @Override
    public CancellableTask<Mappings> getMappings() {
        return ((TaskFactory) Scheduler.Executors2.computeOn(new MappingsTask())).createTask();
    }
}
