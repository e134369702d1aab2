package com.ralrevex.orionandroid.model.ssoauthorization;

public class SsoContextDataHolder extends com.ralrevex.orionandroid.horizonconfig.ssoauthorization.SsoContextDataHolder
        implements ISsoContextDataHolder {
}
