package ui.sticky;

/**
 * The short name the header renderer (af0.a) gives the sticky header orientation type, StickyHeaderHost.
 */
public interface b_2 extends StickyHeaderHost {
}
