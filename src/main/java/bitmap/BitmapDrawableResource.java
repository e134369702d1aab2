package bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import engine.FilterRule;

/** A bitmap resource shown as a BitmapDrawable: Glide's LazyBitmapDrawableResource under the app's resource type. */
public final class BitmapDrawableResource implements FilterRule<BitmapDrawable> {
    private final Resource<BitmapDrawable> resource;

    private BitmapDrawableResource(Resource<BitmapDrawable> resource) {
        this.resource = resource;
    }

    /** Null for a null bitmap resource, as Glide's obtain answers. */
    public static FilterRule<BitmapDrawable> obtain(Resources resources, FilterRule<Bitmap> bitmapResource) {
        Resource<BitmapDrawable> resource = LazyBitmapDrawableResource.obtain(resources, bitmapResource);
        return resource == null ? null : new BitmapDrawableResource(resource);
    }

    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return resource.getResourceClass();
    }

    @Override
    public BitmapDrawable get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public void recycle() {
        resource.recycle();
    }
}
