/*
 * Holds the id of one array resource as an inlined int constant.
 */
package com.app.voicehall;

public final class R$array {
  public static final int array_takepic = 0x7f030003;

  private R$array() {}
}
