/*
 * Exposes Fragment objects as companion properties, each obtained from the inherited findFragment
 * with a fully qualified class name.
 */
package com.ralrevex.orionandroid.featurenavigation.classregistry

import androidx.fragment.app.Fragment

import com.ralrevex.orionandroid.featurenavigation.common.ClassRegistry

class Fragments : ClassRegistry() {
    companion object {
        /**
         * Getters keep no backing field, so each read calls findFragment anew.
         */
        val webFeedSearch: Fragment
            get() = findFragment("com.ralrevex.m4w.search.presentation.fragment.SearchFragment")
        val garriNix: Fragment
            get() = findFragment("com.ralrevex.orionandroid.ui.search.garrinix.GarriNixSearchFragment")
        val drateRenCatalog: Fragment
            get() = findFragment("com.ralrevex.orionandroid.replaytvservice.presentation.fragment.DrateRenCatalogFragment")
    }
}
