package com.ralrevex.orionandroid.viewmodel.cq.messages;

import app.eos.messages.CqMessagesLoader;

import com.ralrevex.orionandroid.backendservice.BackendService;
import com.ralrevex.orionandroid.xcore.gson.cqmessages.CQMessages;

/**
 * Fetches the CQ messages feed and stores it; a forced update skips the cache.
 */
public class CQMessageBackendService extends BackendService<CQMessages> {

    @Override
    public CQMessages loadAndStore() throws Exception {
        CqMessagesLoader loader = new CqMessagesLoader();
        loader.started = isForceUpdate();
        return (CQMessages) loader.runIfEnabled();
    }
}
