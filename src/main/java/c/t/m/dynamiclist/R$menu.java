package c.t.m.dynamiclist;

/**
 * A class referencing the application's resources of {@link R.menu}.
 */
public final class R$menu {
  /**
   * Never instantiated; callers inline these constants, so recompile them after changes.
   */
  private R$menu() {
  }

  /**
   * Resource identifier {@code &#064;menu/ucrop_menu_activity}.
   */
  public static final int ucrop_menu_activity = 0x7f0d0000;
}
