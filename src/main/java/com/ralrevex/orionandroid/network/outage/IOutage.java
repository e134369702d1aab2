package com.ralrevex.orionandroid.network.outage;

/**
 * The outage check under its later package: the same service as xcore.impl.outage.IOutage (Impl,
 * ISuccessOutageCallback and the actions come from there).
 */
public interface IOutage extends com.ralrevex.orionandroid.xcore.impl.outage.IOutage {
}
