package camera;

import com.google.android.exoplayer2.util.Assertions;

/** A mesh made of a primary and a secondary group of primitives. */
public final class Mesh {

  public final PrimitiveGroup primary;
  public final PrimitiveGroup secondary;
  public final int mode;
  public final boolean shared;

  /**
   * Creates a Mesh that uses the same group as primary and secondary group.
   *
   * @param group The group used for both.
   * @param stereoMode The stereo mode.
   */
  public Mesh(PrimitiveGroup group, int stereoMode) {
    this.primary = group;
    this.secondary = group;
    this.mode = stereoMode;
    // Always true here, because both fields hold the same group.
    shared = primary == secondary;
  }

  /**
   * Creates a Mesh with separate primary and secondary groups.
   *
   * @param primary The primary group.
   * @param secondary The secondary group.
   * @param stereoMode The stereo mode.
   */
  public Mesh(PrimitiveGroup primary, PrimitiveGroup secondary, int stereoMode) {
    this.primary = primary;
    this.secondary = secondary;
    this.mode = stereoMode;
    // True only when the caller passes the same group object twice.
    shared = (primary == secondary);
  }

  /**
   * Represents a group of primitives.
   */
  public static final class PrimitiveGroup {

    public final Primitive[] primitives;

    public PrimitiveGroup(Primitive... primitives) {
      // Keeps the passed array itself, so later changes by the caller show through.
      this.primitives = primitives;
    }
  }

  /**
   * A mesh primitive consisting of a mode, two coordinate arrays and a count.
   */
  public static final class Primitive {

    public final float[] textureCoords;

    public final float[] positions;

    public final int vertexCount;
    public final int mode;

    /**
     * The array lengths must match, so 4 vertices need 12 and 8 values, since 12 * 2 == 8 * 3.
     * Long products keep large lengths from overflowing.
     */
    public Primitive(int i, float[] vertexPositions, float[] textureCoordinates, int triangleCount) {
      this.mode = i;
      // The first array holds three values per vertex, the second one two.
      Assertions.checkArgument(vertexPositions.length * 2L == textureCoordinates.length * 3L);
      // The three-per-vertex array goes into textureCoords and the two-per-vertex array into
      // positions.
      this.textureCoords = vertexPositions;
      this.positions = textureCoordinates;
      // Holds the value passed as triangleCount.
      this.vertexCount = triangleCount;
    }
  }
}
