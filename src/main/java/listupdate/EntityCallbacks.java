package listupdate;

/** app.listupdate.BeforeUpdateListener under the name some entities implement: onBeforeUpdate runs before a row is stored. */
public interface EntityCallbacks extends app.listupdate.BeforeUpdateListener {
}
