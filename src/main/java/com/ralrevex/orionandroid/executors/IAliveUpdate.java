package com.ralrevex.orionandroid.executors;

/**
 * An update that is dropped once its owner (usually a screen) is gone.
 */
public interface IAliveUpdate<Model> extends IUpdate<Model> {
    boolean isAlive();
}
