package com.ralrevex.orionandroid.model.ssoauthorization;

/**
 * The legacy name of HorizonConfig's SSO flow store.
 */
public interface ISsoContextDataHolder
        extends com.ralrevex.orionandroid.horizonconfig.ssoauthorization.ISsoContextDataHolder {
}
