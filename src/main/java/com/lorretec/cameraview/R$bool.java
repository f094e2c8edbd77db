/*
 * Holds integer resource IDs for boolean resources, each carrying type byte 0x05 after the 0x7f
 * package byte.
 */
package com.lorretec.cameraview;

public final class R$bool {
  public static final int abc_action_bar_embed_tabs = 0x7f050000;
  public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
  public static final int mtrl_btn_textappearance_all_caps = 0x7f050003;
  public static final int tbrest_test = 0x7f050004;

  private R$bool() {}
}
