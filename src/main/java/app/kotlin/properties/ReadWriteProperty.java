package app.kotlin.properties;

/** The app's copy of Kotlin's ReadWriteProperty: a property value kept outside the class. */
public interface ReadWriteProperty<R, T> extends kotlin.properties.ReadWriteProperty<R, T> {
}
