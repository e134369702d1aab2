// Stand-in for the Cast SDK's OptionsProvider under the renamed package the app's G3 cast code
// uses: the class named by the OPTIONS_PROVIDER_CLASS_NAME meta-data.
package castsession;

import android.content.Context;

import java.util.List;

public interface CastConfigSource {
    CastConfig getCastOptions(Context context);

    List<SessionSource> getAdditionalSessionProviders(Context context);
}
