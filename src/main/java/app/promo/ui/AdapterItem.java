/*
 * Base for a lane that shows a list of items, optionally preceded by header views, through a
 * RecyclerView adapter that is built lazily. Subclasses create the holders, bind them and handle
 * clicks. The inner LineAdapter maps adapter positions to header slots first and to item indexes
 * after them. It builds holders by view type and sets click and long-press listeners on every
 * bind. Adapter style is read from getPrimaryStyle, getSecondaryStyle and isStandardLayout when
 * the adapter is constructed, so those overrides must be ready by the first getAdapter call.
 */
package app.promo.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.FeatureSwitcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import device.DeviceSupport;
import app.header.HeaderItem;
import app.fragment.ops.HostActivity;
import di.inject.DependencyResolver;
import app.lanes.LaneItem;
import ui.layout.ColumnLayout;
import ui.layout.ViewportOffset;
import ui.layout.ViewportParams;
import functional.Lazy;
import ui.sheet.ActiveStateSource;
import app.tiles.RecyclerAdapterBase;
import app.tiles.RecyclerHolder;
import app.util.text.StringHelper;

public abstract class AdapterItem<VH extends RecyclerHolder, ItemModel> extends LaneItem {
   /**
    * Resolved on the first getValue call; its isActive flag feeds the long-press feature switch.
    */
   public final Lazy<ActiveStateSource> featureConfig = DependencyResolver.inject(
      ActiveStateSource.class, null, null, 6
   );
   public final Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Header views shown ahead of the items; adapter positions 0 through headerItems.size()-1
    * belong to them.
    */
   public List<HeaderItem> headerItems = new ArrayList<>();
   public final Context context;
   /**
    * Filled from the constructor collection; the adapter reads both lists live on every count and
    * bind.
    */
   public List<ItemModel> items = new ArrayList<>();
   /**
    * Null until getAdapter first runs, then reused for the life of the line.
    */
   public RecyclerView.Adapter adapter;

   /**
    * This variant leaves headerItems empty, so adapter positions map one-to-one to item indexes.
    */
   public AdapterItem(HostActivity host, String laneId, int index, Collection<ItemModel> items) {
      super(host, laneId, index);
      this.items.addAll(items);
      this.context = host;
   }

   public AdapterItem(HostActivity host, String laneId, int index, Collection<ItemModel> items, Collection<HeaderItem> headerItems) {
      super(host, laneId, index);
      this.items.addAll(items);
      this.headerItems.addAll(headerItems);
      this.context = host;
   }

   public abstract void bindItem(int position, VH holder, ItemModel item);

   public abstract VH createViewHolder(ViewGroup parent);

   /**
    * Used only for ChannelSection lines; this default returns null, which the adapter would pass
    * on as the holder.
    */
   public VH createSpecialViewHolder(ViewGroup parent, int viewType) {
      return null;
   }

   /**
    * Overridable factory; getAdapter calls it once and caches a non-null result.
    */
   public RecyclerView.Adapter createAdapter() {
      return new LineAdapter();
   }

   /**
    * Final so every caller shares one adapter instance together with the listeners it set.
    */
   public final RecyclerView.Adapter getAdapter() {
      if (this.adapter == null) {
         this.adapter = this.createAdapter();
      }

      return this.adapter;
   }

   public int getItemViewType(int position) {
      return 0;
   }

   /**
    * Takes an item index with the headers already subtracted; an index out of range throws from
    * List.get.
    */
   public ItemModel getItem(int position) {
      return this.items.get(position);
   }

   /**
    * A null predicate means bind attaches no long-press listener to item views.
    */
   public LongPressPredicate<ItemModel> getLongPressPredicate() {
      return null;
   }

   public ColumnLayout getPrimaryStyle() {
      return ColumnLayout.ColumnCountLayout.SmallColumns.INSTANCE;
   }

   public ViewportOffset getSecondaryStyle() {
      return ViewportOffset.StartOffset.INSTANCE;
   }

   /**
    * Only called for ChannelSection, with the raw adapter position, headers included.
    */
   public int getViewType(int position) {
      return 0;
   }

   /**
    * Both the feature switch, fed by the injected active flag, and device support must allow long
    * press; LineAdapter's bind does not consult this method.
    */
   public boolean isLongPressEnabled() {
      return FeatureSwitcher.isLongPressWithActionMenuEnabled(this.featureConfig.getValue().isActive())
         && DeviceSupport.isLongPressSupported();
   }

   /**
    * Passed into ViewportParams when the LineAdapter is built; only EditorialLineItemAdapter lines
    * get false.
    */
   public boolean isStandardLayout() {
      return !(this instanceof EditorialLineItemAdapter);
   }

   public abstract void onItemClick(int position, ItemModel item);

   /**
    * Hook that runs after bindItem and after the click and long-press listeners are set, with the
    * same item index.
    */
   public void onItemBound(int position, VH holder, ItemModel item) {
   }

   /**
    * Holder for header rows; the header's own view is placed into customContainer at bind time.
    */
   public class CustomViewHolder extends RecyclerHolder {
      public final ViewGroup customContainer = this.itemView.findViewById(R.id.adapter_custom_line_item);

      public CustomViewHolder(View itemView) {
         super(itemView);
      }

      @Override
      public View getView2() {
         return this.customContainer;
      }
   }

   public interface LongPressPredicate<ItemModel> {
      boolean onItemLongPress(View view, int position, ItemModel item);
   }

   public class LineAdapter extends RecyclerAdapterBase {
      public LineAdapter() {
         // The style values are read here, once per adapter, so later changes to what the
         // overrides return do not affect an adapter that already exists.
         super(AdapterItem.this.getPrimaryStyle(), new ViewportParams(AdapterItem.this.getSecondaryStyle(), AdapterItem.this.isStandardLayout()));
      }

      // lets the click listeners reach the enclosing line
      AdapterItem<VH, ItemModel> getOwner() {
         return AdapterItem.this;
      }

      @Override
      public int getItemCount() {
         // Example: 2 headers and 5 items give 7 rows; positions 0 and 1 are headers, and
         // positions 2 to 6 are items 0 to 4.
         return AdapterItem.this.items.size() + AdapterItem.this.headerItems.size();
      }

      @Override
      public int getItemViewType(int position) {
         // -232 marks header rows; onCreateViewHolder and onBindViewHolder both rely on it. Lines
         // that aren't ChannelSection always get type 1.
         if (!AdapterItem.this.headerItems.isEmpty() && position < AdapterItem.this.headerItems.size()) {
            return -232;
         } else {
            int viewType;
            if (AdapterItem.this instanceof ChannelSection) {
               viewType = AdapterItem.this.getViewType(position);
            } else {
               viewType = 1;
            }

            return viewType;
         }
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         RecyclerHolder recyclerHolder = (RecyclerHolder)holder;
         if (this.getItemViewType(position) == -232) {
            CustomViewHolder customHolder = (CustomViewHolder)recyclerHolder;
            HeaderItem header = AdapterItem.this.headerItems.get(position);
            // A view can have only one parent, so a recycled holder first drops another header's
            // view and the header leaves a holder that still holds it; addView would throw
            // IllegalStateException otherwise. Header index equals position because headers come
            // first.
            if (header.getView().getParent() != customHolder.customContainer) {
               customHolder.customContainer.removeAllViews();
               if (header.getView().getParent() != null) {
                  ((ViewGroup) header.getView().getParent()).removeView(header.getView());
               }
            }
            // Adding, resizing and onAttach happen only when the view is detached at this point,
            // so rebinding a holder that already holds this header repeats none of them.
            if (header.getView().getParent() == null) {
               customHolder.customContainer.addView(header.getView());
               // The container is resized to the header's own width and height each time a header
               // view is attached.
               customHolder.customContainer.setLayoutParams(new FrameLayout.LayoutParams(header.getWidth(), header.getHeight()));
               header.onAttach(header.getView());
            }
         } else {
            // Example: with 2 headers, position 4 binds item 2.
            int index = position - AdapterItem.this.headerItems.size();
            ItemModel item = AdapterItem.this.getItem(index);
            AdapterItem.this.bindItem(index, (VH)recyclerHolder, item);
            // A fresh listener is set on each bind; it reads the holder's adapter position at
            // click time rather than the position captured here.
            recyclerHolder.itemView.setOnClickListener(new ItemClickListener(this, recyclerHolder));
            LongPressPredicate<ItemModel> predicate = AdapterItem.this.getLongPressPredicate();
            CarouselLongPressListener longPressListener;
            // The long-press listener is created, and the view made long-clickable, only when a
            // predicate exists.
            if (predicate != null) {
               longPressListener = new CarouselLongPressListener(this, recyclerHolder, predicate);
            } else {
               longPressListener = null;
            }

            if (longPressListener != null) {
               recyclerHolder.itemView.setLongClickable(true);
               recyclerHolder.itemView.setOnLongClickListener(longPressListener);
            }

            AdapterItem.this.onItemBound(index, (VH)recyclerHolder, item);
         }
      }

      /**
       * Header rows always get a CustomViewHolder inflated from view_custom_tile; other view types
       * come from the subclass.
       */
      @Override
      public RecyclerHolder u(ViewGroup parent, int viewType) {
         RecyclerHolder holder;
         if (viewType == -232) {
            holder = new CustomViewHolder(StringHelper.inflateView(parent, R.layout.view_custom_tile, parent, false));
         } else {
            if (AdapterItem.this instanceof ChannelSection) {
               // The base createSpecialViewHolder returns null, so ChannelSection must
               // override it for every type getViewType returns.
               holder = AdapterItem.this.createSpecialViewHolder(parent, viewType);
            } else {
               // Lines other than ChannelSection ignore viewType, because getItemViewType gives
               // them only type 1.
               holder = AdapterItem.this.createViewHolder(parent);
            }
         }

         return holder;
      }
   }
}
