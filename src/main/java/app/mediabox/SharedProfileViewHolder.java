/*
 * Holder for a shared-profile row: on creation it makes the profile label visible and hides the
 * edit button, and it relies on ContainerViewHolder to keep the root view.
 */
package app.mediabox;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.R;

public final class SharedProfileViewHolder extends ContainerViewHolder {

    public SharedProfileViewHolder(@NonNull View view) {
        super(view);

        TextView sharedProfileLabelTextView = view.findViewById(R.id.sharedProfileLabelTextView);
        // setVisibility is called only when the current state differs, so a view that already
        // matches is left untouched.
        if (sharedProfileLabelTextView.getVisibility() != View.VISIBLE) {
            sharedProfileLabelTextView.setVisibility(View.VISIBLE);
        }

        Button editProfileButton = view.findViewById(R.id.editProfileButton);
        if (editProfileButton.getVisibility() != View.GONE) {
            editProfileButton.setVisibility(View.GONE);
        }
    }
}
