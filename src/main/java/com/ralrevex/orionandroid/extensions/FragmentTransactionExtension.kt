@file:JvmName("FragmentTransactionExtension")

package com.ralrevex.orionandroid.extensions

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

@JvmOverloads
fun FragmentTransaction.commit(fragmentManager: FragmentManager, allowStateLoss: Boolean = true) {
    // commit() throws once the manager has saved its state, so after that point the plain commit
    // is used only when state loss is not allowed.
    if (!fragmentManager.isStateSaved) {
        commit()
    } else {
        if (allowStateLoss) {
            commitAllowingStateLoss()
        } else {
            commit()
        }
    }
}
