/*
 * Click listener that carries what the diagnostics fragment needs to copy one value: the fragment,
 * a clipboard manager, the text, its info view, its value view and a label. On click it passes all
 * six unchanged to DiagnosticsSettingsFragment.copyDiagnostics between Dynatrace click enter and
 * exit calls. Exit is recorded before any throwable is rethrown.
 */
package app.diagnostics;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.ui.settings.diagnostics.DiagnosticsInfoView;

public final class DiagnosticsCopyListener implements View.OnClickListener {
    public final DiagnosticsSettingsFragment owner;

    public final ClipboardManager clipboardManager;

    public final String text;

    public final DiagnosticsInfoView infoView;

    public final TextView valueView;

    public final String label;

    /**
     * Stores the six arguments as given; none of them is checked for null in this class.
     */
    public DiagnosticsCopyListener(DiagnosticsSettingsFragment fragment, ClipboardManager manager, String text, DiagnosticsInfoView infoView, TextView valueView, String label) {
        this.owner = fragment;
        this.clipboardManager = manager;
        this.text = text;
        this.infoView = infoView;
        this.valueView = valueView;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        DiagnosticsSettingsFragment fragment = owner;
        ClipboardManager manager = clipboardManager;
        String text = this.text;
        DiagnosticsInfoView infoView = this.infoView;
        TextView valueView = this.valueView;
        String label = this.label;
        int i = DiagnosticsSettingsFragment.defaultValue;
        Callback.onClick_ENTER(view);
        try {
            DiagnosticsSettingsFragment.copyDiagnostics(fragment, manager, text, infoView, valueView, label);
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
