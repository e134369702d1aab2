/*
 * Download button for the titlecard screen. When bound, it asks an AdController to load the
 * offline-viewing coachmark anchored above the button; when ready for download, it shows an
 * animated indeterminate progress icon. The AdController is resolved lazily from the Koin root
 * scope, so it is fetched on the first bindView and not at construction.
 */
package app.offline3;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import app.fragment.ops.HostActivity;
import app.media.model.ProgramItem;
import playback.events.AdController;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;
import coachmark2.CoachmarkAnchorModel;
import coachmark2.CoachmarkType;
import com.ralrevex.orionandroid.R;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;
import tooltip.Tooltip;
import ui.button.ButtonView;

public final class TitlecardDownloadView extends DownloadButton implements KoinComponent {
   public final Lazy viewModelLazy;

   public TitlecardDownloadView(HostActivity activity, final ProgramItem model) {
      super(activity, "Titlecard");
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(model, "model");
      // The model is applied through updateOnMainThread before the lazy is set up; the lazy only
      // captures the root scope, so creating it does not resolve the controller.
      this.updateOnMainThread(model);
      final Scope rootScope = AppUtils.getKoinContext().getRootScope();
      this.viewModelLazy = AppUtils.lazyValue((Function0)(new Function0() {
         public final Object invoke() {
            return rootScope.get(Reflection.getOrCreateKotlinClass(AdController.class), null, null);
         }
      }));
   }

   public void bindView(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      AdController controller = (AdController)this.viewModelLazy.getValue();
      Context context = view.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "view.context");
      // The anchor uses the view's on-screen position and measured size, so it is meaningful only
      // after layout; before the view is measured, both sizes are 0.
      Point point = CommonExtensionsKt.getLocationOnScreen(view);
      controller.loadAd(context, CoachmarkType.TITLECARD_OFFLINE_VIEWING, "titlecard", new CoachmarkAnchorModel(Tooltip.Position.TOP, point, view.getMeasuredWidth(), view.getMeasuredHeight()));
   }

   public KoinScopeManager getKoin() {
      return AppUtils.getKoinContext();
   }

   public void showReadyForDownload(ButtonView downloadButton) {
      Intrinsics.checkNotNullParameter(downloadButton, "downloadButton");
      AnimatedVectorDrawableCompat progressDrawable = CommonExtensionsKt.createVectorDrawable(this.activity, R.drawable.ic_avd_indeterminate_downloading_progress);
      // createVectorDrawable may return null, in which case the button icon is left unchanged;
      // otherwise the animation is started before the drawable is assigned.
      if(progressDrawable != null) {
         progressDrawable.start();
         downloadButton.setIconDrawable(progressDrawable);
      }

   }
}
