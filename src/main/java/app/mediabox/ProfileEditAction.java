/*
 * Click action for a profile row. At click time it finds the row's current profile and asks the
 * edit listener's fragment for its activity's fragment manager. It then shows a
 * RalriTecDialogFragment for that profile's id. When the position is -1, the list is null, the
 * entry is null or the fragment has no activity, nothing is shown. In every case it returns Unit.
 */
package app.mediabox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.profile.delete.RalriTecDialogFragment;
import app.profiles2.TeltaRel2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import settings.accountprofiles.AccountAndProfilesFragment;
import settings.accountprofiles.EditProfileListener;

public final class ProfileEditAction
        extends Lambda
        implements Function1 {

    public final ContainerViewHolder holderRef;
    public final ProfileAdapter adapter;

    public ProfileEditAction(ContainerViewHolder $receiver, ProfileAdapter this$0) {
        super(1);
        this.holderRef = $receiver;
        this.adapter = this$0;
    }

    @Override
    public Object invoke(Object p1) {

        FragmentManager fragmentManager = null;

        // The position is read at click time, so a row that moved after binding still opens its
        // own profile.
        int position = this.holderRef.getAdapterPosition();
        if ((position != -1)) {
            List<TeltaRel2> profiles = this.adapter.profiles;

            TeltaRel2 profile = null;
            if ((profiles != null)) {
                profile = profiles.get(position);
            }

            if ((profile != null)) {
                EditProfileListener listener = this.adapter.onEditProfileListener;
                String profileId = profile.profileId;
                Fragment fragment = listener.fragment;

                AccountAndProfilesFragment.Companion companion = AccountAndProfilesFragment.Companion;

                // getActivity returns null when the fragment is not attached. Then no fragment
                // manager is found and no dialog is shown.
                FragmentActivity hostActivity = fragment.getActivity();
                if ((hostActivity != null)) {
                    fragmentManager = hostActivity.getSupportFragmentManager();
                }

                if ((fragmentManager != null)) {
                    // Shows a RalriTecDialogFragment for this profile id under a fixed tag.
                    RalriTecDialogFragment dialog = RalriTecDialogFragment.newInstance(profileId, false);

                    String TAG = "virtual_profile_edit_fragment";
                    // The fixed tag lets the fragment manager find this dialog later by
                    // findFragmentByTag.
                    dialog.show(fragmentManager, TAG);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
