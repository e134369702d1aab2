/*
 * Three-part version whose components must each lie between 0 and 255. They are packed into one
 * int code, which alone decides ordering, equality and hash; toString prints major.minor.patch.
 */
package functional;

import app.kotlin.internal.Intrinsics;

public final class Version implements Comparable {
  public static final Version DEFAULT_VERSION = new Version(1, 5, 20);
  public final int major;
  public final int minor;
  public final int patch;
  public final int versionCode;

  @Override // java.lang.Comparable
  public int compareTo(Object obj) {
    Version version = (Version) obj;
    Intrinsics.checkNotNullParameter(version, "other");
    // Subtraction cannot overflow, because codes lie between 0 and 16,777,215.
    return this.versionCode - version.versionCode;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj != null && (obj instanceof Version)) {
      return this.versionCode == ((Version) obj).versionCode;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return this.versionCode;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(this.major);
    sb.append('.');
    sb.append(this.minor);
    sb.append('.');
    sb.append(this.patch);
    return sb.toString();
  }

  public Version(int i, int i2, int i3) {
    this.major = i;
    this.minor = i2;
    this.patch = i3;
    // The negated test computes the code when all three parts are in range, and otherwise falls
    // through to the exception below.
    if (!((i >= 0 && i <= 255 && i2 >= 0 && i2 <= 255 && i3 >= 0 && i3 <= 255) ? false : true)) {
      // Each part fills one byte, so 2.3.4 gives 131072 + 768 + 4 = 131844.
      this.versionCode = (this.major << 16) + (this.minor << 8) + this.patch;
      return;
    }
    throw new IllegalArgumentException(("Version components are out of range: " + this.major + '.' + this.minor + '.' + this.patch).toString());
  }
}
