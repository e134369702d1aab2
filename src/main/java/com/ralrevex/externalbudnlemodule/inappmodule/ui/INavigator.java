package com.ralrevex.externalbudnlemodule.inappmodule.ui;

import android.os.Bundle;

/**
 * The host of the in-app flow's landing: it opens the sign-in (with the result of the flow that
 * led there, when there is one) or the country choice.
 */
public interface INavigator {
    void goToLogin();

    void goToLogin(Bundle bundle);

    void onChangeCountry();
}
