package app.listupdate;

/** BeforeUpdateListener under the name some entities implement: onBeforeUpdate runs before a row is stored. */
public interface DbEntityListener extends BeforeUpdateListener {
}
