package com.ralrevex.m4w.ui.tracking;

import com.ralrevex.horizon.common.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the picked preferences, comma-joined under the setting's key; nothing when none were
 * picked.
 */
final class SelectedPreferencesTask implements Runnable {
    private final OmnitureTracker tracker;
    private final List<String> valueList;
    private final String setting;
    private final String itemTitle;

    SelectedPreferencesTask(OmnitureTracker tracker, List<String> valueList, String setting, String itemTitle) {
        this.tracker = tracker;
        this.valueList = valueList;
        this.setting = setting;
        this.itemTitle = itemTitle;
    }

    @Override
    public void run() {
        try {
            if (valueList == null || valueList.isEmpty()) {
                return;
            }
            String values = String.join(",", valueList);
            if (!StringUtil.isEmpty(values)) {
                Map<String, Object> data = new HashMap<>();
                data.put(setting, values);
                tracker.analytics.trackAction(itemTitle, data);
            }
        } catch (Exception e) {
            OmnitureTracker.logError(e);
        }
    }
}
