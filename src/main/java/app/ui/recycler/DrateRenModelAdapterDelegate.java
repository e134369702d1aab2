/*
 * Adapter delegate for a list item built from a list of program models, of which only the first is
 * shown. createViewHolder inflates adapter_aspot_model, and the holder looks up its six child
 * views once. bind then fills them from the first model's spot metadata: a background poster drawn
 * through blur and invert filters, a treatment image requested at its container's size, the
 * synopsis text, and a button click that forwards the model to onClickListener. When
 * accessibilityService reports active, bind also makes the description container a clickable
 * target with a button role, whose spoken description combines title and synopsis.
 */
package app.ui.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;

import app.accessibility3.ButtonRoleDelegate;
import app.fragment.AppUtilsKt;
import kotlin.jvm.functions.Function1;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import app.metrics.StringCatalog;
import app.recycler2.ValueItemAdapter;
import app.tile.TileTextLine;
import app.ui.holder.BindableViewHolder;
import ui.sheet.ActiveStateSource;
import app.url.UrlBuilder;
import bitmap.filter.BlurFilter;
import bitmap.filter.InvertFilter;
import kotlin.Unit;
import velnelin.DrateRenProgramModel;
import velnelin.DrateRenSpotMetadata;

import java.util.List;

public final class DrateRenModelAdapterDelegate extends ValueItemAdapter {

    public final ActiveStateSource accessibilityService;
    public final UrlBuilder imageService;
    public final StringCatalog resourceDependencies;
    /**
     * Receives the model when the button is clicked, or the description container when
     * accessibility is active; both listeners read this field through the delegate at click time.
     */
    public final Function1<DrateRenProgramModel, Unit> onClickListener;

    public DrateRenModelAdapterDelegate(ActiveStateSource accessibilityService,
            UrlBuilder imageService,
            StringCatalog resourceDependencies,
            Function1<? super DrateRenProgramModel, Unit> onClickListener) {
        rf0.Intrinsics.C(accessibilityService, "accessibilityService");
        rf0.Intrinsics.C(imageService, "imageService");
        rf0.Intrinsics.C(resourceDependencies, "resourceDependencies");
        rf0.Intrinsics.C(onClickListener, "onClickListener");
        this.accessibilityService = accessibilityService;
        this.imageService = imageService;
        this.resourceDependencies = resourceDependencies;
        // The cast narrows the wildcard type so the field can be invoked with a
        // DrateRenProgramModel; a Function1 accepting a supertype also accepts the model.
        this.onClickListener = (Function1<DrateRenProgramModel, Unit>) onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        rf0.Intrinsics.C(parent, "parent");
        View view = AppUtilsKt.inflateView(parent, R.layout.adapter_aspot_model, false, 2);
        return new DrateRenModelViewHolder(view);
    }

    @Override
    public String keyOf(Object item) {
        //noinspection unchecked
        List<DrateRenProgramModel> list = (List<DrateRenProgramModel>) item;
        rf0.Intrinsics.C(list, "data");
        // The key is the list's hashCode as decimal text, so lists with equal elements in the same
        // order share a key, and a change to any element's hash changes it; under the List
        // contract an empty list gives "1".
        return String.valueOf(list.hashCode());
    }

    public final class DrateRenModelViewHolder extends BindableViewHolder {

        public final View containerView;

        public final BitmapRendererView bitmapRenderer;
        public final ImageView treatmentImage;
        public final FrameLayout treatmentContainer;
        public final Button button;
        public final TextView synopsis;
        public final View contentDescriptionContainer;

        public DrateRenModelViewHolder(View containerView) {
            super(containerView);
            rf0.Intrinsics.C(containerView, "containerView");
            this.containerView = containerView;
            // Each child view is found once here and reused on every bind; the casts throw
            // ClassCastException if the layout gives one of these ids a different view type.
            View view = containerView.findViewById(R.id.view_item_background);
            rf0.Intrinsics.checkNotNullExpressionValue(view, "containerView.findViewById(R.id.view_item_background)");
            this.bitmapRenderer = (BitmapRendererView) view;
            view = containerView.findViewById(R.id.treatment);
            rf0.Intrinsics.checkNotNullExpressionValue(view, "containerView.findViewById(R.id.treatment)");
            this.treatmentImage = (ImageView) view;
            view = containerView.findViewById(R.id.treatment_container);
            rf0.Intrinsics.checkNotNullExpressionValue(view, "containerView.findViewById(R.id.treatment_container)");
            this.treatmentContainer = (FrameLayout) view;
            view = containerView.findViewById(R.id.button);
            rf0.Intrinsics.checkNotNullExpressionValue(view, "containerView.findViewById(R.id.button)");
            this.button = (Button) view;
            view = containerView.findViewById(R.id.synopsis);
            rf0.Intrinsics.checkNotNullExpressionValue(view, "containerView.findViewById(R.id.synopsis)");
            this.synopsis = (TextView) view;
            view = containerView.findViewById(R.id.contentDescriptionContainer);
            rf0.Intrinsics.checkNotNullExpressionValue(view, "containerView.findViewById(R.id.contentDescriptionContainer)");
            this.contentDescriptionContainer = view;
        }

        @Override
        public void bind(Object model) {
            //noinspection unchecked
            List<DrateRenProgramModel> list = (List<DrateRenProgramModel>) model;
            rf0.Intrinsics.C(list, "model");
            // Only the first element is shown; on an empty list a standard List throws
            // IndexOutOfBoundsException here.
            DrateRenProgramModel drateRenModel = list.get(0);
            DrateRenSpotMetadata metadata = drateRenModel.aSpotMetadata;
            // Without metadata the treatment, synopsis, description and listeners are cleared so a
            // recycled holder does not keep them from its previous bind.
            if (metadata == null) {
                treatmentImage.setImageDrawable(null);
                synopsis.setText(null);
                button.setOnClickListener(null);
                contentDescriptionContainer.setOnClickListener(null);
                contentDescriptionContainer.setContentDescription(null);
                return;
            }

            // The background URL goes through encodeUrl, while the treatment below goes through
            // buildUrl with a width and height.
            bitmapRenderer.loadPoster(imageService.encodeUrl(metadata.background),
                    new BlurFilter(new InvertFilter()));

            Context context = treatmentImage.getContext();
            rf0.Intrinsics.checkNotNullExpressionValue(context, "treatment.context");
            ImageLoader imageLoader = ImageLoader.from(context);
            // Width and height are the container's raw LayoutParams values, so the request follows
            // the size declared in the layout; these can be MATCH_PARENT (-1) or WRAP_CONTENT (-2)
            // rather than pixel counts.
            imageLoader.load2(imageService.buildUrl(metadata.treatment, treatmentContainer.getLayoutParams().width, treatmentContainer.getLayoutParams().height));
            imageLoader.setCacheStrategy(DiskCacheStrategy.SOURCE);
            imageLoader.into(treatmentImage);

            synopsis.setText(metadata.synopsis);

            // A new listener is created on every bind and captures this bind's model, so a
            // recycled holder forwards the item it currently shows.
            button.setOnClickListener(new DrateRenActionClickListener(DrateRenModelAdapterDelegate.this, drateRenModel));

            // When the service is not active, this bind leaves the container's listener and
            // description as they are.
            if (accessibilityService.isActive()) {
                String defaultLabel = resourceDependencies.getCatalogText().getDefaultTitle();
                contentDescriptionContainer.setOnClickListener(new DrateRenModelClickListener(DrateRenModelAdapterDelegate.this, drateRenModel));
                StringCatalog.CatalogText text = resourceDependencies.getCatalogText();
                TileTextLine titleTextLine = drateRenModel.titleTextLine;
                // The title falls back to the catalog's default title when the model has no title
                // line or the line's text is null; for example, a null titleTextLine and synopsis
                // "S" pass the default title and "S" to formatSimple.
                String title = (titleTextLine == null || titleTextLine.text == null) ? defaultLabel : titleTextLine.text;
                contentDescriptionContainer.setContentDescription(text.formatSimple(title, metadata.synopsis));
                // The delegate gives the container a button role, so accessibility services
                // present it as something that can be activated.
                AppUtilsKt.applyAccessibilityDelegate(contentDescriptionContainer, new ButtonRoleDelegate(null, 1));
            }
        }
    }

}
