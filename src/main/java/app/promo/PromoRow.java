package app.promo;

/**
 * A promotion shown over the companion device view (its app view's logo click closes it).
 */
public interface PromoRow {
    void dismiss();
}
