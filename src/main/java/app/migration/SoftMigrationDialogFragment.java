/*
 * Concrete ModalDialogFragment that supplies the soft migration layout, style and arguments key.
 * Its analytics name starts as SOFT_MIGRATION and is replaced by the dialog type when the base
 * class calls setSubtitle.
 */
package app.migration;

import com.ralrevex.orionandroid.R;

public final class SoftMigrationDialogFragment extends ModalDialogFragment {
    public static final int defaultValue = 0;
    public final int styleResId = R.style.SoftMigrationDialog;
    public final int layoutResId = R.layout.dialog_soft_migration;
    /**
     * Mutable because setSubtitle overwrites it; getAnalyticsName returns whatever it holds at the
     * time of the call.
     */
    public String tag = "SOFT_MIGRATION";
    public final String valueExtraKey = "EXTRA_VALUE_SOFT_MIGRATION_DIALOG";

    @Override
    public String getAnalyticsName() {
        return this.tag;
    }

    @Override
    public int getLayoutId() {
        return this.layoutResId;
    }

    @Override
    public int getStyleId() {
        return this.styleResId;
    }

    @Override
    public void setSubtitle(String str) {
        this.tag = str;
    }

    @Override
    public String getArgumentsKey() {
        return this.valueExtraKey;
    }
}
