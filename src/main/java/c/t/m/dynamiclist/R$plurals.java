package c.t.m.dynamiclist;

/**
 * A class referencing the application's resources of {@link R.plurals}.
 */
public final class R$plurals {
  /**
   * Never instantiated; constants are inlined, so recompile callers when values change.
   */
  private R$plurals() {
  }

  /**
   * Resource identifier {@code &#064;plurals/mtrl_badge_content_description}.
   */
  public static final int mtrl_badge_content_description = 0x7f0f0000;
}
