package navigation;

/**
 * The recordings screens' navigator; the opening itself is done at the call site.
 */
public final class RecordingsNavigatorImpl implements RecordingsNavigator {
}
