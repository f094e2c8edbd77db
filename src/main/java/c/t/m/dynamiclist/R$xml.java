package c.t.m.dynamiclist;

/**
 * A class referencing the application's resources of {@link R.xml}.
 */
public final class R$xml {
  /**
   * Private so the class is never instantiated; it holds only static constants. Each id is a
   * compile-time constant that Java copies into callers, so changing one leaves already compiled
   * callers holding the previous value until they are rebuilt.
   */
  private R$xml() {
  }

  /**
   * Resource identifier {@code &#064;xml/file_paths}.
   */
  public static final int file_paths = 0x7f140000;

  /**
   * Resource identifier {@code &#064;xml/network_security_config}.
   */
  public static final int network_security_config = 0x7f140001;

  /**
   * Resource identifier {@code &#064;xml/standalone_badge}.
   */
  public static final int standalone_badge = 0x7f140002;

  /**
   * Resource identifier {@code &#064;xml/standalone_badge_gravity_bottom_end}.
   */
  public static final int standalone_badge_gravity_bottom_end = 0x7f140003;

  /**
   * Resource identifier {@code &#064;xml/standalone_badge_gravity_bottom_start}.
   */
  public static final int standalone_badge_gravity_bottom_start = 0x7f140004;

  /**
   * Resource identifier {@code &#064;xml/standalone_badge_gravity_top_start}.
   */
  public static final int standalone_badge_gravity_top_start = 0x7f140005;

  /**
   * Resource identifier {@code &#064;xml/standalone_badge_offset}.
   */
  public static final int standalone_badge_offset = 0x7f140006;

  /**
   * Resource identifier {@code &#064;xml/view_voice_record_z_scene}.
   */
  public static final int view_voice_record_z_scene = 0x7f140007;
}
