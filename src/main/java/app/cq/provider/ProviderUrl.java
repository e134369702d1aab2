package app.cq.provider;

/**
 * Source of the CQ5 content address that LocaleManager keeps for reloading content after a
 * language change. The app only stores and hands it on, so it has no members.
 */
public interface ProviderUrl {
}
