/*
 * Holds IDs of boolean resources under type byte 0x05; each int names a resource, not the boolean
 * value itself.
 */
package c.y.t.m.auth.matching;

public final class R$bool {
  public static final int abc_action_bar_embed_tabs = 0x7f050000;
  public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
  /**
   * 头像是椭圆形么？
   */
  public static final int avatar_is_oval = 0x7f050002;
  public static final int mtrl_btn_textappearance_all_caps = 0x7f050003;
  public static final int tbrest_test = 0x7f050004;

  private R$bool() {}
}
