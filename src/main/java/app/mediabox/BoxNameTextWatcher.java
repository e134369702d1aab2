package app.mediabox;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.fragment.AppUtilsKt;
import app.mediabox.MyMediaBoxesAdapter.MediaBoxViewHolder;
import app.metrics.StringCatalog;
import app.metrics.StringCatalog.CatalogText;
import app.scroll.TextWatcherAdapter;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.R;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * A TextWatcher that validates box names in real-time, handling special character validation and duplicate name checking.
 * @see MyMediaBoxesAdapter.MediaBoxViewHolder
 */
public final class BoxNameTextWatcher
        extends TextWatcherAdapter
        implements KoinComponent {

    /**
     * boxes also holds the box being renamed, whose name is oldName. The duplicate check depends
     * on oldName to exempt that box.
     */
    public final List<MediaBoxItem> boxes;
    public final String oldName;
    public final Function0<MediaBoxViewHolder> holder;
    public final Function1<String, Void> textChangedCallback;
    public final Lazy storeLazy;
    public final Pattern specialCharPattern;
    public final Context context;

    public BoxNameTextWatcher(List<MediaBoxItem> list, String currentName, Function0<? extends MediaBoxViewHolder> holder, Function1<? super String, Void> onTextChanged) {
        super();

        this.boxes = list;
        this.oldName = currentName;
        this.holder = (Function0<MediaBoxViewHolder>) holder;
        this.textChangedCallback = (Function1<String, Void>) onTextChanged;

        Scope scope = AppUtils.getKoinContext().I.scope;
        this.storeLazy = AppUtils.lazyValue(new BoxStoreProvider(scope, (Qualifier) null, (Function0) null));

        // Besides digits and '-', the allowed characters are ASCII letters, space, U+00C0 to
        // U+00D6 and U+00D8 to U+00F6. Every other character is reported as invalid.
        this.specialCharPattern = Pattern.compile("[a-zA-Z\u00c0-\u00d6\u00d8-\u00f6 ]");

        // holder must be a BoxHolderSupplier; any other Function0 throws ClassCastException here.
        this.context = ((BoxHolderSupplier) holder).holder.itemView.getContext();

    }

    /**
     * Updates the ViewHolder UI to show error state with given message
     * @param holder The MediaBoxViewHolder to update
     * @param errorMessage Error message to display
     * @param boxName Current box name text
     * @param invalidChars Quoted, comma-separated list of invalid characters found
     */
    public final void showValidation(MediaBoxViewHolder holder, String errorMessage, String boxName, String invalidChars) {
        StringCatalog catalog = (StringCatalog) storeLazy.getValue();
        CatalogText catalogText = catalog.getTexts();

        TextView pencilButton = holder.pencilButton;
        // Disabled before updateHelperText, which reads isEnabled into the description.
        pencilButton.setEnabled(false);

        Context context = pencilButton.getContext();
        pencilButton.setTextColor(CommonExtensionsKt.getColorCompat(context, R.color.Dawn));

        View divider = holder.dividerLine;

        Context ctx = this.context;
        divider.setBackgroundColor(CommonExtensionsKt.getColorCompat(ctx, R.color.Error1));

        TextView messageText = holder.messageText;
        messageText.setText(errorMessage);

        messageText.setTextColor(CommonExtensionsKt.getColorCompat(messageText.getContext(), R.color.Error1));

        String contentDescription;
        // Only a non-empty name with invalid characters is announced. The duplicate-name path
        // passes "" and shows the message without announcing it.
        if (boxName.length() > 0 && invalidChars.length() > 0) {
            contentDescription = catalogText.getMediaboxTraitText(boxName, invalidChars);
            updateHelperText(holder, boxName, contentDescription);
            holder.messageText.announceForAccessibility(contentDescription);

        } else {
            updateHelperText(holder, boxName, errorMessage);
        }

    }

    /**
     * Extracts and validates characters from a box name string
     * @param newBoxName The name to validate
     * @return Set of invalid characters found in the name
     */
    public final Set<Character> getFilteredCharacters(CharSequence newBoxName) {
        // Each UTF-16 unit is checked on its own, so a surrogate pair gives two entries. Example:
        // "Box_1!!" gives '_' then '!', in first-seen order with the repeat dropped.
        Set<Character> characters = new LinkedHashSet<>();
        StringBuilder notValid = new StringBuilder();

        int i = 0;
        int length = newBoxName.length();
        while (i < length) {
            char c = newBoxName.charAt(i);
            // Character.isDigit accepts digits of any script, not only 0 to 9.
            boolean hasAscii = !Character.isDigit(c) && !this.specialCharPattern.matcher(String.valueOf(c)).matches();

            if ('-' != c && hasAscii) {
                notValid.append(c);
            }
            i += 1;
        }

        i = 0;
        StringBuilder builder = notValid;
        int length2 = builder.length();
        while (i < length2) {
            Character creator = builder.charAt(i);
            characters.add(creator);
            i += 1;
        }

        return characters;
    }

    /**
     * Updates the content description and accessibility delegate of the pencil button
     * @param holder The ViewHolder containing UI elements
     * @param boxName Current box name
     * @param message Optional message for the description (null for default state)
     */
    public final void updateHelperText(MediaBoxViewHolder holder, String boxName, String message) {

        TextView pencilButton = holder.pencilButton;

        StringCatalog store = (StringCatalog) this.storeLazy.getValue();
        CatalogText catalogText = store.getTexts();

        // With a message, the description includes it and the delegate reports the button as not
        // clickable. With null, the description is DONE and the clickable delegate carries the
        // done-button text.
        if ((message != null)) {
            pencilButton.setContentDescription(catalogText.getDoneButtonText(boxName, holder.pencilButton.isEnabled(), message));
            TextView button = pencilButton;
            DisabledClickDelegate delegate = new DisabledClickDelegate();
            AppUtilsKt.applyAccessibilityDelegate(button, delegate);

        } else {

            pencilButton.setContentDescription(pencilButton.getContext().getString(R.string.DONE));
            TextView button = pencilButton;
            String string = catalogText.getDoneButtonText(boxName, holder.pencilButton.isEnabled(), null);
            EnabledClickDelegate delegate = new EnabledClickDelegate(string);
            AppUtilsKt.applyAccessibilityDelegate(button, delegate);
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Monitors text changes in the name field and handles validation
     * The method performs three levels of validation:
     *  1. Checks minimum length requirement (3 chars)
     *  2. Validates character set
     *  3. Checks for name uniqueness
     */
    @Override
    public void onTextChanged(CharSequence newBoxName, int start, int before, int count) {

        String newValue = String.valueOf(newBoxName);
        // Runs before any check, so every change is passed on, including clearing the field.
        this.textChangedCallback.invoke(newValue);

        // Default behaviour when box name field is empty
        if ((newBoxName == null) || newBoxName.length() == 0) {
            // An empty field keeps the button, divider and message as they were for the previous
            // text.
            return;
        }

        // Collect the characters of the name that are not allowed
        Set<Character> newBoxNameFiltered = getFilteredCharacters(newBoxName);

        // check if the new box name is at least 3 characters long, when not:
        // update the pencil button so its disabled
        // update helper text to show display the default text
        // update dividerLine (underneath the box name textField) back to the default color
        if (newBoxName.length() < 3) {
            MediaBoxViewHolder holder = this.holder.invoke();
            String boxName = newBoxName.toString();

            TextView pencilButton = holder.pencilButton;
            pencilButton.setEnabled(false);

            TextView padding = pencilButton;
            Context buttonContext = padding.getContext();

            padding.setTextColor(CommonExtensionsKt.getColorCompat(buttonContext, R.color.Dawn));

            TextView messageText = holder.messageText;
            // Read before the reset below, so the description uses the message shown for the
            // previous text.
            String infoMessage = messageText.getText().toString();
            updateHelperText(holder, boxName, infoMessage);

            View divider = holder.dividerLine;
            Context ctx = this.context;
            divider.setBackgroundColor(CommonExtensionsKt.getColorCompat(ctx, R.color.Interaction));

            messageText.setText(messageText.getContext().getString(R.string.SETTINGS_MEDIABOXES_HELPER_TEXT_DEFAULT));
            messageText.setTextColor(CommonExtensionsKt.getColorCompat(messageText.getContext(), R.color.Moonlight));

        } else {

            // Start text validation
            // text validation #1.
            if (!newBoxNameFiltered.isEmpty()) {
                String infoMessage = this.context.getString(R.string.SETTINGS_MEDIABOXES_HELPER_TEXT_SPECIAL_CHARACTER);

                // Format a comma separated list of the quoted characters that are not allowed
                String notValid = CollectionsKt.joinToString(newBoxNameFiltered, "\", \"", "\"", "\"", -1, "...", null);

                // Returns the name string provided by the user
                String newText = newBoxName.toString();

                // set the holders view with the new value for the mediabox name string, to show the an error message with reasoning
                MediaBoxViewHolder holder = this.holder.invoke();
                Object[] objArray = new Object[1];
                objArray[0] = notValid;
                String caughtError = StringHelper.formatCopy(objArray, 1, infoMessage, "java.lang.String.format(this, *args)");

                showValidation(holder, caughtError, newText, notValid);
                return;
            }

            // Start text validation
            // text validation #2.
            Iterator<MediaBoxItem> iterator = this.boxes.iterator();
            MediaBoxItem sameNameBox;
            // Finds the first box whose name equals the text exactly, case included. A null name
            // is compared without error.
            do {
                if (!iterator.hasNext()) {
                    sameNameBox = null;
                    break;
                }
                sameNameBox = iterator.next();
            } while (!Intrinsics.areEqual(sameNameBox.myMediaBoxesModel.getBoxName(), newBoxName.toString()));

            // another box already uses this name and it is not the one being renamed
            if (sameNameBox != null && !Intrinsics.areEqual(newBoxName.toString(), this.oldName)) {
                // Example: renaming "Den" back to "Den" passes, but typing "Hall" while another
                // box is named "Hall" fails.
                String infoMessage = this.context.getString(R.string.SETTINGS_MEDIABOXES_HELPER_TEXT_NAME_NOT_UNIQUE);

                MediaBoxViewHolder holder = this.holder.invoke();
                showValidation(holder, infoMessage, newBoxName.toString(), "");
                return;
            }

            // set the holders view with the new value for the mediabox name string
            MediaBoxViewHolder holder = this.holder.invoke();
            String boxName = newBoxName.toString();

            TextView pencilButton = holder.pencilButton;
            // Enabled before updateHelperText, so the description reports the enabled state.
            pencilButton.setEnabled(true);

            Context buttonContext = pencilButton.getContext();
            pencilButton.setTextColor(CommonExtensionsKt.getColorCompat(buttonContext, R.color.Interaction));

            updateHelperText(holder, boxName, null);
            View divider = holder.dividerLine;

            Context ctx = this.context;
            divider.setBackgroundColor(CommonExtensionsKt.getColorCompat(ctx, R.color.Interaction));

            TextView messageText = holder.messageText;
            messageText.setText(messageText.getContext().getString(R.string.SETTINGS_MEDIABOXES_HELPER_TEXT_DEFAULT));
            messageText.setTextColor(CommonExtensionsKt.getColorCompat(messageText.getContext(), R.color.Moonlight));

        }

    }

}
