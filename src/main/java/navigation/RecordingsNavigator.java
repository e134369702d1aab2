package navigation;

/**
 * Opens the title card of a tapped recording. The recordings screens hold one and open the card
 * themselves (TitleCardActivity.start with the recording id); they only check that it is there.
 */
public interface RecordingsNavigator {
}
