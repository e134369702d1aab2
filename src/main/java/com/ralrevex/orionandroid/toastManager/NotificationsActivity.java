/*
 * Builds a screen that shows sample views from each HznNotificationHelper builder and wires the
 * same click listeners to a set of buttons. onCreate inflates the layout, creates the notification
 * manager for this activity, and builds one listener object per scenario. It then attaches each
 * listener both to a sample view and to a button. onDestroy calls activityStoped on the manager.
 * The two action listeners are shared by every notification with buttons, and each scenario
 * listener instance is shared between its sample view and its button, so tapping either one runs
 * the same object.
 */
package com.ralrevex.orionandroid.toastManager;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralrevex.horizon.ui.notifications.HznNotificationHelper;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.BaseActivity;

public class NotificationsActivity extends BaseActivity {

    /**
     * Created in onCreate and read in onDestroy, so onDestroy relies on onCreate having assigned
     * it.
     */
    INotificationManager mNotificationManager;

    @Override
    public void onCreate(Bundle pBundle) {
        super.onCreate(pBundle);
        setContentView(R.layout.test_layout_notifications);

        // Built for this activity through the factory, which returns a ToastNotificationManager.
        mNotificationManager = INotificationManager$Impl.create(this);

        LinearLayout mViewContainer = (LinearLayout) findViewById(R.id.linear_notifications);
        // These two action listeners are built once and passed into every builder and scenario
        // listener that takes a positive or negative action.
        PositiveActionListener positiveListener = new PositiveActionListener(this);
        NegativeActionListener negativeListener = new NegativeActionListener(this);

        // One listener per scenario; each of these seven instances is attached both to a sample
        // notification and to one of the buttons.
        ErrorClickListener errorClickListener = new ErrorClickListener(this);
        SuccessClickListener successClick = new SuccessClickListener(this);
        InformationClickListener informationClickListener = new InformationClickListener(this);
        PromotionalClickListener promotionalClickListener = new PromotionalClickListener(this);
        InformationPositiveClickListener informationPositiveClickListener = new InformationPositiveClickListener(this, positiveListener);
        PositiveNegativePosterClickListener posterClickListener = new PositiveNegativePosterClickListener(this, positiveListener,
                negativeListener);
        PositiveNegativeIconClickListener iconClickListener = new PositiveNegativeIconClickListener(this, positiveListener, negativeListener);

        // The layout lookup may return null, in which case no sample notifications are added, but
        // the listeners are still used for the buttons.
        if (mViewContainer != null) {
            // The samples use the simple, promotional and with-actions builders, and the iconType
            // integers are passed straight through to the builder.
            View notification1 = new HznNotificationHelper.NotificationSimpleBuilder(this)
                    .message("Error notification. Error notification. Error notification. Error notification.")
                    .iconType(1)
                    .build();
            notification1.setOnClickListener(errorClickListener);
            View notification2 = new HznNotificationHelper.NotificationSimpleBuilder(this)
                    .message("Success notification. Success notification.")
                    .iconType(2)
                    .build();
            notification2.setOnClickListener(successClick);
            View notification3 = new HznNotificationHelper.NotificationSimpleBuilder(this)
                    .title("Information title")
                    .message("Information notification. Information notification. Information notification. Information notification.")
                    .iconType(3)
                    .build();
            notification3.setOnClickListener(informationClickListener);
            // The promotional sample takes a poster image URL instead of an icon type.
            View notification6 = new HznNotificationHelper.NotificationPromotionalBuilder(this)
                    .title("Promotional title")
                    .message("Some message text. Some message text. Some message text. Some message text. Some message text. Some message text")
                    .poster("https://cs41.babysfera.ru/3/a/1/d/463362695.469940148.jpeg")
                    .build();
            notification6.setOnClickListener(promotionalClickListener);
            View notification7 = new HznNotificationHelper.NotificationSimpleBuilder(this)
                    .message("Progress...")
                    .iconType(4)
                    .build();
            // The progress sample gets its own listener instance, which no button reuses.
            notification7.setOnClickListener(new ProgressClickListener(this));
            // A with-actions builder: the positive button carries the shared positiveListener,
            // while a click on the whole view goes to informationPositiveClickListener.
            View notification8 = new HznNotificationHelper.NotificationWithActionsBuilder(this)
                    .title("Information title")
                    .message("Information notification. Information notification. Information notification. Information notification.")
                    .iconType(3)
                    .positiveButton(R.string.NOTIFY_BUTTON_OK, positiveListener)
                    .build();
            notification8.setOnClickListener(informationPositiveClickListener);
            // This sample combines a poster with a positive and a negative button, both using the
            // shared listeners.
            View notification9 = new HznNotificationHelper.NotificationWithActionsBuilder(this)
                    .title("Information title")
                    .message("Information notification. Information notification. Information notification. Information notification.")
                    .poster("https://cs41.babysfera.ru/3/a/1/d/463362695.469940148.jpeg")
                    .positiveButton(R.string.NOTIFY_BUTTON_SETTINGS, positiveListener)
                    .negativeButton(R.string.NOTIFY_BUTTON_CANCEL, negativeListener)
                    .build();
            notification9.setOnClickListener(posterClickListener);
            View notification10 = new HznNotificationHelper.NotificationWithActionsBuilder(this)
                    .message("Information notification. Information notification. Information notification. Information notification.")
                    .iconType(1)
                    .positiveButton(R.string.NOTIFY_BUTTON_SETTINGS, positiveListener)
                    .negativeButton(R.string.NOTIFY_BUTTON_CANCEL, negativeListener)
                    .build();

            notification10.setOnClickListener(iconClickListener);
            // Views are appended in this order, which sets their order in the container.
            mViewContainer.addView(notification1);
            mViewContainer.addView(notification2);
            mViewContainer.addView(notification3);
            mViewContainer.addView(notification6);
            mViewContainer.addView(notification7);
            mViewContainer.addView(notification8);
            mViewContainer.addView(notification9);
            mViewContainer.addView(notification10);
        }

        // Each button lookup is null-checked, so a layout without that button simply leaves it
        // unwired.
        LinearLayout mButtonsContainer = (LinearLayout) findViewById(R.id.buttons_container);
        if (mButtonsContainer != null) {
            // One local is reused for every button lookup; check this mapping rather than the id
            // names to see which listener each button runs.
            Button timeout = (Button) findViewById(R.id.timeout_info_button);
            if (timeout != null) {
                timeout.setOnClickListener(errorClickListener);
            }

            timeout = (Button) findViewById(R.id.timeout);
            if (timeout != null) {
                timeout.setOnClickListener(successClick);
            }

            timeout = (Button) findViewById(R.id.timeout_international_button);
            if (timeout != null) {
                timeout.setOnClickListener(informationClickListener);
            }

            timeout = (Button) findViewById(R.id.timeout_custom_button);
            if (timeout != null) {
                timeout.setOnClickListener(promotionalClickListener);
            }

            timeout = (Button) findViewById(R.id.promotional_button);
            if (timeout != null) {
                timeout.setOnClickListener(informationPositiveClickListener);
            }

            timeout = (Button) findViewById(R.id.promotional_persistant_button);
            if (timeout != null) {
                timeout.setOnClickListener(posterClickListener);
            }

            timeout = (Button) findViewById(R.id.persistant_button);
            if (timeout != null) {
                timeout.setOnClickListener(iconClickListener);
            }
        }

    }

    @Override
    public void onPause() {
        // Adds nothing beyond the base class.
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The base class teardown runs before the manager is told through activityStoped.
        super.onDestroy();
        mNotificationManager.activityStoped();
    }
}
