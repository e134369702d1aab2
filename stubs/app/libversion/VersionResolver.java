// Stands in for Firebase's LibraryVersionComponent.VersionExtractor under the name the platform providers use
// (app.libversion.VersionResolver): reads one version string from a context.
package app.libversion;

public interface VersionResolver {
    String resolveVersion(Object target);
}
