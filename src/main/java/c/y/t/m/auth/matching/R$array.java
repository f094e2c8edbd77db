/*
 * Holds the ID of one array resource, type byte 0x03, entry 0x0003.
 */
package c.y.t.m.auth.matching;

public final class R$array {
  public static final int array_takepic = 0x7f030003;

  private R$array() {}
}
