/*
 * Lane of promo items whose taps either follow a deep link or push an editorial grid screen, with
 * the click tracked in both cases. On top of AdapterItem it adds a deep-link router, injected
 * lazily, and a section id that serves as the lane id and gates tracking. The item type picks the
 * path: link and editorial items open their target link, grid items add an EditorialGridFragment
 * for their feed, and any other type does nothing.
 */
package app.promo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;

import java.util.Collection;

import app.util.CommonExtensionsKt;
import app.deeplink2.DeepLinkRouter;
import editorial.grid.EditorialGridFragment;
import app.fragment.ops.HostActivity;
import di.inject.DependencyResolver;
import functional.Lazy;
import launcher.PlayerProvider;
import app.rowtype.ContentRowType;
import app.shared.SharedHolder;
import ui.sheet.Dismissible;
import app.query.util.StringUtils;
import app.tiles.RecyclerHolder;
import app.tracking4.PromotionTrackingBundle;

public abstract class PromoListLine<T extends RecyclerHolder> extends AdapterItem<T, PromoCollectionModel.PromoItemModel> {
   public final Lazy<DeepLinkRouter> intentLauncher = DependencyResolver.inject(
      DeepLinkRouter.class, null, null, 6
   );
   /**
    * Used as the lane id and as the tracking section id; when it has no length, clicks are not
    * tracked.
    */
   public final String sectionId;

   public PromoListLine(HostActivity host, String laneId, int index, Collection<PromoCollectionModel.PromoItemModel> promoItems, String sectionId) {
      super(host, laneId, index, promoItems);
      this.sectionId = sectionId;
   }

   public void trackSectionClick(PromoCollectionModel.PromoItemModel promoItem, int position) {
      // Nothing is reported when the section id is null or empty; the bundle takes the shared
      // instance's full path as its feed id and carries the item's asset type and target link.
      if (StringUtils.hasLength(this.sectionId)) {
         PromotionTrackingBundle bundle = new PromotionTrackingBundle(
            SharedHolder.sharedInstance.getFullPath(), this.sectionId, position, null, null, null, null, null, null, promoItem.getAssetType(), promoItem.getTargetLink()
         );
         this.eventTracker.getValue().reportVideoQuality(bundle);
      }
   }

   @Override
   public String getId() {
      return this.sectionId;
   }

   @Override
   public void onItemClick(int position, PromoCollectionModel.PromoItemModel promoItem) {
      HostActivity activity = this.host;
      // A null item, or a host that is not a PlayerProvider, ignores the click; the deep-link path
      // needs the host's player.
      if (promoItem != null && activity instanceof PlayerProvider) {
         if (ContentRowType.LINK.getType().equals(promoItem.getType()) || ContentRowType.EDITORIAL.getType().equals(promoItem.getType())) {
            // Items without a usable target link are neither tracked nor opened.
            if (!StringUtils.isEmptyValue(promoItem.getTargetLink())) {
               Intent intent = new Intent();
               intent.setData(Uri.parse(promoItem.getTargetLink()));
               this.trackSectionClick(promoItem, position);
               this.intentLauncher.getValue().handleDeepLink(activity, activity.getHostFragmentManager(), intent, ((PlayerProvider)this.host).getPlayer());
            }
         } else if (ContentRowType.GRID.getType().equals(promoItem.getType())) {
            FragmentManager fragmentStack = this.getFragmentManager();
            FragmentTransaction operation = fragmentStack.beginTransaction();
            // The current content fragment is hidden rather than removed, so popping the back
            // stack shows it again.
            Fragment current = fragmentStack.findFragmentById(R.id.content);
            if (current != null) {
               operation.hide(current);
            }

            this.trackSectionClick(promoItem, position);
            String feedId = promoItem.getFeedId();
            Fragment gridFragment = new EditorialGridFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("oesp_feed_id", feedId);
            gridFragment.setArguments(arguments);
            // Enter and exit slide in from and out to the right; the pop transitions get 0,
            // meaning no animation.
            operation.setCustomAnimations(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right, 0, 0);
            operation.add(R.id.content, gridFragment, null);
            operation.addToBackStack(EditorialGridFragment.class.getSimpleName() + "IS_INDEPENDENT_FRAGMENT=0");
            CommonExtensionsKt.commitFragment(operation, fragmentStack);
            HostActivity currentHost = this.host;
            // A host that is Dismissible is dismissed after the grid transaction is committed.
            if (currentHost instanceof Dismissible) {
               ((Dismissible)currentHost).dismiss();
            }
         }
      }

   }

   @Override
   public boolean isSelectable() {
      return true;
   }

   @Override
   public boolean isExpandable() {
      return false;
   }

   @Override
   public void bind() {
   }
}
