/*
 * Modal dialog variant that only supplies configuration to ModalDialogFragment through overrides:
 * a layout, a style, an analytics name and the key under which its arguments are stored. It has no
 * view logic of its own.
 */
package app.migration;

import com.ralrevex.orionandroid.R;

import app.kotlin.internal.Intrinsics;

public final class SoftMigrationDialog extends ModalDialogFragment {
    public static final int DEFAULT_FLAG = 0;
    public final int theme = R.style.VodafoneMigrationDialog;
    public final int layout = R.layout.dialog_vodafone_soft_migration;
    public final String argumentKey = "EXTRA_VALUE_VODAFONE_SOFT_MIGRATION_DIALOG";
    public String subtitle = "VODAFONE_SOFT_MIGRATION";

    @Override
    public String getAnalyticsName() {
        return this.subtitle;
    }

    @Override
    public int getLayoutId() {
        return this.layout;
    }

    @Override
    public int getStyleId() {
        return this.theme;
    }

    @Override
    public void setSubtitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.subtitle = str;
    }

    @Override
    public String getArgumentsKey() {
        return this.argumentKey;
    }
}
