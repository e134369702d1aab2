/*
 * RecyclerView adapter for a list of profiles. It gets the account state source, the customer and
 * the string catalog from Koin through lazy values. Shared profiles use view type 0 and a
 * SharedProfileViewHolder with no click handling. Other profiles use type 1 and a
 * ContainerViewHolder whose edit click opens the profile dialog through ProfileEditAction. Binding
 * sets the name and tints the icon from the profile's colour. For non-shared rows, binding also
 * sets a colour-specific content description and an accessibility delegate. profiles is a public
 * field that other code must set; until then the list shows no rows.
 */
package app.mediabox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility3.ViewAccessibilityDelegate;
import app.fragment.AppUtilsKt;
import app.metrics.StringCatalog;
import app.metrics.StringCatalog.CatalogText;
import app.profiles2.TeltaRel2;
import app.session.Customer;
import ui.sheet.ActiveStateSource;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.R;

import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import settings.accountprofiles.EditProfileListener;

public final class ProfileAdapter
        extends RecyclerView.Adapter
        implements KoinComponent {

    public final Lazy accountLazy;
    public final Lazy profileLazy;
    public final Lazy storeLazy;
    /**
     * Catalog texts are read once in the constructor and reused for every bind.
     */
    public final CatalogText storeName;
    /**
     * Null means no rows: getItemCount returns 0 and the other methods skip lookups.
     */
    public List<TeltaRel2> profiles;
    public final EditProfileListener onEditProfileListener;
    /**
     * Despite its name, this holds the customer's name, and it is the label shown on the shared
     * profile's row.
     */
    public final String unnamedLabel;

    public ProfileAdapter(EditProfileListener onEditProfileLister) {
        super();

        this.onEditProfileListener = onEditProfileLister;

        Scope scope = getKoin().I.scope;
        this.accountLazy = AppUtils.lazyValue(new AccountProvider(scope, (Qualifier) null, (Function0) null));

        Scope scope2 = getKoin().I.scope;
        this.profileLazy = AppUtils.lazyValue(new ProfileIdProvider(scope2, (Qualifier) null, (Function0) null));

        Scope scope3 = getKoin().I.scope;
        this.storeLazy = AppUtils.lazyValue(new ProfileStoreProvider(scope3, (Qualifier) null, (Function0) null));

        // Reading the value forces the lookup now, so the scope must provide StringCatalog when
        // the adapter is built.
        CatalogText catalogText = ((StringCatalog) this.storeLazy.getValue()).getTexts();
        this.storeName = catalogText;

        // Customer is also resolved at construction. accountLazy is first read later, in
        // onCreateViewHolder.
        Customer profile = (Customer) this.profileLazy.getValue();

        String name = profile.getCustomerName();
        this.unnamedLabel = name;
    }


    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public int getItemCount() {
        List<TeltaRel2> profiles = this.profiles;
        // With no list set, the count is 0, so RecyclerView asks for no views.
        int count = (profiles != null) ? profiles.size(): 0;
        return count;
    }

    @Override
    public int getItemViewType(int position) {

        List<TeltaRel2> profiles = this.profiles;
        boolean isPrimary = false;

        TeltaRel2 item = null;
        if ((profiles != null)) {
            // The position must be within profiles. A null item is treated as non-shared and gets
            // type 1.
            item = profiles.get(position);
            isPrimary = (item != null ? item.isSharedProfile: false);
        }

        // Shared profiles map to 0 and all others to 1; onCreateViewHolder depends on this
        // mapping.
        return isPrimary ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int icon) {

        ContainerViewHolder holder = (ContainerViewHolder) viewHolder;

        List<TeltaRel2> profiles = this.profiles;
        TeltaRel2 item = null;
        if ((profiles != null)) {
            // The second argument indexes profiles; a null list or null entry leaves the view as
            // it was.
            item = profiles.get(icon);
        }

        if (item != null) {
            View view = holder.itemView;

            Context context = view.getContext();

            TextView text = (TextView) view.findViewById(R.id.usernameTextView);
            // Shared profiles show the customer's name and others show their own userName.
            String name = (item.isSharedProfile) ? this.unnamedLabel: item.userName;
            text.setText(name);

            String colorKey = item.color;

            // A null colour falls back to Moonlight. A string that Color.parseColor cannot read
            // throws IllegalArgumentException.
            int paintType = (colorKey == null) ? CommonExtensionsKt.getColorCompat(context, R.color.Moonlight)
                                               : Color.parseColor(colorKey);

            AppCompatImageView imageView = (AppCompatImageView) view.findViewById(R.id.iconProfileImageView);
            Drawable conditions = imageView.getDrawable();
            // mutate gives this view its own drawable state, so the tint does not spread to other
            // icons that share the same resource.
            Drawable result = conditions.mutate();
            Drawable drawableIn = result;
            drawableIn.setTint(paintType);

            // Shared rows get no content description or delegate here.
            if (!item.isSharedProfile) {

                String colorEventName = item.color;
                String description;
                // The null check must come first, because a Java switch on a null String throws
                // NullPointerException.
                if ((colorEventName != null)) {

                    CatalogText store = this.storeName;
                    // Matching is exact and case-sensitive. For example, "#3223FF" in upper case
                    // falls to default and leaves an empty description.
                    switch (colorEventName) {
                        case "#3223ff":
                            description = store.getBlueVpProfileLabel(item.userName);
                            break;
                        case "#4bc0ff":
                            description = store.getCyanVpProfileLabel(item.userName);
                            break;
                        case "#4dd840":
                            description = store.getGreenVpProfileLabel(item.userName);
                            break;
                        case "#a527ff":
                            description = store.getPurpleVpProfileLabel(item.userName);
                            break;
                        case "#ff001f":
                            description = store.getRedVpProfileLabel(item.userName);
                            break;
                        case "#ff6d00":
                            description = store.getOrangeVpProfileLabel(item.userName);
                            break;
                        default:
                            description = "";
                            break;
                    }

                } else {
                    description = "";
                }

                view.setContentDescription(description);

                String viewText = this.storeName.getDoubleOpenLabel();

                ViewAccessibilityDelegate delegate = new ViewAccessibilityDelegate(viewText, null, null, 6);

                AppUtilsKt.applyAccessibilityDelegate(view, delegate);
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int icon) {

        View inflatedView = AppUtilsKt.inflateView(parent, R.layout.adapter_item_settings_account_and_profiles, false, 2);

        RecyclerView.ViewHolder viewHolder = null;

        // Type 0 builds a shared holder, type 1 builds a container holder, and any other type
        // throws IllegalStateException.
        if (icon != 0) {
            if (icon != 1) {
                String message = "Unknown ProfileType";
                throw new IllegalStateException(message);
            }

            viewHolder = new ContainerViewHolder(inflatedView);

            // This is the first read of accountLazy, so the account source is resolved when the
            // first non-shared row is created.
            ActiveStateSource accountActive = (ActiveStateSource) this.accountLazy.getValue();

            // When active, the whole row takes the click; otherwise only the edit button does.
            if ((accountActive.isActive())) {
                ContainerViewHolder containerHolder = (ContainerViewHolder) viewHolder;

                View containerView = containerHolder.itemView;
                // The action keeps the holder itself, not a position, so each click uses the
                // position the row has at that moment.
                ProfileEditAction action = new ProfileEditAction(containerHolder, this);

                CallbackClickListener listener = new CallbackClickListener(action);
                containerView.setOnClickListener(listener);

            } else {
                ContainerViewHolder containerHolder = (ContainerViewHolder) viewHolder;

                View containerView = containerHolder.itemView;
                View editButton = containerView.findViewById(R.id.editProfileButton);

                ProfileEditAction action = new ProfileEditAction(containerHolder, this);
                FunctionClickListener listener = new FunctionClickListener(action);
                ((Button) editButton).setOnClickListener(listener);
            }


        } else {
            viewHolder = new SharedProfileViewHolder(inflatedView);
        }

        return viewHolder;
    }
}
