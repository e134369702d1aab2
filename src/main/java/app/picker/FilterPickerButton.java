/*
 * Abstract picker button, generic over the option key type. It holds a list of key and label
 * options, a popup menu that shows them and an anchored popup around that menu. setSortOptions
 * fills the list and the menu and selects the first key. A click shows the popup through
 * FilterClickListener, and picking a row runs FilterSelectListener, which updates selectedKey and
 * the text, notifies filterChangeListener and dismisses the popup. setSortOptions must be called
 * first, because the click handler searches sortOptions. Both constructors build the same parts
 * and wire both listeners.
 */
package app.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.di.scope.KoinScope;
import app.metrics.StringCatalog;
import app.util2.AppUtils;
import kotlin.Lazy;
import functional.BroadcastSlot;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import koin.scope.DependencyComponent;
import koin.scope.KoinScopeManager;
import popup2.AnchoredPopup;
import popup2.KeyedCallback;
import popup4.TypedPopupMenu;

/**
 * A picker button with a list of options.
 * <p>
 * Displays a popup listView which is showing a list of options.
 * Options must be passed through {@link #setSortOptions(List)}; the selected key
 * is reported to the filter change listener.
 */
public abstract class FilterPickerButton<T> extends PickerButton implements DependencyComponent {

    /**
     * String catalog resolved lazily from the Koin root scope and read each time the display text
     * changes.
     */
    public final Lazy resourceDependencies;

    /**
     * Owned list, cleared and refilled in place by setSortOptions. The same list is given to the
     * menu and is searched by selection and click handling.
     */
    public final List<BroadcastSlot<T, String>> sortOptions;
    public final TypedPopupMenu<T> listView;
    public final AnchoredPopup popupWindow;

    /**
     * Null until an option is selected. It is written here by setSelectedOption and directly by
     * FilterSelectListener.
     */
    public T selectedKey;
    public final KeyedCallback<T> itemClickListener;
    public Function1<? super T, Unit> filterChangeListener;

    public FilterPickerButton(Context context, DefaultConstructorMarker marker) {
        super(context);
        KoinScope scope = getKoin().rootScope;
        this.resourceDependencies = AppUtils.lazyValue(new ResourceDependencyLazy(scope, null, null));
        this.sortOptions = new ArrayList<>();
        Context listContext = getContext();
        this.listView = new TypedPopupMenu<>(listContext);
        Context popupContext = getContext();
        Intrinsics.checkNotNullExpressionValue(popupContext, "context");
        this.popupWindow = new AnchoredPopup(popupContext, this.listView, -2);
        this.itemClickListener = new FilterSelectListener(this);
        setOnClickListener(new FilterClickListener(this));
    }

    private StringCatalog getResourceDependenciesValue() {
        return getResourceDependencies();
    }

    private final StringCatalog getResourceDependencies() {
        return (StringCatalog) resourceDependencies.getValue();
    }

    /**
     * Sets the visible text, then takes the accessibility click label from the catalog and builds
     * the content description from the same text.
     */
    public final void setDisplayText(String str) {
        StringCatalog.CatalogText ct = getResourceDependencies().getCatalogText();
        setText(str);
        setAccessibilityActionClick(ct.getDoubleOpenLabel());
        setContentDescription(ct.pickerContentDescription(str));
    }

    public final T getCurrentSelectedKey() {
        return this.selectedKey;
    }

    public final Function1<T, Unit> getFilterChangeListener() {
        return (Function1<T, Unit>) this.filterChangeListener;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public final void setFilterChangeListener(Function1<? super T, Unit> function1) {
        this.filterChangeListener = function1;
    }

    @Override
    public final void setOnClickListener(final View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * Does nothing when the key already equals the current one, nulls included. Otherwise the key
     * is stored even if no option matches, and the text changes only for a matching option with a
     * non-null label. filterChangeListener is not called here.
     */
    public final void setSelectedOption(T filterKey) {
        if (Intrinsics.areEqual(this.selectedKey, filterKey)) {
            return;
        }
        this.selectedKey = filterKey;
        Iterator<BroadcastSlot<T, String>> iterator = this.sortOptions.iterator();
        BroadcastSlot<T, String> matching = null;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            BroadcastSlot<T, String> next = iterator.next();
            if (Intrinsics.areEqual(next.component1, filterKey)) {
                matching = next;
                break;
            }
        }
        BroadcastSlot<T, String> option = matching;
        if (option != null) {
            String label = option.component2;
            if (label != null) {
                setDisplayText(label);
            }
        }
    }

    /**
     * Replaces the options, repopulates the menu and reattaches the item callback, then selects
     * the first option's key. CollectionsKt.first throws on an empty list. When the first key
     * equals the current selection, the text is left unchanged.
     */
    public final void setSortOptions(List<? extends BroadcastSlot<? extends T, String>> options) {
        Intrinsics.checkNotNullParameter(options, "options");
        final List<BroadcastSlot<T, String>> list = this.sortOptions;
        list.clear();
        list.addAll((List) options);
        this.listView.populate(list, 0);
        this.listView.setOnItemClickListener(this.itemClickListener);
        final T selected = CollectionsKt.first(options).component1;
        if (selected != null) {
            setSelectedOption(selected);
        }
    }

    /**
     * Attribute-set constructor, reached through the public one with the marker argument. It
     * matches the other constructor except that ResourceDependencyInit supplies the catalog
     * lookup.
     */
    private FilterPickerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        KoinScope scope = getKoin().rootScope;
        this.resourceDependencies = AppUtils.lazyValue(new ResourceDependencyInit(scope, null, null));
        this.sortOptions = new ArrayList<>();
        Context listContext = getContext();
        this.listView = new TypedPopupMenu<>(listContext);
        Context popupContext = getContext();
        Intrinsics.checkNotNullExpressionValue(popupContext, "context");
        this.popupWindow = new AnchoredPopup(popupContext, this.listView, -2);
        this.itemClickListener = new FilterSelectListener(this);
        setOnClickListener(new FilterClickListener(this));
    }

    public FilterPickerButton(Context context, AttributeSet attrs, DefaultConstructorMarker marker) {
        this(context, attrs);
    }
}
