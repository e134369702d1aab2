/*
 * A labelled dropdown that shows the selected text of a KeyedSource and opens an anchored popup
 * listing the source's entries. onCreateView reads the required label from a styled attribute and
 * sets a button accessibility role, a ripple background and a click listener. onDropdownClicked
 * builds the popup, marks the entry holding the current key and routes item clicks to
 * itemClickListener, which updates the controller, dismisses the stored popup and then tells
 * onItemSelectedListener. setController has to run before any of this, since getController throws
 * while it is unset.
 */
package com.ralrevex.horizon.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateConstraintLayout;

import kotlin.Lazy;
import functional.BroadcastSlot;
import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.dropdown.DropdownClickListener;
import app.dropdown.ResultForwarder;
import app.metrics.StringCatalog;
import app.icons.KeyedSource;
import app.icons.ThemeAttrs;
import app.fragment.AppUtilsKt;
import app.accessibility3.ButtonRoleDelegate;
import callbacks2.Dismissable;
import popup4.TypedPopupMenu;
import popup2.AnchoredPopup;

import koin.scope.d_2;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class DropdownView<Key> extends InflateConstraintLayout implements d_2 {
    /**
     * Matches the starting value of popupType.
     */
    public static final int DEFAULT_POPUP_TYPE = 0;

    public KeyedSource<Key> controller;
    /**
     * Holds the string catalog, read through getValue when the content description is built.
     */
    public final Lazy resourceDependencies;
    public final Function2<Key, String, Unit> itemClickListener;
    public Function1<? super Key, Unit> onItemSelectedListener;
    public int popupType = 0;
    /**
     * The last popup shown, kept so that selecting an item can dismiss it; null until the first
     * popup opens.
     */
    public Dismissable popupWindow;

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }


    public DropdownView(Context context) {
        this(context, null, 0);
    }

    public DropdownView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DropdownView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        final ih0.a koinScope = getKoin().I;
        this.resourceDependencies = nc0.a.k1(new DropdownResourceProvider(koinScope, null, null));
        // The order matters: the controller is updated first, then the popup is dismissed, then
        // the outside listener runs and sees the new selection.
        final class DropdownItemSelectListener extends Lambda implements Function2 {

            DropdownItemSelectListener() {
                super(2);
            }

            @Override
            public Object invoke(Object key, Object text) {
                DropdownView.this.getController().setSelected((Key) key);
                Dismissable currentPopup = DropdownView.this.popupWindow;
                if (currentPopup != null) {
                    currentPopup.dismiss();
                }
                Function1<? super Key, Unit> selectedListener = DropdownView.this.onItemSelectedListener;
                if (selectedListener != null) {
                    selectedListener.invoke((Key) key);
                }
                return Unit.INSTANCE;
            }
        }
        this.itemClickListener = new DropdownItemSelectListener();
    }

    /**
     * Opens the popup with the controller's entries, anchored to the selected text
     * and marking the entry whose key is currently selected.
     */
    public static final void onDropdownClicked(DropdownView dropdownView, Context context) {
        // With no entries nothing opens and popupWindow keeps its old value.
        List entries = dropdownView.getController().getEntries();
        if (!entries.isEmpty()) {
            TypedPopupMenu typedPopupMenu = new TypedPopupMenu<>(context);
            typedPopupMenu.populate(entries, dropdownView.popupType);
            // A linear search for the first entry whose component1 equals the selected key under
            // Objects.equals, so two nulls match; with keys A, B, C and B selected the index is 1,
            // and with no match it is -1.
            Iterator iterator = entries.iterator();
            int index = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                if (
                        Objects.equals(
                                ((BroadcastSlot) iterator.next()).component1,
                                dropdownView.getController().getSelected()
                        )
                ) {
                    break;
                }
                index++;
            }
            typedPopupMenu.setSelected(index);
            Function2 clickListener = dropdownView.itemClickListener;

            typedPopupMenu.setOnItemClickListener(new ResultForwarder(clickListener));
            AnchoredPopup anchoredPopup = new AnchoredPopup(context, typedPopupMenu, -2);
            TextView textView = (TextView) dropdownView.findViewById(R.id.dropDownText);
            anchoredPopup.showOverAnchor(textView);
            // Stored after showing so that itemClickListener can dismiss it later.
            dropdownView.popupWindow = anchoredPopup;
        }
    }

    private StringCatalog getResourceDependencies() {
        return (StringCatalog) this.resourceDependencies.getValue();
    }

    public KeyedSource<Key> getController() {
        KeyedSource<Key> keyedSource = this.controller;
        if (keyedSource != null) {
            return keyedSource;
        }
        // Throws while setController has not been called.
        throw new UninitializedPropertyAccessException("lateinit property controller has not been initialized");
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_padding_dropdown;
    }

    public void setController(KeyedSource<Key> keyedComponent) {
        this.controller = keyedComponent;
    }

    public void setOnItemSelectedListener(Function1<? super Key, Unit> keyListener) {
        this.onItemSelectedListener = keyListener;
    }

    public void setPopupType(int popupType2) {
        this.popupType = popupType2;
    }

    public void setSelectedText(String selectedItemText) {
        ((TextView) findViewById(R.id.dropDownText)).setText(selectedItemText);
        // The content description joins the label's text and the selected text through the
        // catalog's heading helper, so the label must already have been set by onCreateView.
        setContentDescription(getResourceDependencies().getAccessibilityStrings().getHeadingWithDescription(((TextView) findViewById(R.id.label)).getText().toString(), selectedItemText));
    }

    @Override
    public void onCreateView(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ThemeAttrs.cardAttrs);
        TextView label = (TextView) findViewById(R.id.label);
        // Index 0 of cardAttrs is the label; if it is missing, inflation fails with
        // IllegalArgumentException.
        CharSequence labelText = obtainStyledAttributes.getText(0);
        if (labelText == null) {
            throw new IllegalArgumentException("Label text should be defined for DropdownView");
        }
        label.setText(labelText);
        obtainStyledAttributes.recycle();
        AppUtilsKt.applyAccessibilityDelegate(this, new ButtonRoleDelegate(lh0.b_2.I(StringCatalog.class, null, null, 6).getAccessibilityStrings().getButtonLabel()));
        Context context2 = getContext();
        TypedValue typedValue = new TypedValue();
        // Resolves selectableItemBackground from the theme and uses its resource id as this view's
        // background.
        context2.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        setBackgroundResource(typedValue.resourceId);
        setOnClickListener(new DropdownClickListener(this, context));
    }
}
