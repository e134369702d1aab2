package com.ralrevex.orionandroid.dagger.component;

import com.ralrevex.orionandroid.viewmodel.cq.CQExecutable;
import com.ralrevex.orionandroid.viewmodel.cq.CQFactory$CQFactoryImpl;

/**
 * The older screens' Dagger component: fills the injected fields of the CQ executable and factory
 * with the shared cache and loader.
 */
public interface BaseComponent {
    void inject(CQExecutable cQExecutable);

    void inject(CQFactory$CQFactoryImpl cQFactory);
}
