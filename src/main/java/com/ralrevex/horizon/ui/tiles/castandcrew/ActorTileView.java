/*
 * Displays one cast member as a circular photo with a name, filled in by bind from a Tile.CastTile
 * model. bind chooses how to draw the photo from the model's photo subtype, then sets the name,
 * and sets the accessibility text last. getView gives out the photo view as the tile's image. The
 * layout is inflated once, in the three-argument constructor, which the other two constructors
 * delegate to.
 */
package com.ralrevex.horizon.ui.tiles.castandcrew;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.drawable.ResourceDrawables;
import app.fragment.AppUtilsKt;
import app.image5.ImageLoader;
import app.kotlin.internal.Intrinsics;
import app.tile.Tile;
import app.tile.TileViewProvider;

import com.ralrevex.orionandroid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActorTileView extends ConstraintLayout implements TileViewProvider {
    /**
     * Delegates to the three-argument constructor, so inflation has already happened when the null
     * check runs.
     */
    public ActorTileView(Context context) {
        this(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Writes the name into the text view and also uses it as the tile's content description, which
     * bind then overwrites with the model's tile description.
     */
    private final void setActorName(String str) {
        ((AppCompatTextView) findViewById(R.id.nameTextView)).setText(str);
        setContentDescription(str);
    }

    public final void bind(Tile.CastTile castTile) {
        Intrinsics.checkNotNullParameter(castTile, "model");
        Tile.CastTile.CastPhoto castPhoto = castTile.actorPhoto;
        // A remote photo is fetched from its URL through ImageLoader, with errorResourceId
        // supplying the error drawable and circleCrop making the result round. A placeholder photo
        // is set directly from its resource id. For any other subtype the image view keeps
        // whatever it showed before.
        if (castPhoto instanceof Tile.CastTile.CastPhoto.CastPhotoDefault) {
            int i = ((Tile.CastTile.CastPhoto.CastPhotoDefault) castPhoto).errorResourceId;
            ImageLoader.Companion companion = ImageLoader.COMPANION;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            ImageLoader from = ImageLoader.Companion.from(context);
            from.load2(((Tile.CastTile.CastPhoto.CastPhotoDefault) castTile.actorPhoto).url);
            Context context2 = getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "context");
            Drawable drawable = ResourceDrawables.loadDrawable(context2, i);
            from.imageResource.errorDrawable = drawable;
            from.circleCrop();
            CircleImageView circleImageView = (CircleImageView) findViewById(R.id.photoImageView);
            Intrinsics.checkNotNullExpressionValue(circleImageView, "photoImageView");
            from.into(circleImageView);
        } else if (castPhoto instanceof Tile.CastTile.CastPhoto.CastPhotoPlaceholder) {
            ((CircleImageView) findViewById(R.id.photoImageView)).setImageResource(((Tile.CastTile.CastPhoto.CastPhotoPlaceholder) castPhoto).fallbackResourceId);
        }
        // Runs after the photo branch. Because setActorName also sets the content description, the
        // next line must come after it so that tileDescription is the description that stays.
        setActorName(castTile.actorName);
        setContentDescription(castTile.tileDescription);
    }

    /**
     * Returns the photo view rather than the whole tile as the TileViewProvider view.
     */
    @Override
    public View getView() {
        CircleImageView circleImageView = (CircleImageView) findViewById(R.id.photoImageView);
        Intrinsics.checkNotNullExpressionValue(circleImageView, "photoImageView");
        return circleImageView;
    }

    /**
     * Inflates view_actor_tile into this layout, so every id lookup in bind and getView depends on
     * this constructor having run.
     */
    public ActorTileView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        AppUtilsKt.inflateView(this, R.layout.view_actor_tile, true);
    }

    public ActorTileView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
