/*
 * Turns a signed JSON response into a CQ5 object, then trims its main and new feature lists to the
 * entries that match the running app version. execute reads the whole stream, checks its
 * signature, parses it and filters both lists in place through the JcrContent collections, so the
 * returned object carries the trimmed lists. Both filters sort by ascending priority and keep at
 * most five entries, and the new-feature list can get one extra entry that has a list but missed
 * the cut. Results are not cached.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import by.eltafen.android.xcore.processor.IProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;

import com.ralrevex.orionandroid.extensions.util.IOUtils;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.JsonHelper;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.model.cq5.JcrContent;
import com.ralrevex.orionandroid.model.cq5.WelcomeFeatureEntity;
import com.ralrevex.orionandroid.utils.ICQ5SignatureValidator;
import com.ralrevex.orionandroid.viewmodel.cq.messages.WelcomeFeatureVersionResolver;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CQ5Processor implements IProcessor<CQ5, InputStream> {

    public static final String SYSTEM_SERVICE_KEY = "xcore:cq5:processor";

    public static final int MAX_NEW_FEATURES_IN_WELCOME_NEW = 5;
    public static final int MAX_NEW_FEATURES_IN_WHAT_NEW = 5;

    private final int mCurrentAppVersion;
    private final ICQ5SignatureValidator mSignatureValidator;

    public CQ5Processor(ICQ5SignatureValidator signatureValidator, int currentAppVersion) {
        mSignatureValidator = signatureValidator;
        mCurrentAppVersion = currentAppVersion;
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

    @Override
    public CQ5 execute(DataSourceRequest pDataSourceRequest, IDataSource<InputStream> pDataSource, InputStream source) throws Exception {
        // With no stream, the configuration's current CQ5 object is returned unchanged and nothing
        // is verified.
        if (source == null) {
            return HorizonConfig.getInstance().getCq5();
        }

        String response = IOUtils.toString(source);
        try {
            // The signature is checked over the raw body together with the request's Auth
            // parameter, the GET method and the path of the request URI; a mismatch throws before
            // any parsing.
            boolean validSignature = mSignatureValidator.verify(response,
                    pDataSourceRequest.getParam("Auth"), "GET",
                    Uri.parse(pDataSourceRequest.getUri()).getPath());

            if (!validSignature) {
                throw new ICQ5SignatureValidator.CQ5SignatureValidationException();
            }

            CQ5 cq5 = JsonHelper.stringToObject(CQ5.class, response);
            final JcrContent jcr = cq5.getJcrContent();
            if (jcr == null) {
                return cq5;
            }

            filterMainFeatureByAppVersion(jcr.getMainFeatures());
            filterNewFeatureByAppVersion(jcr.getNewFeatures());
            return cq5;
        } finally {
            // Runs on every exit, including a failed signature check or a parse error, so the
            // stream is closed once it has been read.
            IOUtils.close(source);
        }
    }

    /**
     * Keeps the features that match the version, sorts them by priority, then refills the given
     * collection, which must be mutable. The result holds up to five features with non-empty text,
     * plus the first skipped feature that has a non-empty list, placed at the end. For example,
     * seven matching features that all have text and a list give the first five, then the sixth as
     * the extra entry, and the loop stops.
     */
    private void filterNewFeatureByAppVersion(Collection<WelcomeFeatureEntity> features) {
        WelcomeFeatureVersionResolver resolver = new WelcomeFeatureVersionResolver();
        if (features == null || features.isEmpty()) {
            return;
        }

        List<WelcomeFeatureEntity> filteredFeatures = new ArrayList<WelcomeFeatureEntity>(features.size());
        for (WelcomeFeatureEntity feature : features) {
            if (resolver.hitVersion(mCurrentAppVersion, feature.getVersion())) {
                filteredFeatures.add(feature);
            }
        }

        sortFeatures(filteredFeatures);

        features.clear();
        int i = 0;
        WelcomeFeatureEntity stub = null;
        for (WelcomeFeatureEntity feature : filteredFeatures) {
            if (i < MAX_NEW_FEATURES_IN_WELCOME_NEW && !TextUtils.isEmpty(feature.getText())) {
                features.add(feature);
                i++;
            } else {
                List<String> list = feature.getList();
                if (list != null && !list.isEmpty() && stub == null) {
                    stub = feature;
                }
            }
            // The loop stops only when both the five text slots and the extra entry are filled;
            // otherwise it scans to the end looking for an extra entry.
            if (i >= MAX_NEW_FEATURES_IN_WELCOME_NEW && stub != null) {
                break;
            }
        }
        if (stub != null) {
            features.add(stub);
        }
    }

    /**
     * Ascending order, with a missing priority counted as 0, so priorities 3, null, 1 sort to
     * null, 1, 3. Collections.sort is stable, so equal priorities keep their input order.
     */
    private void sortFeatures(List<WelcomeFeatureEntity> features) {
        Collections.sort(features, new Comparator() {
            @Override
            public final int compare(Object pO1, Object pO2) {
                WelcomeFeatureEntity left = (WelcomeFeatureEntity) pO1;
                WelcomeFeatureEntity right = (WelcomeFeatureEntity) pO2;
                int p1 = left.getPriority() == null ? 0 : left.getPriority();
                int p2 = right.getPriority() == null ? 0 : right.getPriority();
                return p1 - p2;
            }
        });
    }

    /**
     * Uses the same version filter and priority sort as the new-feature list, then keeps the first
     * five. With eight matches the five lowest priorities stay, and with none the collection ends
     * up empty.
     */
    private void filterMainFeatureByAppVersion(@Nullable Collection<WelcomeFeatureEntity> features) {
        WelcomeFeatureVersionResolver resolver = new WelcomeFeatureVersionResolver();
        if (features == null || features.isEmpty()) {
            return;
        }

        List<WelcomeFeatureEntity> filteredFeatures = new ArrayList<WelcomeFeatureEntity>(features.size());
        for (WelcomeFeatureEntity feature : features) {
            if (resolver.hitVersion(mCurrentAppVersion, feature.getVersion())) {
                filteredFeatures.add(feature);
            }
        }

        sortFeatures(filteredFeatures);

        features.clear();
        if (!filteredFeatures.isEmpty()) {
            int size = filteredFeatures.size();
            features.addAll(filteredFeatures.subList(0, size > MAX_NEW_FEATURES_IN_WELCOME_NEW ? MAX_NEW_FEATURES_IN_WELCOME_NEW : size));
        }
    }

    @Override
    public void cache(Context pContext, DataSourceRequest pDataSourceRequest, CQ5 pResult) throws Exception {
    }
}
