package koin.scope;

/** The app's copy of Koin's Qualifier; it is Koin's own Qualifier type. */
public interface Qualifier extends org.koin.core.qualifier.Qualifier {
}
