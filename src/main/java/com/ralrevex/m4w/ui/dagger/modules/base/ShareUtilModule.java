/*
 * Builds a ShareUtil from the Android Context and the share settings read from the M4WContext's
 * component config; the method is static, so no module instance is needed to call it.
 */
package com.ralrevex.m4w.ui.dagger.modules.base;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralrevex.m4w.ui.M4WContext;
import com.ralrevex.m4w.ui.dagger.scope.PerBase;
import com.ralrevex.m4w.ui.utils.ShareUtil;

import dagger.Provides;

@dagger.Module
public class ShareUtilModule {
    @PerBase
    @Provides
    @NonNull
    static ShareUtil provideShareUtil(Context context, M4WContext m4wContext) {
        return new ShareUtil(context, m4wContext.getComponentConfig().getShare());
    }

}
