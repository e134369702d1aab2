/*
 * Reads the theme's elevation overlay flag, both colors and the display density once, at
 * construction. An unresolved flag falls back to false and an unresolved color to 0, and later
 * theme changes need a new instance.
 */
package ui.elevation;

import android.content.Context;

import com.ralrevex.orionandroid.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlayConfig {
  public final boolean elevationOverlayEnabled;
  public final int elevationOverlayColor;
  public final int surfaceColor;
  public final float density;

  public ElevationOverlayConfig(Context context) {
    elevationOverlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
    elevationOverlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
    surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
    density = context.getResources().getDisplayMetrics().density;
  }
}
