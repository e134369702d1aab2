/*
 * Holds a map from string keys to App entries, each carrying a phone and a tablet app id and store
 * link. The getters without arguments choose the tablet value when HorizonConfig reports a large
 * screen and that value is non-empty, else the phone value. The overloads with a boolean make the
 * same choice from the caller's flag instead of HorizonConfig.
 */
package com.ralrevex.orionandroid.xcore.impl.model;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Mappings implements Serializable {

    private final Map<String, App> mAppMap;

    /**
     * The given map is copied into a new HashMap, so later changes to the caller's map do not
     * reach this object; a null map makes the HashMap constructor throw NullPointerException.
     */
    public Mappings(Map<String, App> appMap) {
        mAppMap = new HashMap<>(appMap);
    }

    /**
     * Returns the internal map itself, not a copy, so changes made through it affect this object.
     */
    public Map<String, App> getAppMap() {
        return mAppMap;
    }

    public static class App {
        private final String mAppIdPhone;
        private final String mAppStoreLinkPhone;
        private final String mAppIdTablet;
        private final String mAppStoreLinkTablet;

        public App(String appIdPhone, String appStoreLinkPhone, String appIdTablet, String appStoreLinkTablet) {
            mAppIdPhone = appIdPhone;
            mAppStoreLinkPhone = appStoreLinkPhone;
            mAppIdTablet = appIdTablet;
            mAppStoreLinkTablet = appStoreLinkTablet;
        }

        public String getAppIdPhone() {
            return mAppIdPhone;
        }

        public String getAppStoreLinkPhone() {
            return mAppStoreLinkPhone;
        }

        public String getAppIdTablet() {
            return mAppIdTablet;
        }

        public String getAppStoreLinkTablet() {
            return mAppStoreLinkTablet;
        }

        /**
         * On a large screen with an empty tablet id such as "", the phone id is returned; on other
         * screens the phone id is returned whatever the tablet id holds.
         */
        public String getAppId() {
            return HorizonConfig.getInstance().isLarge() && !StringUtil.isEmpty(mAppIdTablet) ? mAppIdTablet : mAppIdPhone;
        }

        public String getAppStoreLink() {
            // Follows the same rule as getAppId, applied to the store links.
            return HorizonConfig.getInstance().isLarge() && !StringUtil.isEmpty(mAppStoreLinkTablet) ? mAppStoreLinkTablet : mAppStoreLinkPhone;
        }

        /**
         * The app id for a device type the caller gives: the tablet id on a tablet when it is non-empty, else the phone id.
         */
        public String getAppId(boolean isTablet) {
            // HorizonConfig is not consulted here; only the flag and the tablet id's emptiness
            // decide the result.
            return isTablet && !StringUtil.isEmpty(mAppIdTablet) ? mAppIdTablet : mAppIdPhone;
        }

        /**
         * The same choice for a device type the caller gives.
         */
        public String getAppStoreLink(boolean isTablet) {
            return isTablet && !StringUtil.isEmpty(mAppStoreLinkTablet) ? mAppStoreLinkTablet : mAppStoreLinkPhone;
        }
    }
}
