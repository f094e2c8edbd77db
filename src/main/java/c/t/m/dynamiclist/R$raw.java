package c.t.m.dynamiclist;

/**
 * A class referencing the application's resources of {@link R.raw}.
 */
public final class R$raw {
  /**
   * Private so the class is never instantiated. Each id is a compile-time constant copied into
   * callers, so changing one needs those callers recompiled.
   */
  private R$raw() {
  }

  /**
   * Resource identifier {@code &#064;raw/anchor_chat_tip}.
   */
  public static final int anchor_chat_tip = 0x7f100000;

  /**
   * Resource identifier {@code &#064;raw/dialog_connecting}.
   */
  public static final int dialog_connecting = 0x7f100001;

  /**
   * Resource identifier {@code &#064;raw/message_chat_tip}.
   */
  public static final int message_chat_tip = 0x7f100002;

  /**
   * Resource identifier {@code &#064;raw/notify_sound}.
   */
  public static final int notify_sound = 0x7f100003;

  /**
   * Resource identifier {@code &#064;raw/picture_music}.
   */
  public static final int picture_music = 0x7f100004;
}
