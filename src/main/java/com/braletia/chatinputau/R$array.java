/*
 * Holds one array resource identifier, array_takepic, for code that loads it.
 */
package com.braletia.chatinputau;

public final class R$array {
  public static final int array_takepic = 0x7f030003;

  private R$array() {}
}
