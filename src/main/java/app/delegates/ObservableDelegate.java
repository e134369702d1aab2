package app.delegates;

import app.property.ConstCheckable;

/**
 * A delegate that holds its value and reports each write (the app's copy of Kotlin's
 * ObservableProperty): beforeChange may veto a write, afterChange runs after it.
 */
public abstract class ObservableDelegate implements PropertyDelegate {
    private Object value;

    public ObservableDelegate(Object initialValue) {
        this.value = initialValue;
    }

    public boolean beforeChange(ConstCheckable<?> property, Object oldValue, Object newValue) {
        return true;
    }

    public void afterChange(ConstCheckable<?> property, Object oldValue, Object newValue) {
    }

    @Override
    public Object getValue(Object thisRef, ConstCheckable<?> property) {
        return value;
    }

    @Override
    public void setValue(Object thisRef, ConstCheckable<?> property, Object newValue) {
        Object oldValue = value;
        if (!beforeChange(property, oldValue, newValue)) {
            return;
        }
        value = newValue;
        afterChange(property, oldValue, newValue);
    }
}
