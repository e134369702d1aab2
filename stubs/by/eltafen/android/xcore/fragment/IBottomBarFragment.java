// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.fragment;

/** A fragment that says whether the download and mini-companion bars show below it. */
public interface IBottomBarFragment {

    boolean needShowDownloadBar();

    boolean needShowMinicompanionBar();
}
