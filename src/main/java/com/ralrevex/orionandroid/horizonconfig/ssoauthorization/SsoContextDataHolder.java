package com.ralrevex.orionandroid.horizonconfig.ssoauthorization;

import app.sso.SsoFlowStoreImpl;

public class SsoContextDataHolder extends SsoFlowStoreImpl implements ISsoContextDataHolder {
}
