// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.fragment;

import androidx.fragment.app.Fragment;

/** Told by a fragment once its view exists. */
public interface IFragmentViewCreated {

    void onFragmentViewCreated(Fragment fragment);
}
