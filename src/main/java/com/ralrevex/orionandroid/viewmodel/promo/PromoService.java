package com.ralrevex.orionandroid.viewmodel.promo;

import app.promo.PromoRequest;

import com.ralrevex.orionandroid.backendservice.BackendService;
import com.ralrevex.orionandroid.xcore.gson.response.PromoResponse;

/**
 * Loads the promo feed at its URL and stores it, as app.promo.PromoRequest does (its processor writes
 * the promo and its items for the feed URL).
 */
public class PromoService extends BackendService<PromoResponse> {

    private final String feedUrl;

    public PromoService(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    @Override
    public PromoResponse loadAndStore() throws Exception {
        return (PromoResponse) new PromoRequest(feedUrl).doWork();
    }
}
