/*
 * Full-screen keyboard that forwards typing in a hidden text field to the target box through a
 * presenter. start packs RemoteKeyboardParams into the intent. onCreate wires the colour keys,
 * primes the hidden field with a placeholder character and picks a presenter from the box type.
 * EOS and HZN3PLUS get a companion presenter backed by a PositionListener from the scope, and any
 * other box gets a remote-control presenter addressed by device IP. The presenter drives this view
 * through the RemoteKeyboardView callbacks and runs timed tasks on its handler, which onPause
 * cancels. The text watcher turns edits into key codes or backspace events, and dismissing the
 * keyboard closes the screen.
 */
package com.ralrevex.orionandroid.remotecontrol.keyboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;

import app.util2.AppUtils;
import app.playback2.PositionListener;
import app.remote4.RemoteKey;
import app.remotecontrol.BlueKeyClickListener;
import app.remotecontrol.CompanionKeyboardPresenter;
import app.remotecontrol.DoneActionListener;
import app.remotecontrol.GreenKeyClickListener;
import app.remotecontrol.KeyboardPresenter;
import app.remotecontrol.KeyboardPresenterBase;
import app.remotecontrol.RedKeyClickListener;
import app.remotecontrol.RemoteControlKeyboardPresenter;
import app.remotecontrol.RemoteKeyboardParams;
import app.remotecontrol.RemoteKeyboardView;
import app.remotecontrol.YellowKeyClickListener;
import app.scroll.TextWatcherAdapter;
import app.util.CommonExtensionsKt;
import widget.listeners.MediaItem2;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.dvr.BoxType;
import com.ralrevex.orionandroid.remotecontrol.EditTextWithBackPress;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteKeyboardActivity extends MediaItem2 implements RemoteKeyboardView {
    /**
     * Passed as the flags argument to hideSoftInput when the keyboard is dismissed.
     */
    public static final int DEFAULT_MODE = 0;
    /**
     * Set only in onCreate, and only when the intent carries RemoteKeyboardParams. Until then, the
     * methods that read it throw through throwUninitializedPropertyAccessException.
     */
    public KeyboardPresenterBase presenter;
    /**
     * Reading it runs the scope lookup, and only the companion branch of onCreate reads it.
     */
    public final Lazy presenterLazy;
    public final Lazy keyboardHelpLazy;
    public final Lazy remoteKeyboardLazy;
    public final Lazy fakeEditTextLazy;

    public RemoteKeyboardActivity() {
        super(R.layout.activity_remote_keyboard);
        this.presenterLazy = AppUtils.lazyValue(new PresenterProvider(AppUtils.getKoinContext().rootScope,
                        null, null));
        // These lookups run on first read rather than at construction, when the activity has no
        // layout yet.
        this.keyboardHelpLazy = AppUtils.lazyValue(new ViewLookup(1, this));
        this.remoteKeyboardLazy = AppUtils.lazyValue(new ViewLookup(0, this));
        this.fakeEditTextLazy = AppUtils.lazyValue(new Function0() {
            public final Object invoke() {
                return (EditTextWithBackPress)RemoteKeyboardActivity.this.findViewById(R.id.fakeEditText);
            }
        });
    }

    /**
     * A null context is silently ignored. The params travel under the same extra key that onCreate
     * reads back.
     */
    public static final void start(Context context, RemoteKeyboardParams params) {
        if (context != null) {
            Intent intent = new Intent(context, RemoteKeyboardActivity.class);
            intent.putExtra("KEYBOARD_PARAMS_KEY", params);
            context.startActivity(intent);
        }
    }

    @Override
    public final void showKeyboard() {
        View remoteKeyboard = (View)this.remoteKeyboardLazy.getValue();
        if (remoteKeyboard != null && remoteKeyboard.getVisibility() != View.VISIBLE) {
            remoteKeyboard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideKeyboard() {
        View keyboardHelp = (View)this.keyboardHelpLazy.getValue();
        if (keyboardHelp != null && keyboardHelp.getVisibility() != View.VISIBLE) {
            keyboardHelp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void clearInput() {
        // Opens the soft keyboard on the hidden field, because that field is where typed
        // characters are captured.
        EditTextWithBackPress fakeEditText = this.getFakeEditText();
        if (fakeEditText != null) {
            CommonExtensionsKt.showKeyboard(fakeEditText);
        }
    }

    /**
     * The field may be null, and every caller checks for that before using it.
     */
    public final EditTextWithBackPress getFakeEditText() {
        return (EditTextWithBackPress)this.fakeEditTextLazy.getValue();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Each lifecycle override reports to Callback before calling super.
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        // Each colour key gets its own listener, built around this activity.
        this.findViewById(R.id.rcGreen).setOnClickListener(new GreenKeyClickListener(this));
        this.findViewById(R.id.rcBlue).setOnClickListener(new BlueKeyClickListener(this));
        this.findViewById(R.id.rcRed).setOnClickListener(new RedKeyClickListener(this));
        this.findViewById(R.id.rcYellow).setOnClickListener(new YellowKeyClickListener(this));
        final EditTextWithBackPress fakeEditText = this.getFakeEditText();
        if (fakeEditText != null) {
            // A placeholder character keeps the field non-empty so that a backspace is still reported
            final Editable text = fakeEditText.getText();
            if (text != null) {
                text.append("f");
            }
            // The listeners are registered only after the placeholder is appended, so that first
            // append never reaches the text watcher.
            fakeEditText.setDismissingKeyBoardCallback(new KeyboardDismissCallback());
            fakeEditText.addTextChangedListener(new KeyboardTextWatcher());
            fakeEditText.setOnEditorActionListener(new DoneActionListener(this));
        }
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            final RemoteKeyboardParams remoteKeyboardParams = extras.getParcelable("KEYBOARD_PARAMS_KEY");
            if (remoteKeyboardParams != null) {
                final String boxType = remoteKeyboardParams.boxType;
                // A null boxType matches neither name, so it falls to the else branch and is
                // rejected there.
                if (Intrinsics.areEqual(boxType, BoxType.EOS.name()) ? true : Intrinsics.areEqual(boxType, BoxType.HZN3PLUS.name())) {
                    // Reading presenterLazy here is what triggers the scope lookup for the
                    // PositionListener.
                    this.presenter = new CompanionKeyboardPresenter(remoteKeyboardParams.remoteButtonsAvailable, (PositionListener)this.presenterLazy.getValue());
                }
                else {
                    if (boxType == null) {
                        throw new IllegalArgumentException("RemoteKeyboardParams is mandatory");
                    }
                    String boxName;
                    // A missing device IP is passed on as an empty string rather than null.
                    if ((boxName = remoteKeyboardParams.deviceIp) == null) {
                        boxName = "";
                    }
                    this.presenter = new RemoteControlKeyboardPresenter(boxName, remoteKeyboardParams.boxType, remoteKeyboardParams.remoteButtonsAvailable);
                }
                final KeyboardPresenterBase presenter = this.presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                }
                // The view is attached before the timed tasks below are posted.
                presenter.attachView(this);
                // Start the presenter's delayed tasks
                final Handler handler = presenter.handler;
                // hideTask is due 50 ms after this point and showTask 200 ms after it, so on the
                // same handler the hide runs first. Both stay pending until they run or onPause
                // clears the handler.
                handler.postDelayed(presenter.hideTask, 50L);
                handler.postDelayed(presenter.showTask, 200L);
            }
        }
    }

    @Override
    public final void onPause() {
        Callback.onPause(this);
        super.onPause();
        final KeyboardPresenterBase presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        // Passing null removes every pending callback and message on the presenter's handler,
        // including hideTask and showTask if they have not run yet. Nothing reposts them on
        // resume. This needs the presenter that onCreate sets only when params were present.
        presenter.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

    /**
     * Hides the soft input from the hidden field and finishes the activity, returning true in
     * every case.
     */
    public final class KeyboardDismissCallback implements EditTextWithBackPress.DismissingKeyBoardCallback
    {
        @Override
        public final boolean onDismiss() {
            final EditTextWithBackPress fakeEditText = RemoteKeyboardActivity.this.getFakeEditText();
            if (fakeEditText != null) {
                CommonExtensionsKt.hideSoftInput(fakeEditText, DEFAULT_MODE);
            }
            RemoteKeyboardActivity.this.finish();
            return true;
        }
    }

    /**
     * Worked trace, starting from a field that holds the placeholder "f". Typing 'a' gives start
     * 1, before 0, count 1, and sends 'a'. A backspace then gives start 1, before 1, and sends
     * EK_BACKSPACE. A further backspace removes the placeholder at start 0, sends EK_BACKSPACE and
     * appends "f" again.
     */
    public final class KeyboardTextWatcher extends TextWatcherAdapter
    {
        @Override
        public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            // An insertion that leaves exactly the placeholder is ignored. This happens when the
            // placeholder is put back below, so that change sends nothing.
            if (n2 == 0 && Intrinsics.areEqual("f", String.valueOf(charSequence))) {
                return;
            }
            // before counts the removed characters, and any removal sends a single EK_BACKSPACE.
            if (n2 >= 1) {
                final KeyboardPresenter presenter = RemoteKeyboardActivity.this.presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                }
                presenter.sendEvent(RemoteKey.EK_BACKSPACE);
                // A start below 1 means the deletion reached position 0, where the placeholder
                // sits. Restoring it keeps a character there for the next backspace.
                if (n < 1) {
                    final EditTextWithBackPress fakeEditText = RemoteKeyboardActivity.this.getFakeEditText();
                    if (fakeEditText != null) {
                        final Editable text = fakeEditText.getText();
                        if (text != null) {
                            text.append("f");
                        }
                    }
                }
            }
            else if (n3 > 0 && charSequence != null) {
                // In the new text, start indexes the first inserted character.
                final char charAt = charSequence.charAt(n);
                final KeyboardPresenter presenter2 = RemoteKeyboardActivity.this.presenter;
                if (presenter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                }
                presenter2.sendKeyCode(charAt);
            }
        }
    }
}
