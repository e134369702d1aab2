// Stands in for Koin's Qualifier under its obfuscated name (gh0.a); it is Koin's own Qualifier type, so qualifiers pass straight to koin-core.
package gh0;

public interface a extends org.koin.core.qualifier.Qualifier {
}
