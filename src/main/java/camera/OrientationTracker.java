/*
 * Holds scratch matrices, a c0_2 of float arrays and a started flag around one static matrix
 * helper.
 */
package camera;

import android.opengl.Matrix;

import app.player2.c0_2;

/** Holds timed rotation samples and computes rotation matrices from them. */
public final class OrientationTracker {

  public final float[] tempMatrix = new float[16];
  public final c0_2<float[]> pendingSamples = new c0_2<>();

  public boolean started;

  /**
   * Builds a rotation about the Y axis from entries 8 and 10, normalized by their length; for
   * example 3 and 4 give norm 5, cosine 0.8 and sine 0.6.
   */
  public static void computeRotationMatrix(float[] rotationMatrix, float[] rotationVector) {
    Matrix.setIdentityM(rotationMatrix, 0);
    float norm = (float) Math.sqrt(rotationVector[8] * rotationVector[8] + rotationVector[10] * rotationVector[10]);
    rotationMatrix[0] = rotationVector[10] / norm;
    rotationMatrix[2] = rotationVector[8] / norm;
    rotationMatrix[8] = -rotationVector[8] / norm;
    rotationMatrix[10] = rotationVector[10] / norm;
  }

  public final float[] rotationMatrix = new float[16];
}
