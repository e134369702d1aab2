package com.ralrevex.orionandroid.ui.activity;

import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.IAlternativeProvidersModel;

/** The title card screen, asked to load its main info again for another provider of the same item. */
public interface ITitleCardRefresh {

    void refreshMainInfo(IAlternativeProvidersModel alternativeProvider);
}
