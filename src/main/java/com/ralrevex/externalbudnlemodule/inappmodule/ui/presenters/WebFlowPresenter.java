package com.ralrevex.externalbudnlemodule.inappmodule.ui.presenters;

import android.content.Intent;

public interface WebFlowPresenter {
    void setUpWebFlowFragment(Intent intent);

    void onBackPressed();

    void setNeedVerificationTrue();
}
