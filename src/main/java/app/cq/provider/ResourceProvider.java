package app.cq.provider;

/**
 * Resources for the CQ5 content load that LocaleManager keeps for reloading content after a
 * language change. The app only stores and hands it on, so it has no members.
 */
public interface ResourceProvider {
}
