// The app's name for Kotlin's read-only collection marker (kotlin.jvm.internal.markers.KMappedMarker).
package sf0;

public interface a extends kotlin.jvm.internal.markers.KMappedMarker {
}
