/*
 * Read-only view of a profile's id, avatar URL, language and flags.
 */
package app.profiles2;

public interface ProfileSettings2 {

    String getId();

    String getAvatarUrl();

    boolean isDefault();

    boolean isKids();

    boolean isLocked();

    String getLanguage();
}
