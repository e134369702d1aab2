package com.ralrevex.m4w.ui.api;

/**
 * The Best of Web library's application part as the host sees it (M4WContext gives it to the
 * host's injector): its start and the host's system services.
 */
public interface IApplication {
    void onCreate();

    Object getSystemService(String serviceName);
}
