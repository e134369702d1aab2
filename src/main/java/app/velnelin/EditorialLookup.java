/*
 * Passed to DrateRenSimpleMapper for editorial rows; casts its argument to a String channel id and
 * returns DrateRenLoader.fetchChannel's result, which is null if that request fails.
 */
package app.velnelin;

public final class EditorialLookup extends rf0.Lambda implements app.functional2.l {
    public final DrateRenLoader owner;

    @Override
    public Object invoke(Object channelId) {
        return DrateRenLoader.fetchChannel(owner, (String) channelId);
    }

    public EditorialLookup(DrateRenLoader owner) {
        super(1);
        this.owner = owner;
    }
}
