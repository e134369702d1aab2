/*
 * Classifies an app entry from its name, URL and mappings into an AppTypes value.
 */
package apptypes;

import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.model.titlecard.AppTypes;

public interface AppTypeResolver {

    AppTypes resolve(String name, String url, Mappings mappings);
}
