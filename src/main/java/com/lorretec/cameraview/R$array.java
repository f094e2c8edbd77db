/*
 * Holds the integer resource ID of a single array resource.
 */
package com.lorretec.cameraview;

public final class R$array {
  public static final int array_takepic = 0x7f030003;

  private R$array() {}
}
