/*
 * Drives one lane request from a content model to a listener. It turns the model's URI into a
 * request path and query options, then picks the paginated or the plain call from the model's
 * pagination flag and enqueues it. Subclasses supply the calls and the conversion to a
 * ResponseDataWrapper. On the plain path the list result is first wrapped by
 * makeModelFromSubModel, so createWrapper always receives a Model. Results and errors both reach
 * the listener through deliverResult, with either the wrapper or the exception and null for the
 * other.
 */
package com.ralrevex.m4w.ui.lanes;

import androidx.annotation.NonNull;

import com.ralrevex.m4w.core.models.IContentModel;
import com.ralrevex.m4w.core.network.IAppModule;
import com.ralrevex.m4w.core.utils.URLValidatorUtil;
import com.ralrevex.m4w.core.viewmodel.IViewModelFactory;
import com.ralrevex.m4w.core.viewmodel.base.ICall;
import com.ralrevex.m4w.core.viewmodel.base.IUpdate;
import com.ralrevex.m4w.ui.adapter.aggregator.ResponseDataWrapper;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;

public abstract class LaneLoader<Model, SubModel> {
    /**
     * Source of the view-model factory, which is fetched anew on every load.
     */
    private IAppModule appModule;

    public LaneLoader(IAppModule appModule) {
        this.appModule = appModule;
    }

    public void load(final IContentModel contentModel, @NonNull final IDeliverResult<SubModel> listener) {
        String requestUrl;
        final HashMap<String, String> requestOptions;
        // Both values are parsed before any call is made. A malformed URI is reported to the
        // listener, and nothing is enqueued.
        try {
            requestUrl = getRequestUrl(contentModel);
            // The same map is later changed by the subclass hook and captured by the callback, so
            // the wrapper carries every option that was actually sent.
            requestOptions = URLValidatorUtil.getQuery(contentModel.getUri());
        } catch (MalformedURLException e) {
            listener.deliverResult(null, e);
            return;
        }

        IViewModelFactory viewModel = appModule.getViewModelFactory();
        // A null flag counts as false, so only an explicit true takes the paginated path.
        if (contentModel.getPagination() != null && contentModel.getPagination()) {
            // Set before the subclass hook runs, so a subclass could change it. A page_size
            // already in the URI is replaced.
            requestOptions.put("page_size", "24");
            ICall<Model> call = getPaginationCallExecutable(viewModel, requestUrl, requestOptions);
            call.enqueue(new IUpdate<Model>() {
                @Override
                public void onResult(Model result) {
                    ResponseDataWrapper<List<SubModel>> wrapper = createWrapper(result, contentModel, requestUrl, requestOptions);
                    listener.deliverResult(wrapper, null);
                }

                @Override
                public void onError(Exception ex) {
                    listener.deliverResult(null, ex);
                }
            });
        } else {
            // use common executable
            ICall<List<SubModel>> call = getCallExecutable(viewModel, requestUrl, requestOptions);
            // A subclass that does not support this path throws from getCallExecutable before
            // anything is enqueued. That exception propagates to the caller of load, not to the
            // listener.
            call.enqueue(new IUpdate<List<SubModel>>() {
                @Override
                public void onResult(List<SubModel> result) {
                    // Converts the bare list to a Model so createWrapper keeps a single signature
                    // for both paths.
                    Model model = makeModelFromSubModel(result);
                    ResponseDataWrapper<List<SubModel>> wrapper = createWrapper(model, contentModel, requestUrl, requestOptions);
                    listener.deliverResult(wrapper, null);
                }

                @Override
                public void onError(Exception ex) {
                    listener.deliverResult(null, ex);
                }
            });
        }
    }

    /**
     * Default path derivation. Subclasses may replace it, but load still parses the query options
     * from the content model's URI.
     */
    protected String getRequestUrl(IContentModel contentModel) throws MalformedURLException {
        return URLValidatorUtil.getValidPath(contentModel.getUri());
    }

    protected abstract ICall<Model> getPaginationCallExecutable(IViewModelFactory viewModelFactory, String requestUrl, HashMap<String, String> requestOptions);

    protected abstract ICall<List<SubModel>> getCallExecutable(IViewModelFactory viewModelFactory, String requestUrl, HashMap<String, String> requestOptions);

    protected abstract ResponseDataWrapper<List<SubModel>> createWrapper(Model model, IContentModel contentModel, String requestUrl, HashMap<String, String> requestOptions);

    protected abstract Model makeModelFromSubModel(List<SubModel> data);

    public interface IDeliverResult<SubModel> {
        /**
         * load reports through this method for success, for failure and for a malformed URI alike.
         */
        void deliverResult(ResponseDataWrapper<List<SubModel>> wrapper, Exception ex);
        void deliverUpdate(ResponseDataWrapper<List<SubModel>> wrapper, Exception ex);
    }
}
