package logos;

/**
 * Channel logo and badge image settings: the logo size, and the texts drawn as abbreviation badges
 * in place of the audio description and sign language icons (none when empty).
 */
public interface ChannelLogoProvider {
    int getLogoSize();

    String getAudioDescriptionBadgeText();

    String getSignLanguageBadgeText();
}
