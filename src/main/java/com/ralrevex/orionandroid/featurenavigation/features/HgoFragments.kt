/*
 * Forwards two Fragments registry properties to Java callers through @JvmStatic getters, rereading
 * Fragments on every access.
 */
package com.ralrevex.orionandroid.featurenavigation.features

import androidx.fragment.app.Fragment

import com.ralrevex.orionandroid.featurenavigation.classregistry.Fragments

object HgoFragments {
    @JvmStatic
    val garriNixSearchFragment: Fragment
        get() = Fragments.garriNix
    @JvmStatic
    val drateRenCatalogFragment: Fragment
        get() = Fragments.drateRenCatalog
}
