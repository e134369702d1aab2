/*
 * One-call helpers for fragment transactions. Each one starts a transaction on a manager and
 * either adds or replaces a fragment in a container, sometimes pushing it onto the back stack. It
 * then hands the transaction to the commit extension along with the manager, which decides whether
 * state loss is allowed. replaceChildFragment goes through replaceFragment on the fragment's child
 * manager.
 */
@file:JvmName("FragmentManagerExtension")

package com.ralrevex.orionandroid.extensions

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

@JvmOverloads
fun <T : Fragment> T.replaceChildFragment(@IdRes containerViewId: Int, fragment: Fragment, allowStateLoss: Boolean = true) {
    // When the fragment is not added, the call is silently dropped instead of reaching its child
    // manager.
    if (isAdded) {
        // No transaction tag is passed, so the child fragment cannot later be found by tag.
        childFragmentManager.replaceFragment(containerViewId, fragment, allowStateLoss = allowStateLoss)
    }
}


@JvmOverloads
fun FragmentManager.addFragment(@IdRes containerViewId: Int, fragment: Fragment, transactionTag: String? = null, allowStateLoss: Boolean = true) {
    beginTransaction()
            .add(containerViewId, fragment, transactionTag)
            .commit(this, allowStateLoss)
}


/**
 * Unlike replaceFragmentWithBackStack, backStackTag has no default, so callers always supply it,
 * though null is accepted.
 */
@JvmOverloads
fun FragmentManager.addFragmentWithBackStackTag(@IdRes containerViewId: Int, fragment: Fragment,
                                                transactionTag: String? = null,
                                                backStackTag: String?,
                                                allowStateLoss: Boolean = true) {
    // add keeps any fragments already in the container, and pressing back pops this transaction to
    // remove only the added fragment.
    beginTransaction()
            .add(containerViewId, fragment, transactionTag)
            .addToBackStack(backStackTag)
            .commit(this, allowStateLoss)
}

@JvmOverloads
fun FragmentManager.replaceFragment(@IdRes containerViewId: Int, fragment: Fragment,
                                    transactionTag: String? = null,
                                    allowStateLoss: Boolean = true) {
    // replace removes every fragment currently in the container, and without a back-stack entry
    // they cannot be restored by pressing back.
    beginTransaction()
            .replace(containerViewId, fragment, transactionTag)
            .commit(this, allowStateLoss)
}

@JvmOverloads
fun FragmentManager.replaceFragmentWithBackStack(@IdRes containerViewId: Int, fragment: Fragment,
                                                 transactionTag: String? = null,
                                                 backStackTag: String? = null,
                                                 allowStateLoss: Boolean = true) {
    // Popping this entry undoes the replace, bringing the previous fragments back.
    beginTransaction()
            .replace(containerViewId, fragment, transactionTag)
            .addToBackStack(backStackTag)
            .commit(this, allowStateLoss)
}
