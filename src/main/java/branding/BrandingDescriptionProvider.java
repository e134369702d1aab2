/*
 * Declares one method that turns an item description, availability bookmark, flag and city id into
 * a subscribable branding description.
 */
package branding;

import com.ralrevex.orionandroid.model.base.ItemDescription;

import app.bookmarks.model.Bookmark;
import app.task.Subscribable;

public interface BrandingDescriptionProvider {

    public abstract Subscribable<BrandingMediaItemDescription> createDescription(ItemDescription itemDescription, Bookmark brandingAvailability, boolean enabled, String cityId);

}
