/*
 * Combines the result callbacks with the IUpdate contract into one listener type.
 */
package com.ralrevex.m4w.core.viewmodel.base;

public interface IUpdateCallback<Model> extends ICallback<Model>, IUpdate<Model> {
}
