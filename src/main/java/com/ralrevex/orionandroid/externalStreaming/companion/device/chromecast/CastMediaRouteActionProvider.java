/*
 * Cast route button provider whose dialogs come from ChromecastControllerDialog's factory and
 * whose action view has its tooltip cleared.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.mediarouter.app.MediaRouteActionProvider;

import app.chromecast.ChromecastControllerDialog;


public class CastMediaRouteActionProvider
    extends MediaRouteActionProvider
{
  public CastMediaRouteActionProvider(Context paramContext) {
    super(paramContext);
    setDialogFactory(new ChromecastControllerDialog.DialogHandlerProvider());
  }

  public View onCreateActionView() {
    View localView = super.onCreateActionView();
    // View.setTooltipText exists only from API 26, so on older devices the view is returned
    // unchanged.
    if (Build.VERSION.SDK_INT >= 26) {
      localView.setTooltipText(null);
    }
    return localView;
  }
}
