package app.listing;

/**
 * A listing prepared for display, as handed to the metadata binders. ListingItem is the
 * implementation; callers cast to it to read its fields.
 */
public interface ListingModel {
}
