/*
 * A Collection of MatchGroup carrying Kotlin's KMappedMarker; it adds no members of its own.
 */
package app.regex;

import java.util.Collection;
import kotlin.jvm.internal.markers.KMappedMarker;

public interface MatchGroupCollection extends Collection<MatchGroup>, KMappedMarker {
}
