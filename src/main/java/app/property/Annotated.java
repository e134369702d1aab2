/*
 * Exposes the annotations attached to an element as a list of java.lang.annotation instances.
 */
package app.property;

import java.lang.annotation.Annotation;
import java.util.List;

public interface Annotated {
    List<Annotation> getAnnotations();
}
