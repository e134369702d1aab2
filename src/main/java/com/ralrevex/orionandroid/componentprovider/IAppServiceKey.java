package com.ralrevex.orionandroid.componentprovider;

import by.eltafen.android.xcore.XCoreHelper;

/**
 * An app service registered in xcore under its key.
 */
public interface IAppServiceKey extends XCoreHelper.IAppServiceKey {
}
