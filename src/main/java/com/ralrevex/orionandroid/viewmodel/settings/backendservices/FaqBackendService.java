package com.ralrevex.orionandroid.viewmodel.settings.backendservices;

import com.ralrevex.orionandroid.backendservice.BackendService;
import com.ralrevex.orionandroid.xcore.gson.response.FAQResponse;

import faq.FaqFetchTask;

/**
 * Fetches the FAQ and stores its questions in the FAQ table.
 */
public class FaqBackendService extends BackendService<FAQResponse> {

    @Override
    public FAQResponse loadAndStore() throws Exception {
        return (FAQResponse) new FaqFetchTask().runIfEnabled();
    }
}
