/*
 * Tracks which dialog types have been shown and runs DialogFragment transactions for them on a
 * FragmentManager. The shownDialogs list is the shared state: showDialog and showIfNotShown
 * consult it to suppress repeats, showFragment appends to it after each show, and removeDialog and
 * markOnboardHelpShown edit it directly. showErrorDialog maps a known error type to title and body
 * string resources, builds a ModalDialogFragment and routes it through showIfNotShown.
 * dismissUnlisted works on the manager's fragments rather than on the list, removing dialog
 * fragments whose tags are not in PersistentDialogTypes.
 */
package ui.dialog;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;

import app.dialog4.DialogContent;

import functional.Pair;

import app.dialog.BaseDialogFragment;
import app.dialog.ModalDialogFragment;


import java.util.ArrayList;
import java.util.Iterator;


import app.kotlin.internal.j;
import kotlin.collections.CollectionsKt;

public final class DialogManager implements DialogController {
    /**
     * Ordered record of shown dialog types; its last entry decides which fragment showDialog takes
     * down before showing a new one. Entries are not dropped when their fragment is removed by a
     * later show, and within this class only removeDialog drops them.
     */
    public final ArrayList<String> shownDialogs = new ArrayList<>();

    @Override
    public void reset() {
    }

    @Override
    public void dismissUnlisted(androidx.fragment.app.FragmentManager fragmentManager) {
        j.C(fragmentManager, "fragmentManager");
        Iterable fragments = fragmentManager.getFragments();
        j.B(fragments, "fragmentManager.fragments");
        Iterator iterator = fragments.iterator();

        // Each non-persistent BaseDialogFragment is removed in its own transaction committed with
        // commitNow, so the removal takes effect before the loop moves on. Fragments of other
        // types are left alone, and a fragment with a null tag is never in the set and so is
        // removed. shownDialogs is not touched, so removed types still count as shown.
        while (iterator.hasNext()) {
            Object element = iterator.next();
            Fragment fragment = (Fragment) element;
            if (fragment instanceof BaseDialogFragment && !CollectionsKt.contains(PersistentDialogTypes.persistentTypes, ((BaseDialogFragment) fragment).getTag())) {
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitNow();
            }
        }
    }

    @Override
    public void removeDialog(String dialogType) {
        j.C(dialogType, "dialogType");
        // ArrayList.remove(Object) drops only the first matching entry and does nothing when the
        // type is absent.
        shownDialogs.remove(dialogType);
    }

    @Override
    public void showDialog(String dialogType, androidx.fragment.app.FragmentManager fragmentManager, androidx.fragment.app.DialogFragment dialog, boolean replace) {
        j.C(dialogType, "dialogType");
        j.C(dialog, "dialog");
        // The dialog is shown when a manager exists, the manager's isStateSaved() returns false,
        // and either replace is set or the type is not yet recorded.
        // replace skips only the recorded check. A null manager always shows nothing.
        if (fragmentManager != null && !fragmentManager.isStateSaved() && (!shownDialogs.contains(dialogType) || replace)) {
            // With replace, one record of the type is dropped first, so the lookup below sees the
            // list without it. Example: with [A, B], showDialog(B, manager, dialog, true) leaves
            // [A], removes the fragment tagged A if it is added, shows B and ends with [A, B].
            if (replace) removeDialog(dialogType);

            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            j.B(transaction, "fragmentManager.beginTransaction()");
            // The fragment to take down is the one tagged with the most recently recorded type;
            // only when nothing is recorded does it look for an existing fragment tagged
            // dialogType itself. Example: with [A, B] and a new type C, the fragment tagged B is
            // removed in the same transaction that shows C, and the list becomes [A, B, C].
            Fragment fragmentToHide = !shownDialogs.isEmpty() ? fragmentManager.findFragmentByTag(shownDialogs.get(shownDialogs.size() - 1)) : fragmentManager.findFragmentByTag(dialogType);
            // A found fragment that is not currently added to the manager is left out of the
            // transaction.
            if (fragmentToHide != null && !fragmentToHide.isAdded()) fragmentToHide = null;

            if (fragmentToHide != null) transaction.remove(fragmentToHide);

            // The removal and the new dialog go into one transaction, which show commits before
            // the type is recorded.
            showFragment(transaction, dialog, dialogType);
        }
    }

    @Override
    public void showErrorDialog(String dialogType, Context context, androidx.fragment.app.FragmentManager fragmentManager) {
        j.C(dialogType, "dialogType");
        j.C(context, "context");
        // A null manager shows nothing, and the type mapping is only worked out when a manager
        // exists.
        if (fragmentManager != null) {
            Pair<Number, Number> dialogContent;
            // Dispatches on dialogType.hashCode() and then confirms with equals in each case, so
            // only the exact listed strings map to resources; any other string, including one that
            // happens to share a hash code, leaves dialogContent null and no dialog is shown.
            switch (dialogType.hashCode()) {
                case -2077928089:
                    if (dialogType.equals("NON_WIFI")) {
                        dialogContent = new Pair<>((Number) R.string.GENERAL_NO_SERVICE_HEADER,
                                (Number) R.string.NON_WIFI_NETWORK_DETECTED);
                        break;
                    }
                    dialogContent = null;
                    break;
                case -1871982335:
                    if (dialogType.equals("ROOTED")) {
                        dialogContent = new Pair<>((Number) R.string.PLAYER_ROOTED_ANDROID_HEADER,
                                (Number) R.string.PLAYER_ROOTED_ANDROID_BODY);
                        break;
                    }
                    dialogContent = null;
                    break;
                case -1780331361:
                    if (dialogType.equals("RECORDING_OUT_OF_HOME_DIALOG")) {
                        dialogContent = new Pair<>((Number) R.string.OUT_OF_HOME_HEADER,
                                (Number) R.string.OUT_OF_HOME_BODY);
                        break;
                    }
                    dialogContent = null;
                    break;
                case -1704237378:
                    if (dialogType.equals("GEO_BLOCKED")) {
                        dialogContent = new Pair<>((Number) R.string.ASSET_NOT_PLAYABLE_HEADER,
                                (Number) R.string.TITLECARD_VIDEO_GEO_BLOCKED_BODY);
                        break;
                    }
                    dialogContent = null;
                    break;
                case -1095251625:
                    if (dialogType.equals("OUT_OF_NETWORK")) {
                        dialogContent = new Pair<>((Number) R.string.TITLECARD_OUT_OF_NETWORK_HEADER,
                                (Number) R.string.TITLECARD_OUT_OF_NETWORK_BODY);
                        break;
                    }
                    dialogContent = null;
                    break;
                case -759732394:
                    if (dialogType.equals("GENERAL_NO_INTERNET_ERROR_DIALOG")) {
                        dialogContent = new Pair<>((Number) R.string.GENERAL_NO_INTERNET_HEADER,
                                (Number) R.string.GENERAL_NO_INTERNET_ERROR);
                        break;
                    }
                    dialogContent = null;
                    break;
                case -665820301:
                    if (dialogType.equals("CONCURRENCY")) {
                        dialogContent = new Pair<>((Number) R.string.PLAYER_CONCURRENT_HEADER,
                                (Number) R.string.PLAYER_CONCURRENT_BODY);
                        break;
                    }
                    dialogContent = null;
                    break;
                case -421791836:
                    if (dialogType.equals("REPLAY_NOT_ALLOWED")) {
                        dialogContent = new Pair<>((Number) R.string.PLAYER_ROOTED_ANDROID_HEADER,
                                (Number) R.string.REPLAY_NOT_ENTITLED_MESSAGE);
                        break;
                    }
                    dialogContent = null;
                    break;
                case -282748177:
                    if (dialogType.equals("BLACKOUT")) {
                        dialogContent = new Pair<>((Number) R.string.GENERAL_NO_SERVICE_HEADER,
                                (Number) R.string.BLACKOUT_MESSAGE);
                        break;
                    }
                    dialogContent = null;
                    break;
                case 62138778:
                    if (dialogType.equals("ADULT")) {
                        dialogContent = new Pair<>((Number) R.string.ASSET_NOT_PLAYABLE_HEADER,
                                (Number) R.string.ASSET_NOT_PLAYABLE_ADULT_BODY);
                        break;
                    }
                    dialogContent = null;
                    break;
                case 83532529:
                    if (dialogType.equals("NO_VIDEO_STREAMS")) {
                        dialogContent = new Pair<>((Number) R.string.GENERAL_NO_SERVICE_HEADER,
                                (Number) R.string.TITLECARD_NOT_UNAVAILABLE_CHANNEL_BODY);
                        break;
                    }
                    dialogContent = null;
                    break;
                case 86986616:
                    if (dialogType.equals("BAD_CONNECTION")) {
                        dialogContent = new Pair<>((Number) R.string.GENERAL_NO_SERVICE_HEADER,
                                (Number) R.string.INSUFFICIENT_BANDWITH_ERROR);
                        break;
                    }
                    dialogContent = null;
                    break;
                case 406021935:
                    if (dialogType.equals("BOX_OFFLINE")) {
                        dialogContent = new Pair<>((Number) R.string.LOCAL_RECORDINGS_PLAYBACK_ERROR_STB_OFFLINE_HEADER,
                                (Number) R.string.LOCAL_RECORDINGS_PLAYBACK_ERROR_STB_OFFLINE_MESSAGE);
                        break;
                    }
                    dialogContent = null;
                    break;
                case 550157225:
                    if (dialogType.equals("ASSET_NOT_PLAYABLE")) {
                        dialogContent = new Pair<>((Number) R.string.ASSET_NOT_PLAYABLE_HEADER,
                                (Number) R.string.ASSET_NOT_PLAYABLE_BODY);
                        break;
                    }
                    dialogContent = null;
                    break;
                case 884740129:
                    // LICENSE uses the same header and body resources as
                    // GENERAL_NO_INTERNET_ERROR_DIALOG, yet it is a separate type, so each is
                    // recorded in shownDialogs on its own and one does not suppress the other.
                    if (dialogType.equals("LICENSE")) {
                        dialogContent = new Pair<>((Number) R.string.GENERAL_NO_INTERNET_HEADER,
                                (Number) R.string.GENERAL_NO_INTERNET_ERROR);
                        break;
                    }
                    dialogContent = null;
                    break;
                case 1029798110:
                    if (dialogType.equals("ULTRA_QUALITY_WARNING_DIALOG")) {
                        dialogContent = new Pair<>((Number) R.string.UHD_PLAYOUT_WARNING_HEADER,
                                (Number) R.string.UHD_PLAYOUT_WARNING_BODY);
                        break;
                    }
                    dialogContent = null;
                    break;
                default:
                    dialogContent = null;
            }

            DialogContent content;
            if (dialogContent != null) {
                // Both pair entries are string resource ids resolved through the given context;
                // the positive button text is always BUTTON_OK and dialogType is carried into the
                // content as well.
                String description = context.getString(dialogContent.D.intValue());
                j.B(description, "context.getString(description)");
                String title = context.getString(dialogContent.F.intValue());
                j.B(title, "context.getString(title)");
                String buttonTextPositive = context.getString(R.string.BUTTON_OK);
                j.B(buttonTextPositive, "context.getString(R.string.BUTTON_OK)");
                content = new DialogContent(title, description, buttonTextPositive, null, null, dialogType, 24);
            } else content = null;

            if (content != null) {
                // This goes through showIfNotShown, so a type that is already recorded, or isStateSaved()
                // returning true, suppresses the dialog. There is no replace path.
                showIfNotShown(dialogType, fragmentManager, ModalDialogFragment.companion.newInstance(content));
            }
        }
    }

    /** The onboarding help is recorded under ONBOARD_HELP, like any shown dialog type. */
    @Override
    public void markOnboardHelpShown() {
        // The contains check keeps repeated calls from recording the type more than once.
        if (!shownDialogs.contains("ONBOARD_HELP")) {
            shownDialogs.add("ONBOARD_HELP");
        }
    }

    @Override
    public void showIfNotShown(String dialogType, androidx.fragment.app.FragmentManager fragmentManager, androidx.fragment.app.DialogFragment dialog) {
        j.C(dialogType, "dialogType");
        j.C(dialog, "dialog");
        // A null manager shows nothing and records nothing.
        if (fragmentManager != null) {
            // This is the same gate as showDialog without replace: recorded types and a true isStateSaved()
            // result show nothing.
            androidx.fragment.app.FragmentManager manager = !shownDialogs.contains(dialogType) && !fragmentManager.isStateSaved() ? fragmentManager : null;
            if (manager != null) {
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                j.B(transaction, "it.beginTransaction()");
                showFragment(transaction, dialog, dialogType);
            }
        }
    }

    /**
     * dialogType is recorded only after show returns, so an exception there leaves nothing recorded.
     * The add is unconditional, and only the callers' checks keep records from being duplicated.
     */
    public final void showFragment(androidx.fragment.app.FragmentTransaction transaction, androidx.fragment.app.DialogFragment dialog, String dialogType) {
        // setStyle only takes effect if called before the dialog is created, so it runs before
        // show.
        dialog.setStyle(0, R.style.CountrySelectionDialogAnimation);
        dialog.show(transaction, dialogType);
        shownDialogs.add(dialogType);
    }
}
