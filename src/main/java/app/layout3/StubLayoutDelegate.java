/*
 * Layout entry that shows a StubFragment. Its arguments come from the layout model's title and
 * type, with the header shown and search turned off.
 */
package app.layout3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import com.ralrevex.orionandroid.model.layout.LayoutModel;

import stub.StubFragment;

public final class StubLayoutDelegate extends LayoutItem {
    public final LayoutModel layoutModel2;

    public StubLayoutDelegate(LayoutModel layoutModel) {
        super(layoutModel);
        this.layoutModel2 = layoutModel;
    }

    @Override
    public final Bundle getArguments() {
        // Both values are read before the mask steps, so those steps can only blank them or keep
        // them.
        String title = this.layoutModel2.getTitle();
        String type = this.layoutModel2.getType();
        boolean showHeader = true;
        // Default-argument mask: title and type are kept, the header is shown.
        if ((0xc & 1) != 0) {
            title = "";
        }
        if ((0xc & 2) != 0) {
            type = "";
        }
        if ((0xc & 4) == 0) {
            showHeader = false;
        }
        // These checks throw if the model returned a null title or type, because nothing above
        // replaces a null.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(type, "stubMessage");
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_HEADER_TITLE", title);
        // The layout's type string is what the stub fragment receives as its message.
        bundle.putString("EXTRA_STUB_MESSAGE", type);
        bundle.putBoolean("EXTRA_STUB_SHOW_HEADER", showHeader);
        bundle.putBoolean("EXTRA_SHOW_SEARCH", false);
        Intrinsics.checkNotNullExpressionValue(bundle, "getBundle(stubFragmentParams)");
        return bundle;
    }

    @Override
    public final Fragment createFragment() {
        return new StubFragment();
    }

    @Override
    public final boolean isSelectable() {
        return true;
    }
}
