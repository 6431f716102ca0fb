/*
 * Helpers for M3G scene nodes: moving a node under a new group, setting a Transformable's
 * orientation from a 3x3 rotation matrix, and copying positions between a Vector3 and a node's
 * translation. It also turns frame counts into milliseconds. getPosition and setRotationFromMatrix
 * reuse two static scratch objects, a float[3] and a Vector3. Because of this they allocate
 * nothing, but they must not run at the same time on several threads.
 */
package com.alvazo.e3d;

import com.alvazo.math.MathUtil;
import com.alvazo.math.Matrix3;
import com.alvazo.math.Vector3;

import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Transformable;

public final class NodeUtil {
  /**
   * Scratch array that getTranslation fills inside getPosition; its contents are overwritten on
   * every call.
   */
  private static float[] translationBuffer;
  private static Vector3 tempVector;

  static {
    translationBuffer = new float[3];
    tempVector = new Vector3();
  }

  /**
   * Does nothing for a null node; a null parent is not checked, so calling addChild on it throws
   * NullPointerException. The node is removed from its old group only when it is found among that
   * group's children.
   */
  public static final void reparentNode(final Node node, final Group parent) {
    if (node == null) {
      return;
    }
    final Group old = (Group)node.getParent();
    if (old != null) {
      for (int i = 0; i < old.getChildCount(); ++i) {
        if (node == old.getChild(i)) {
          old.removeChild(node);
        }
      }
    }
    parent.addChild(node);
  }

  // Converts the rotation matrix to a quaternion, then to an axis and an angle in degrees.
  public static final void setRotationFromMatrix(final Transformable object, final Matrix3 matrix) {
    final float traceW = matrix.m00 - matrix.m11 - matrix.m22 + 1.0f;
    final float traceX = -matrix.m00 + matrix.m11 - matrix.m22 + 1.0f;
    final float traceY = -matrix.m00 - matrix.m11 + matrix.m22 + 1.0f;
    final float traceZ = matrix.m00 + matrix.m11 + matrix.m22 + 1.0f;
    // Picking the largest of the four diagonal sums keeps s, and so every division by s, as far
    // from zero as possible. For the identity matrix traceZ is 4 and the others are 0, so s is 4
    // and the traceZ branch gives quatZ 1 with the other parts 0.
    final float maxTrace = Math.max(traceW, Math.max(traceX, Math.max(traceY, traceZ)));
    float quatW = 0.0f;
    float quatX = 0.0f;
    float quatY = 0.0f;
    float quatZ = 1.0f;
    float s = 2.0f * (float)Math.sqrt(maxTrace);
    if (traceW == maxTrace) {
      quatW = maxTrace / s;
      quatX = (matrix.m10 + matrix.m01) / s;
      quatY = (matrix.m02 + matrix.m20) / s;
      quatZ = (matrix.m21 - matrix.m12) / s;
    }
    else if (traceX == maxTrace) {
      quatW = (matrix.m10 + matrix.m01) / s;
      quatX = maxTrace / s;
      quatY = (matrix.m21 + matrix.m12) / s;
      quatZ = (matrix.m02 - matrix.m20) / s;
    }
    else if (traceY == maxTrace) {
      quatW = (matrix.m02 + matrix.m20) / s;
      quatX = (matrix.m21 + matrix.m12) / s;
      quatY = maxTrace / s;
      quatZ = (matrix.m10 - matrix.m01) / s;
    }
    else if (traceZ == maxTrace) {
      quatW = (matrix.m21 - matrix.m12) / s;
      quatX = (matrix.m02 - matrix.m20) / s;
      quatY = (matrix.m10 - matrix.m01) / s;
      quatZ = maxTrace / s;
    }
    // A quaternion and its negation describe the same rotation; making quatZ non-negative keeps
    // twice its arccosine between 0 and 180 degrees.
    if (quatZ < 0.0f) {
      quatW = -quatW;
      quatX = -quatX;
      quatY = -quatY;
      quatZ = -quatZ;
    }
    final float invertW = -quatW;
    final float invertX = -quatX;
    final float invertY = -quatY;
    final Vector3 rotationAxis = NodeUtil.tempVector;
    rotationAxis.set(0.0f, 0.0f, 0.0f);
    float rotationAngle = 0.0f;
    final float rotationRadians = MathUtil.acos(MathUtil.clamp(-1.0f, 1.0f, quatZ)) * 2.0f;
    // Below 0.00001 radians the sine used to scale the axis would be near zero, so a fixed z axis
    // with zero angle is used instead; the identity gives acos(1) * 2 = 0 and lands here.
    if (Math.abs(rotationRadians) < 0.00001) {
      rotationAxis.set(0.0f, 0.0f, 1.0f);
      rotationAngle = 0.0f;
    }
    else {
      // The negated vector part is divided by sin(angle / 2) and the angle is negated too; for a
      // half-turn rotationRadians is pi and the sine is 1, so the negated parts pass through
      // unchanged.
      final float rotationScale = (float)Math.sin(rotationRadians / 2.0f);
      rotationAxis.x = invertW / rotationScale;
      rotationAxis.y = invertX / rotationScale;
      rotationAxis.z = invertY / rotationScale;
      rotationAngle = -rotationRadians;
    }
    // Converts radians to degrees, so -pi becomes -180.
    object.setOrientation((float)(rotationAngle * 180.0f / Math.PI), rotationAxis.x, rotationAxis.y, rotationAxis.z);
  }

  public static final void setPosition(final Transformable object, final Vector3 position) {
    object.setTranslation(position.x, position.y, position.z);
  }

  /**
   * Fills and returns the caller's vector, so results can go into an existing object without
   * allocating.
   */
  public static final Vector3 getPosition(final Vector3 destinationVector, final Transformable object) {
    final float[] buffer = NodeUtil.translationBuffer;
    object.getTranslation(buffer);
    destinationVector.set(buffer[0], buffer[1], buffer[2]);
    return destinationVector;
  }

  /**
   * Each frame counts as 1/30 s: 15 frames gives 15 * 1000 / 30 = 500 ms.
   */
  public static final float toMillis(final float frameCount) {
    return frameCount * 1000.0f / 30.0f;
  }
}
