package koinqualifier;

/** The app's name for Koin's Qualifier; it is Koin's own Qualifier type. */
public interface Qualifier extends org.koin.core.qualifier.Qualifier {
}
