/*
 * Serializable after-sign-in callback, so it can go into a Bundle.
 */
package com.ralrevex.orionandroid.ui.startup;

import java.io.Serializable;

public interface ISigninCompleteObserver extends Serializable {
    void updateAfterSignin();
}
