package com.ralrevex.m4w.ui.api;

/**
 * Takes the library's application part when M4WContext is made.
 */
public interface IApplicationInjector {
    void inject(IApplication application);
}
