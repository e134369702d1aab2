package unnamed;

/**
 * A media group row's column values by name, whether the row is a Cursor or ContentValues
 * (MediaGroupHelper binds both through it).
 */
public interface MediaItemValues<T> {
    T getValue(String key);
}
