package host;

/**
 * A parent that is told when an embedded list screen (SolroLinFragment) starts loading its first
 * page.
 */
public interface HostListener {

    void onLoadingStarted();
}
