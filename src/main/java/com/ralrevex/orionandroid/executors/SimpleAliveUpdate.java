package com.ralrevex.orionandroid.executors;

/**
 * Always alive update that ignores the result, for fire-and-forget calls.
 */
public class SimpleAliveUpdate<Model> extends SimpleUpdate<Model> implements IAliveUpdate<Model> {
    @Override
    public boolean isAlive() {
        return true;
    }
}
