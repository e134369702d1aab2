package app.recording.boxunavailable;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.dynatrace.android.callback.Callback;

/**
 * Click handler for one device row. It hands the click to the captured holder's
 * onRadioButtonClicked, so these fields are its only link to that row.
 */
public final class RadioClickListener
implements View.OnClickListener {
    public final AppCompatRadioButton button;
    public final DeviceSelectAdapter adapter;
    public final DeviceSelectAdapter.RadioHolder option;

    @Override
    public final void onClick(View view) {
        AppCompatRadioButton appCompatRadioButton = this.button;
        DeviceSelectAdapter deviceSelectAdapter = this.adapter;
        DeviceSelectAdapter.RadioHolder radioHolder = this.option;
        Callback.onClick_ENTER(view);
        try {
            radioHolder.onRadioButtonClicked();
            Callback.onClick_EXIT();
            return;
        }
        catch (Throwable throwable) {
            Callback.onClick_EXIT();
            throw throwable;
        }
    }

    public RadioClickListener(AppCompatRadioButton appCompatRadioButton, DeviceSelectAdapter deviceSelectAdapter, DeviceSelectAdapter.RadioHolder radioHolder) {
        this.button = appCompatRadioButton;
        this.adapter = deviceSelectAdapter;
        this.option = radioHolder;
    }
}
