/*
 * Maps image resource names to the int IDs that Android resource lookups take, as public static
 * final constants collected in one final class. Each value follows Android's 0xPPTTEEEE
 * resource-ID layout: every field shares the high half 0x7f0e, and the low 16 bits are an entry
 * index. Fields are listed by name in lexical order, and their values rise strictly down the list,
 * so no two names share an ID. The class has no state and no methods, and its private constructor
 * prevents instances, so callers only ever read the constants.
 */
package com.module.voiceroom;

/**
 * Declared final and given only static members, so it works purely as a namespace: fields are read
 * statically, and no subclass can add or shadow entries.
 */
public final class R$mipmap {
  /**
   * Entry index 0, the lowest value in the table. Because each field is a compile-time constant,
   * Java copies the literal into every class that reads it, so a changed value only reaches those
   * classes once they are rebuilt.
   */
  public static final int anim_bulingbuling=0x7f0e0000;

  /**
   * Sorts right after its prefix anim_bulingbuling, because a shorter name that is a prefix of a
   * longer one sorts first; that puts it at entry 0x0001.
   */
  public static final int anim_bulingbuling_star=0x7f0e0001;

  public static final int anim_bulingbuling_wa_wa=0x7f0e0002;

  /**
   * Entry indices are not dense: the previous field ends at 0x0002 and this one is 0x0004, so
   * index 0x0003 has no name here. Look IDs up by field name, not by stepping from a neighbour.
   */
  public static final int audio_play_placeholder=0x7f0e0004;

  /**
   * The base placeholder is 0x0004 and the _purple variant is the next index, 0x0005, only because
   * no other name sorts between them.
   */
  public static final int audio_play_placeholder_purple=0x7f0e0005;

  public static final int bg_add_full=0x7f0e0008;

  /**
   * Underscore (0x5F) sorts before lowercase letters, so bg_air_drop (0x000a) comes before
   * bg_airdrop_gift (0x000b) even though both share the letters "airdrop".
   */
  public static final int bg_air_drop=0x7f0e000a;

  public static final int bg_airdrop_gift=0x7f0e000b;

  public static final int bg_call_dialog=0x7f0e000f;

  public static final int bg_chat_default=0x7f0e0011;

  public static final int bg_chat_free_card=0x7f0e0012;

  public static final int bg_chat_get=0x7f0e0013;

  public static final int bg_chat_list_empty=0x7f0e001b;

  /**
   * The four red-packet states run 0x001c to 0x001f in the order left_normal, left_select,
   * right_normal, right_select. On each side, select is normal + 1, but only because of how these
   * four names sort.
   */
  public static final int bg_chat_red_packet_left_normal=0x7f0e001c;

  public static final int bg_chat_red_packet_left_select=0x7f0e001d;

  public static final int bg_chat_red_packet_right_normal=0x7f0e001e;

  public static final int bg_chat_red_packet_right_select=0x7f0e001f;

  public static final int bg_cytm_chat_room=0x7f0e0022;

  public static final int bg_empty=0x7f0e0024;

  public static final int bg_exit=0x7f0e0025;

  public static final int bg_exit_dialog_avatar=0x7f0e0026;

  public static final int bg_exit_no_msg=0x7f0e0027;

  public static final int bg_finish_unread=0x7f0e002a;

  public static final int bg_first_buy_button=0x7f0e002b;

  /**
   * The five numbered combox backgrounds fill 0x002c to 0x0030 with no gap, so for n from 1 to 5
   * the entry index is 0x002b + n; n = 3 gives 0x002e, matching bg_gift_combox_3.
   */
  public static final int bg_gift_combox_1=0x7f0e002c;

  public static final int bg_gift_combox_2=0x7f0e002d;

  public static final int bg_gift_combox_3=0x7f0e002e;

  public static final int bg_gift_combox_4=0x7f0e002f;

  public static final int bg_gift_combox_5=0x7f0e0030;

  public static final int bg_gift_customtag=0x7f0e0031;

  public static final int bg_gift_naming=0x7f0e0032;

  public static final int bg_giftview_banner_noble=0x7f0e0033;

  public static final int bg_grab_ball=0x7f0e0034;

  public static final int bg_join_family_limit=0x7f0e0039;

  public static final int bg_launcher=0x7f0e003a;

  public static final int bg_level_up_dialog=0x7f0e003c;

  public static final int bg_live_upgrade_dialog=0x7f0e003f;

  public static final int bg_medal_upgrade_dialog=0x7f0e0044;

  /**
   * Spelled-out number suffixes sort alphabetically, not numerically: default is 0x0047, then
   * eight 0x0048, five 0x0049, four 0x004a, seven 0x004b, six 0x004c. Adding an offset to default
   * therefore does not give the field for a number; offset 1 lands on eight.
   */
  public static final int bg_noble_barrage_bg_default=0x7f0e0047;

  public static final int bg_noble_barrage_bg_eight=0x7f0e0048;

  public static final int bg_noble_barrage_bg_five=0x7f0e0049;

  public static final int bg_noble_barrage_bg_four=0x7f0e004a;

  public static final int bg_noble_barrage_bg_seven=0x7f0e004b;

  public static final int bg_noble_barrage_bg_six=0x7f0e004c;

  public static final int bg_noble_family_member_coming_default=0x7f0e004d;

  public static final int bg_noble_id_l=0x7f0e004e;

  public static final int bg_noble_medal=0x7f0e004f;

  public static final int bg_noble_medal_name=0x7f0e0050;

  public static final int bg_noble_member_coming_default=0x7f0e0051;

  /**
   * The two numbered matching backgrounds and the title variant are consecutive, 0x0053 to 0x0055,
   * because "_01" and "_02" sort before "_title".
   */
  public static final int bg_online_matching_01=0x7f0e0053;

  public static final int bg_online_matching_02=0x7f0e0054;

  public static final int bg_online_matching_title=0x7f0e0055;

  /**
   * Jumps from 0x0055 to 0x005b, another run of entry indices with no name in this class.
   */
  public static final int bg_rab_ball=0x7f0e005b;

  /**
   * Only the words eight, five, four, seven and six appear in this group. They take 0x005c to
   * 0x0060 in alphabetical order, so eight has the lowest ID and six the highest.
   */
  public static final int bg_room_chat_eight=0x7f0e005c;

  public static final int bg_room_chat_five=0x7f0e005d;

  public static final int bg_room_chat_four=0x7f0e005e;

  public static final int bg_room_chat_seven=0x7f0e005f;

  public static final int bg_room_chat_six=0x7f0e0060;

  public static final int bg_say_hello_edit_dialog=0x7f0e0062;

  /**
   * The sign-in group spans 0x0063 to 0x006a, with 0x0066 unnamed. bg_sign_in_btn (0x0064) sorts
   * before bg_sign_in_success_btn (0x0065) because 'b' precedes 's'.
   */
  public static final int bg_sign_in=0x7f0e0063;

  public static final int bg_sign_in_btn=0x7f0e0064;

  public static final int bg_sign_in_success_btn=0x7f0e0065;

  public static final int bg_sign_light=0x7f0e0067;

  public static final int bg_sign_succeed=0x7f0e0068;

  public static final int bg_sign_succeed_btn=0x7f0e0069;

  public static final int bg_sign_succeed_cancel=0x7f0e006a;

  public static final int bg_station_recommend_hot=0x7f0e006f;

  public static final int bg_station_recommend_hot_eight=0x7f0e0070;

  public static final int bg_throw_ball=0x7f0e0071;

  public static final int bg_today_fate=0x7f0e0072;

  public static final int bg_top_title=0x7f0e0073;

  public static final int bg_update_version_head=0x7f0e0075;

  /**
   * All eight spelled-out numbers appear and fill 0x0076 to 0x007d without a gap, but one sits at
   * 0x0079 and two at 0x007d. Mapping a number n to a field needs an explicit table; 0x0075 + n
   * would return eight for n = 1.
   */
  public static final int bg_user_category_eight=0x7f0e0076;

  public static final int bg_user_category_five=0x7f0e0077;

  public static final int bg_user_category_four=0x7f0e0078;

  public static final int bg_user_category_one=0x7f0e0079;

  public static final int bg_user_category_seven=0x7f0e007a;

  public static final int bg_user_category_six=0x7f0e007b;

  public static final int bg_user_category_three=0x7f0e007c;

  public static final int bg_user_category_two=0x7f0e007d;

  public static final int bg_user_detail=0x7f0e007e;

  /**
   * Only the eight and seven variants exist, at 0x0082 and 0x0083; eight comes first because 'e'
   * precedes 's'.
   */
  public static final int bg_vip_online_notice_eight=0x7f0e0082;

  public static final int bg_vip_online_notice_seven=0x7f0e0083;

  public static final int bg_voice_close_top=0x7f0e0084;

  /**
   * The three rank backgrounds charm, fortune and online are consecutive, 0x0085 to 0x0087, in
   * alphabetical order.
   */
  public static final int bg_voice_rank_charm=0x7f0e0085;

  public static final int bg_voice_rank_fortune=0x7f0e0086;

  public static final int bg_voice_rank_online=0x7f0e0087;

  public static final int bg_voice_record_horn_select=0x7f0e0088;

  public static final int bg_voice_record_horn_unselect=0x7f0e0089;

  /**
   * The bare name bg_voiceroom (0x008a) sorts before its _fold, _unfold and _view variants (0x008b
   * to 0x008d), following the prefix-first rule.
   */
  public static final int bg_voiceroom=0x7f0e008a;

  public static final int bg_voiceroom_fold=0x7f0e008b;

  public static final int bg_voiceroom_unfold=0x7f0e008c;

  public static final int bg_voiceroom_view=0x7f0e008d;

  public static final int close_icon_white=0x7f0e0091;

  /**
   * The play and stop audio images are neighbours, 0x0092 and 0x0093, with play first because
   * "play" sorts before "stop".
   */
  public static final int dynamic_play_audio=0x7f0e0092;

  public static final int dynamic_stop_audio=0x7f0e0093;

  public static final int emperor_2=0x7f0e0094;

  public static final int family_voice_room_status=0x7f0e0095;

  public static final int ic_launcher=0x7f0e009d;

  /**
   * First of the icon_ block, which runs from entry 0x00a9 up to 0x08ec, the index of
   * icon_ws_warning.
   */
  public static final int icon_accost_select=0x7f0e00a9;

  public static final int icon_accost_unselect=0x7f0e00aa;

  public static final int icon_add=0x7f0e00ad;

  public static final int icon_add_album=0x7f0e00ae;

  public static final int icon_add_audio=0x7f0e00af;

  public static final int icon_add_remark_close=0x7f0e00b0;

  /**
   * Select and unselect pairs such as this one sit at adjacent indices, 0x00b2 and 0x00b3, because
   * "select" sorts before "unselect".
   */
  public static final int icon_agreement_select=0x7f0e00b2;

  public static final int icon_agreement_unselect=0x7f0e00b3;

  public static final int icon_air_drop=0x7f0e00b4;

  public static final int icon_air_drop_help=0x7f0e00b5;

  /**
   * Falls between icon_air_drop_help (0x00b5) and icon_airdrop_boom (0x00b7) because "airdop"
   * sorts before "airdrop" ('p' precedes 'r'). Each spelling is its own field with its own ID.
   */
  public static final int icon_airdop_top_to_center=0x7f0e00b6;

  public static final int icon_airdrop_boom=0x7f0e00b7;

  public static final int icon_airdrop_gift_close=0x7f0e00b8;

  public static final int icon_airdrop_gift_go_left=0x7f0e00b9;

  public static final int icon_airdrop_gift_go_right=0x7f0e00ba;

  public static final int icon_airdrop_guide=0x7f0e00bb;

  public static final int icon_airdrop_pb=0x7f0e00bc;

  public static final int icon_airdrop_pb_bg=0x7f0e00bd;

  public static final int icon_airdrop_unboom=0x7f0e00be;

  public static final int icon_airdrop_user_empty=0x7f0e00bf;

  public static final int icon_airdrop_view_pb_bg=0x7f0e00c0;

  public static final int icon_alipay=0x7f0e00c1;

  public static final int icon_announcement_vdc=0x7f0e00c2;

  public static final int icon_audio_choose_list_delete=0x7f0e00c7;

  public static final int icon_audio_choose_list_select=0x7f0e00c8;

  public static final int icon_audio_choose_list_unselect=0x7f0e00c9;

  /**
   * The four title-named audio icons duke, king, marquis and monarch take 0x00cb, 0x00cc, 0x00cf
   * and 0x00d0. The gap between king and marquis holds icon_audio_left at 0x00cd.
   */
  public static final int icon_audio_duke=0x7f0e00cb;

  public static final int icon_audio_king=0x7f0e00cc;

  public static final int icon_audio_left=0x7f0e00cd;

  public static final int icon_audio_marquis=0x7f0e00cf;

  public static final int icon_audio_monarch=0x7f0e00d0;

  public static final int icon_audio_mute_momal=0x7f0e00d1;

  public static final int icon_audio_mute_select=0x7f0e00d2;

  public static final int icon_audio_play=0x7f0e00d3;

  public static final int icon_audio_right=0x7f0e00d4;

  public static final int icon_audio_type=0x7f0e00d6;

  /**
   * The error avatars step by two: one 0x00db, three 0x00dd, two 0x00df, with unnamed indices in
   * between. The order is alphabetical, so two has the highest ID.
   */
  public static final int icon_avatar_error_one=0x7f0e00db;

  public static final int icon_avatar_error_three=0x7f0e00dd;

  public static final int icon_avatar_error_two=0x7f0e00df;

  public static final int icon_back_black=0x7f0e00e2;

  public static final int icon_back_chat=0x7f0e00e3;

  public static final int icon_back_white=0x7f0e00e4;

  public static final int icon_banded=0x7f0e00e5;

  public static final int icon_beauty=0x7f0e00e7;

  public static final int icon_birthday_dialog_close=0x7f0e00eb;

  public static final int icon_birthday_happy=0x7f0e00ec;

  public static final int icon_boy=0x7f0e00f0;

  public static final int icon_boy_blue=0x7f0e00f1;

  public static final int icon_bronze_medal_bg=0x7f0e00f7;

  public static final int icon_bulingbuling=0x7f0e00f8;

  /**
   * Single-digit suffixes 1 to 5 sort the same way numerically and lexically, so icon_cake_n is
   * 0x00f8 + n; n = 5 gives 0x00fd.
   */
  public static final int icon_cake_1=0x7f0e00f9;

  public static final int icon_cake_2=0x7f0e00fa;

  public static final int icon_cake_3=0x7f0e00fb;

  public static final int icon_cake_4=0x7f0e00fc;

  public static final int icon_cake_5=0x7f0e00fd;

  /**
   * The call icons answer_audio through vip run 0x00fe to 0x0105 without a gap, crossing from
   * entry 0x00ff to 0x0100 with no special handling.
   */
  public static final int icon_call_answer_audio=0x7f0e00fe;

  public static final int icon_call_answer_video=0x7f0e00ff;

  public static final int icon_call_follow=0x7f0e0100;

  public static final int icon_call_record_audio=0x7f0e0101;

  public static final int icon_call_record_in=0x7f0e0102;

  public static final int icon_call_record_out=0x7f0e0103;

  public static final int icon_call_record_video=0x7f0e0104;

  public static final int icon_call_vip=0x7f0e0105;

  public static final int icon_camera_open=0x7f0e0109;

  public static final int icon_change_batch=0x7f0e010b;

  public static final int icon_chat_bubble_end=0x7f0e0110;

  public static final int icon_chat_bubble_main=0x7f0e0111;

  public static final int icon_chat_bubble_noble=0x7f0e0112;

  public static final int icon_chat_bubble_start=0x7f0e0113;

  /**
   * The two numbered bubble styles use zero-padded suffixes, 0x0114 and 0x0115. Padding keeps
   * lexical order equal to numeric order should more styles ever be named.
   */
  public static final int icon_chat_bubble_style01=0x7f0e0114;

  public static final int icon_chat_bubble_style02=0x7f0e0115;

  public static final int icon_chat_bubble_top=0x7f0e0116;

  public static final int icon_chat_image=0x7f0e011b;

  public static final int icon_chat_king=0x7f0e011c;

  public static final int icon_chat_list_auth=0x7f0e011d;

  public static final int icon_chat_red_packet_received=0x7f0e0120;

  public static final int icon_chat_red_packet_unreceived=0x7f0e0121;

  public static final int icon_chat_ring=0x7f0e0122;

  public static final int icon_chat_white_back=0x7f0e0129;

  public static final int icon_chatinput_send_redpacket=0x7f0e012a;

  public static final int icon_chatinput_useful_expressions=0x7f0e012b;

  public static final int icon_circle_avatar_default=0x7f0e012d;

  public static final int icon_close_add_remark_clear=0x7f0e012f;

  public static final int icon_close_add_remark_dialog_top=0x7f0e0130;

  public static final int icon_close_redpacket=0x7f0e0132;

  public static final int icon_close_voice_room=0x7f0e0134;

  public static final int icon_close_white=0x7f0e0135;

  public static final int icon_contrast=0x7f0e013a;

  public static final int icon_cytm_app_preview_accost=0x7f0e0143;

  public static final int icon_cytm_dynamic_more=0x7f0e0157;

  /**
   * The plain and _woman default avatars are neighbours, 0x01a4 and 0x01a5. The male and female
   * choices differ by one only because no name sorts between them.
   */
  public static final int icon_default_avatar=0x7f0e01a4;

  public static final int icon_default_avatar_woman=0x7f0e01a5;

  public static final int icon_default_gift=0x7f0e01a6;

  public static final int icon_default_gift_airdrop=0x7f0e01a7;

  public static final int icon_delete_image=0x7f0e01a9;

  public static final int icon_designation_normal=0x7f0e01aa;

  public static final int icon_designation_select=0x7f0e01ab;

  public static final int icon_dialog_bottom_close=0x7f0e01b0;

  public static final int icon_dialog_close=0x7f0e01b1;

  public static final int icon_dialog_close_x=0x7f0e01b2;

  public static final int icon_dialog_diamond=0x7f0e01b3;

  public static final int icon_dialog_loading_img=0x7f0e01b5;

  public static final int icon_dialog_narrow=0x7f0e01b6;

  public static final int icon_dialog_status_lock=0x7f0e01b7;

  public static final int icon_dialog_throwball=0x7f0e01b8;

  public static final int icon_dialog_today_fate_close=0x7f0e01b9;

  public static final int icon_dialog_upload_avatar=0x7f0e01ba;

  public static final int icon_dialog_video_fuzzy=0x7f0e01bb;

  public static final int icon_diamond_give_bg=0x7f0e01bc;

  public static final int icon_diamonds=0x7f0e01bd;

  public static final int icon_diamonds_alpha=0x7f0e01be;

  public static final int icon_diamonds_p=0x7f0e01bf;

  public static final int icon_dice=0x7f0e01c0;

  public static final int icon_do_not_have_person=0x7f0e01c4;

  public static final int icon_dont_disturb=0x7f0e01c5;

  /**
   * Jumps from icon_dont_disturb at 0x01c5 to 0x05c1, a difference of 0x03fc, or 1020 indices with
   * no name in this class. Entry indices here leave large holes as well as small ones.
   */
  public static final int icon_dynamic_comment=0x7f0e05c1;

  public static final int icon_dynamic_like=0x7f0e05c6;

  public static final int icon_dynamic_more=0x7f0e05c7;

  public static final int icon_dynamic_new_peple=0x7f0e05c8;

  public static final int icon_dynamic_unlike=0x7f0e05c9;

  public static final int icon_edit=0x7f0e05cd;

  public static final int icon_effects_vdc=0x7f0e05d7;

  public static final int icon_emoticon_delete=0x7f0e05d8;

  public static final int icon_exit_icon=0x7f0e05dd;

  public static final int icon_expression=0x7f0e05de;

  public static final int icon_extension_audio=0x7f0e05df;

  public static final int icon_extension_camera=0x7f0e05e0;

  public static final int icon_extension_gift=0x7f0e05e1;

  public static final int icon_extension_image=0x7f0e05e2;

  public static final int icon_extension_redpacket=0x7f0e05e3;

  public static final int icon_extension_topics=0x7f0e05e4;

  public static final int icon_extension_video=0x7f0e05e5;

  public static final int icon_family_invitation_bg=0x7f0e05e8;

  public static final int icon_family_upgrade_title=0x7f0e05ee;

  public static final int icon_fast_reply_more=0x7f0e05ef;

  public static final int icon_fast_reply_tip=0x7f0e05f0;

  public static final int icon_finish_avatar_bg=0x7f0e05f2;

  public static final int icon_finish_title=0x7f0e05f3;

  public static final int icon_finish_unread=0x7f0e05f4;

  public static final int icon_finish_voice_room_empty=0x7f0e05f5;

  public static final int icon_first_recharge_close=0x7f0e05f6;

  public static final int icon_first_recharge_top=0x7f0e05f8;

  public static final int icon_firstrecharge_alipay=0x7f0e05f9;

  public static final int icon_firstrecharge_btn_center=0x7f0e05fa;

  public static final int icon_firstrecharge_btn_left=0x7f0e05fb;

  public static final int icon_firstrecharge_btn_right=0x7f0e05fc;

  public static final int icon_firstrecharge_btn_select=0x7f0e05fd;

  public static final int icon_firstrecharge_wechatpay=0x7f0e05fe;

  public static final int icon_float_audio=0x7f0e05ff;

  public static final int icon_follow=0x7f0e0600;

  public static final int icon_fortune_default_box=0x7f0e0603;

  public static final int icon_fortune_default_content=0x7f0e0604;

  public static final int icon_fortune_group_box=0x7f0e0605;

  /**
   * Zero-padded suffixes keep lexical and numeric order equal, so icon_fortune_lv_bg_NN is 0x0605
   * + NN. Checking the ends: 01 gives 0x0606 and 10 gives 0x0605 + 10 = 0x060f.
   */
  public static final int icon_fortune_lv_bg_01=0x7f0e0606;

  public static final int icon_fortune_lv_bg_02=0x7f0e0607;

  public static final int icon_fortune_lv_bg_03=0x7f0e0608;

  public static final int icon_fortune_lv_bg_04=0x7f0e0609;

  public static final int icon_fortune_lv_bg_05=0x7f0e060a;

  public static final int icon_fortune_lv_bg_06=0x7f0e060b;

  public static final int icon_fortune_lv_bg_07=0x7f0e060c;

  public static final int icon_fortune_lv_bg_08=0x7f0e060d;

  public static final int icon_fortune_lv_bg_09=0x7f0e060e;

  public static final int icon_fortune_lv_bg_10=0x7f0e060f;

  /**
   * The foreground series starts right after the last background, so fg_NN is 0x060f + NN, and
   * each fg ID is its matching bg ID plus 10. For example, bg_03 is 0x0608 and fg_03 is 0x0612.
   */
  public static final int icon_fortune_lv_fg_01=0x7f0e0610;

  public static final int icon_fortune_lv_fg_02=0x7f0e0611;

  public static final int icon_fortune_lv_fg_03=0x7f0e0612;

  public static final int icon_fortune_lv_fg_04=0x7f0e0613;

  public static final int icon_fortune_lv_fg_05=0x7f0e0614;

  public static final int icon_fortune_lv_fg_06=0x7f0e0615;

  public static final int icon_fortune_lv_fg_07=0x7f0e0616;

  public static final int icon_fortune_lv_fg_08=0x7f0e0617;

  public static final int icon_fortune_lv_fg_09=0x7f0e0618;

  public static final int icon_fortune_lv_fg_10=0x7f0e0619;

  /**
   * The six dice faces fill 0x061a to 0x061f, so icon_game_msg_dice_N is 0x0619 + N; face 4 gives
   * 0x061d.
   */
  public static final int icon_game_msg_dice_1=0x7f0e061a;

  public static final int icon_game_msg_dice_2=0x7f0e061b;

  public static final int icon_game_msg_dice_3=0x7f0e061c;

  public static final int icon_game_msg_dice_4=0x7f0e061d;

  public static final int icon_game_msg_dice_5=0x7f0e061e;

  public static final int icon_game_msg_dice_6=0x7f0e061f;

  /**
   * The finger images continue straight after dice_6: finger_N is 0x061f + N for N from 1 to 3,
   * ending at 0x0622.
   */
  public static final int icon_game_msg_finger_1=0x7f0e0620;

  public static final int icon_game_msg_finger_2=0x7f0e0621;

  public static final int icon_game_msg_finger_3=0x7f0e0622;

  public static final int icon_general_dialog_check_normal=0x7f0e0623;

  public static final int icon_general_dialog_check_select=0x7f0e0624;

  public static final int icon_general_dialog_close=0x7f0e0625;

  public static final int icon_general_gift_normal=0x7f0e0626;

  public static final int icon_general_gift_select=0x7f0e0627;

  public static final int icon_gift_all_select=0x7f0e0628;

  public static final int icon_gift_all_select_cancle=0x7f0e0629;

  public static final int icon_gift_all_select_mic=0x7f0e062a;

  public static final int icon_gift_default=0x7f0e062b;

  public static final int icon_gift_item_select_bg=0x7f0e062c;

  public static final int icon_gift_send=0x7f0e062e;

  public static final int icon_gift_type_normal=0x7f0e062f;

  public static final int icon_gift_type_select=0x7f0e0630;

  public static final int icon_gift_view_all_users=0x7f0e0631;

  public static final int icon_gift_vip_tag=0x7f0e0632;

  public static final int icon_giftstreamerview_bg=0x7f0e0633;

  public static final int icon_giftview_bag_empty=0x7f0e0634;

  public static final int icon_giftview_more=0x7f0e0635;

  public static final int icon_giftview_noble_open=0x7f0e0636;

  public static final int icon_giftview_noble_right=0x7f0e0637;

  public static final int icon_girl=0x7f0e0638;

  public static final int icon_girl_pink=0x7f0e063c;

  public static final int icon_gold_medal_bg=0x7f0e0640;

  public static final int icon_guessing_game=0x7f0e064c;

  public static final int icon_guide_click_more_operation=0x7f0e064d;

  public static final int icon_guide_close_microphone=0x7f0e064e;

  public static final int icon_guide_close_microphone_full=0x7f0e064f;

  public static final int icon_guide_close_voice=0x7f0e0650;

  public static final int icon_guide_close_voice_full=0x7f0e0651;

  public static final int icon_guide_on_wheat=0x7f0e0652;

  public static final int icon_guide_on_wheat_full=0x7f0e0653;

  public static final int icon_guide_on_wheat_manger=0x7f0e0654;

  public static final int icon_guide_on_wheat_manger_apply=0x7f0e0655;

  public static final int icon_guide_on_wheat_manger_apply_full=0x7f0e0656;

  public static final int icon_guide_on_wheat_manger_full=0x7f0e0657;

  /**
   * A _full variant is not always base + 1. close_microphone is 0x064e with _full at 0x064f, but
   * on_wheat_manger is 0x0654 while on_wheat_manger_full is 0x0657, because the manger_apply names
   * sort between them.
   */
  public static final int icon_guide_switch_voice_room=0x7f0e0658;

  public static final int icon_hang_up=0x7f0e065e;

  public static final int icon_hide_hot_word=0x7f0e0661;

  public static final int icon_home_click=0x7f0e0664;

  public static final int icon_home_default=0x7f0e0665;

  public static final int icon_home_scroll_top=0x7f0e0669;

  public static final int icon_image_add=0x7f0e0672;

  public static final int icon_input_cancle=0x7f0e0674;

  public static final int icon_inputbox_fake_emj=0x7f0e0677;

  public static final int icon_invitation_join_family_close=0x7f0e0678;

  public static final int icon_item_airdrop_bg=0x7f0e067a;

  public static final int icon_item_airdrop_bg_big=0x7f0e067b;

  public static final int icon_item_right=0x7f0e067e;

  public static final int icon_join_family_limit_close=0x7f0e0682;

  public static final int icon_join_family_limit_top=0x7f0e0683;

  public static final int icon_keyboard=0x7f0e0684;

  public static final int icon_keyboard_group=0x7f0e0685;

  public static final int icon_level_bg=0x7f0e0688;

  public static final int icon_level_bg2=0x7f0e0689;

  public static final int icon_level_bg3=0x7f0e068a;

  public static final int icon_level_diamond=0x7f0e068b;

  public static final int icon_level_icon=0x7f0e068c;

  public static final int icon_level_icon2=0x7f0e068d;

  public static final int icon_level_up_close=0x7f0e068e;

  public static final int icon_lightening_normal=0x7f0e0690;

  public static final int icon_lightening_select=0x7f0e0691;

  public static final int icon_like_dynamic_remind_title=0x7f0e0692;

  /**
   * Fifty-one two-digit entries, 00 to 50, fill 0x069c to 0x06ce without a gap, so
   * icon_live_level_NN is 0x069c + NN. For 37: 0x069c + 0x25 = 0x06c1, which matches the field
   * below.
   */
  public static final int icon_live_level_00=0x7f0e069c;

  public static final int icon_live_level_01=0x7f0e069d;

  public static final int icon_live_level_02=0x7f0e069e;

  public static final int icon_live_level_03=0x7f0e069f;

  public static final int icon_live_level_04=0x7f0e06a0;

  public static final int icon_live_level_05=0x7f0e06a1;

  public static final int icon_live_level_06=0x7f0e06a2;

  public static final int icon_live_level_07=0x7f0e06a3;

  public static final int icon_live_level_08=0x7f0e06a4;

  public static final int icon_live_level_09=0x7f0e06a5;

  public static final int icon_live_level_10=0x7f0e06a6;

  public static final int icon_live_level_11=0x7f0e06a7;

  public static final int icon_live_level_12=0x7f0e06a8;

  public static final int icon_live_level_13=0x7f0e06a9;

  public static final int icon_live_level_14=0x7f0e06aa;

  public static final int icon_live_level_15=0x7f0e06ab;

  public static final int icon_live_level_16=0x7f0e06ac;

  public static final int icon_live_level_17=0x7f0e06ad;

  public static final int icon_live_level_18=0x7f0e06ae;

  public static final int icon_live_level_19=0x7f0e06af;

  public static final int icon_live_level_20=0x7f0e06b0;

  public static final int icon_live_level_21=0x7f0e06b1;

  public static final int icon_live_level_22=0x7f0e06b2;

  public static final int icon_live_level_23=0x7f0e06b3;

  public static final int icon_live_level_24=0x7f0e06b4;

  public static final int icon_live_level_25=0x7f0e06b5;

  public static final int icon_live_level_26=0x7f0e06b6;

  public static final int icon_live_level_27=0x7f0e06b7;

  public static final int icon_live_level_28=0x7f0e06b8;

  public static final int icon_live_level_29=0x7f0e06b9;

  public static final int icon_live_level_30=0x7f0e06ba;

  public static final int icon_live_level_31=0x7f0e06bb;

  public static final int icon_live_level_32=0x7f0e06bc;

  public static final int icon_live_level_33=0x7f0e06bd;

  public static final int icon_live_level_34=0x7f0e06be;

  public static final int icon_live_level_35=0x7f0e06bf;

  public static final int icon_live_level_36=0x7f0e06c0;

  public static final int icon_live_level_37=0x7f0e06c1;

  public static final int icon_live_level_38=0x7f0e06c2;

  public static final int icon_live_level_39=0x7f0e06c3;

  public static final int icon_live_level_40=0x7f0e06c4;

  public static final int icon_live_level_41=0x7f0e06c5;

  public static final int icon_live_level_42=0x7f0e06c6;

  public static final int icon_live_level_43=0x7f0e06c7;

  public static final int icon_live_level_44=0x7f0e06c8;

  public static final int icon_live_level_45=0x7f0e06c9;

  public static final int icon_live_level_46=0x7f0e06ca;

  public static final int icon_live_level_47=0x7f0e06cb;

  public static final int icon_live_level_48=0x7f0e06cc;

  public static final int icon_live_level_49=0x7f0e06cd;

  /**
   * Last numeric entry: 0x069c + 50 = 0x06ce. The next ID, 0x06cf, belongs to a spelled-out name,
   * not to a level 51.
   */
  public static final int icon_live_level_50=0x7f0e06ce;

  /**
   * Ten spelled-out names, eight through two, occupy 0x06cf to 0x06d8 alphabetically. They are
   * distinct from the numeric series, so icon_live_level_one (0x06d3) and icon_live_level_01
   * (0x069d) are different images.
   */
  public static final int icon_live_level_eight=0x7f0e06cf;

  public static final int icon_live_level_five=0x7f0e06d0;

  public static final int icon_live_level_four=0x7f0e06d1;

  public static final int icon_live_level_nine=0x7f0e06d2;

  public static final int icon_live_level_one=0x7f0e06d3;

  public static final int icon_live_level_seven=0x7f0e06d4;

  public static final int icon_live_level_six=0x7f0e06d5;

  public static final int icon_live_level_ten=0x7f0e06d6;

  public static final int icon_live_level_three=0x7f0e06d7;

  public static final int icon_live_level_two=0x7f0e06d8;

  /**
   * Same layout as the fortune series: icon_live_lv_bg_NN is 0x06db + NN, so 10 gives 0x06e5. It
   * starts at 0x06dc, after three unnamed indices following icon_live_level_two.
   */
  public static final int icon_live_lv_bg_01=0x7f0e06dc;

  public static final int icon_live_lv_bg_02=0x7f0e06dd;

  public static final int icon_live_lv_bg_03=0x7f0e06de;

  public static final int icon_live_lv_bg_04=0x7f0e06df;

  public static final int icon_live_lv_bg_05=0x7f0e06e0;

  public static final int icon_live_lv_bg_06=0x7f0e06e1;

  public static final int icon_live_lv_bg_07=0x7f0e06e2;

  public static final int icon_live_lv_bg_08=0x7f0e06e3;

  public static final int icon_live_lv_bg_09=0x7f0e06e4;

  public static final int icon_live_lv_bg_10=0x7f0e06e5;

  /**
   * Each foreground directly follows the ten backgrounds: fg_NN is 0x06e5 + NN, ending at fg_10 =
   * 0x06ef, so every fg is its bg + 10.
   */
  public static final int icon_live_lv_fg_01=0x7f0e06e6;

  public static final int icon_live_lv_fg_02=0x7f0e06e7;

  public static final int icon_live_lv_fg_03=0x7f0e06e8;

  public static final int icon_live_lv_fg_04=0x7f0e06e9;

  public static final int icon_live_lv_fg_05=0x7f0e06ea;

  public static final int icon_live_lv_fg_06=0x7f0e06eb;

  public static final int icon_live_lv_fg_07=0x7f0e06ec;

  public static final int icon_live_lv_fg_08=0x7f0e06ed;

  public static final int icon_live_lv_fg_09=0x7f0e06ee;

  public static final int icon_live_lv_fg_10=0x7f0e06ef;

  public static final int icon_live_manager=0x7f0e06f0;

  /**
   * Jumps from icon_live_manager at 0x06f0 to 0x0701, so the live_ group cannot be treated as one
   * contiguous range.
   */
  public static final int icon_live_status=0x7f0e0701;

  public static final int icon_location_topday_fate=0x7f0e0710;

  public static final int icon_login_phone=0x7f0e0711;

  public static final int icon_love_flower=0x7f0e0714;

  public static final int icon_love_flower_close=0x7f0e0715;

  public static final int icon_main_auth=0x7f0e0718;

  public static final int icon_main_auth_new=0x7f0e0719;

  public static final int icon_main_auth_person=0x7f0e071a;

  public static final int icon_main_location=0x7f0e071c;

  public static final int icon_manger=0x7f0e071d;

  public static final int icon_medal_detail_top_bg=0x7f0e0721;

  public static final int icon_medal_light_up=0x7f0e0722;

  public static final int icon_menu=0x7f0e0723;

  public static final int icon_mic_model_vdc=0x7f0e0725;

  public static final int icon_mic_vdc=0x7f0e0726;

  public static final int icon_mic_vdc_gray=0x7f0e0727;

  public static final int icon_mic_voice_close=0x7f0e0728;

  public static final int icon_mic_voice_close_new=0x7f0e0729;

  public static final int icon_mic_voice_open=0x7f0e072a;

  public static final int icon_mic_voice_open_new=0x7f0e072b;

  public static final int icon_min_audio_tip=0x7f0e072c;

  public static final int icon_min_voice_room=0x7f0e072d;

  public static final int icon_more_payset=0x7f0e0730;

  /**
   * Left and right bubbles for the same title are adjacent, left first: duke 0x0731 and 0x0732,
   * eight 0x0733 and 0x0734, king 0x0735 and 0x0736.
   */
  public static final int icon_msg_bubble_duke_left=0x7f0e0731;

  public static final int icon_msg_bubble_duke_right=0x7f0e0732;

  public static final int icon_msg_bubble_eight_left=0x7f0e0733;

  public static final int icon_msg_bubble_eight_right=0x7f0e0734;

  public static final int icon_msg_bubble_king_left=0x7f0e0735;

  public static final int icon_msg_bubble_king_right=0x7f0e0736;

  public static final int icon_msg_bubble_left=0x7f0e0737;

  public static final int icon_msg_bubble_left_white=0x7f0e0738;

  public static final int icon_msg_bubble_marquis_left=0x7f0e0739;

  public static final int icon_msg_bubble_marquis_right=0x7f0e073a;

  public static final int icon_msg_bubble_monarch_left=0x7f0e073b;

  public static final int icon_msg_bubble_monarch_right=0x7f0e073c;

  public static final int icon_msg_bubble_right=0x7f0e073d;

  /**
   * icon_msg_bubble_right_duke (0x073e) and icon_msg_bubble_duke_right (0x0732) are separate
   * fields with separate IDs. Any code that builds a name must keep the exact word order to reach
   * the intended one.
   */
  public static final int icon_msg_bubble_right_duke=0x7f0e073e;

  public static final int icon_msg_bubble_right_king=0x7f0e073f;

  /**
   * The right_king group has the extra _hah entry at 0x0740, which pushes right_marquis to 0x0741
   * rather than directly after right_king at 0x073f.
   */
  public static final int icon_msg_bubble_right_king_hah=0x7f0e0740;

  public static final int icon_msg_bubble_right_marquis=0x7f0e0741;

  public static final int icon_msg_bubble_right_white=0x7f0e0742;

  public static final int icon_music_cycle_play=0x7f0e0743;

  public static final int icon_music_is_start=0x7f0e0744;

  public static final int icon_music_is_stop=0x7f0e0745;

  public static final int icon_music_list=0x7f0e0746;

  public static final int icon_music_manage_thumb_sb=0x7f0e0747;

  public static final int icon_music_manage_thumb_trans=0x7f0e0748;

  public static final int icon_music_order_play=0x7f0e0749;

  public static final int icon_music_vdc=0x7f0e074a;

  public static final int icon_music_volume_max_gray=0x7f0e074b;

  public static final int icon_music_volume_max_light=0x7f0e074c;

  public static final int icon_music_volume_min_gray=0x7f0e074d;

  public static final int icon_music_volume_min_light=0x7f0e074e;

  public static final int icon_nearby_open_location_cancel=0x7f0e0751;

  public static final int icon_new_people=0x7f0e0753;

  public static final int icon_new_peple=0x7f0e0755;

  /**
   * Eight zero-padded entries fill 0x0759 to 0x0760, so icon_noble_NN is 0x0758 + NN; 08 gives
   * 0x0760.
   */
  public static final int icon_noble_01=0x7f0e0759;

  public static final int icon_noble_02=0x7f0e075a;

  public static final int icon_noble_03=0x7f0e075b;

  public static final int icon_noble_04=0x7f0e075c;

  public static final int icon_noble_05=0x7f0e075d;

  public static final int icon_noble_06=0x7f0e075e;

  public static final int icon_noble_07=0x7f0e075f;

  public static final int icon_noble_08=0x7f0e0760;

  /**
   * Directly follows icon_noble_08 at 0x0761, because "level" sorts after the digit suffixes ('l'
   * comes after '0').
   */
  public static final int icon_noble_level=0x7f0e0761;

  public static final int icon_noble_medal_go_to_live=0x7f0e0762;

  public static final int icon_noble_medal_up_to=0x7f0e0763;

  public static final int icon_noble_small=0x7f0e0764;

  public static final int icon_online_matching_close=0x7f0e0766;

  public static final int icon_open_red_packet=0x7f0e0768;

  public static final int icon_out_voice_room=0x7f0e076c;

  public static final int icon_packet_normal=0x7f0e076f;

  public static final int icon_packet_select=0x7f0e0770;

  public static final int icon_permission_title_bg=0x7f0e0773;

  public static final int icon_pop_bg=0x7f0e078a;

  public static final int icon_popwin_top_image=0x7f0e078b;

  public static final int icon_present_title_bg=0x7f0e078d;

  public static final int icon_preview_like_select=0x7f0e078e;

  public static final int icon_preview_like_unselect=0x7f0e078f;

  public static final int icon_product_select=0x7f0e0791;

  public static final int icon_question_mark=0x7f0e0795;

  public static final int icon_question_mark_2=0x7f0e0796;

  public static final int icon_rab_close=0x7f0e0797;

  public static final int icon_ranking_empty=0x7f0e0799;

  /**
   * Alphabetical order gives one 0x079a, three 0x079b and two 0x079c, so second place holds the
   * highest ID of the three.
   */
  public static final int icon_ranking_one=0x7f0e079a;

  public static final int icon_ranking_three=0x7f0e079b;

  public static final int icon_ranking_two=0x7f0e079c;

  public static final int icon_real_name=0x7f0e079d;

  public static final int icon_receive_blessing=0x7f0e07a0;

  public static final int icon_received_new_message=0x7f0e07a1;

  public static final int icon_recharge_bg_diamond=0x7f0e07a2;

  public static final int icon_recharge_bg_noble=0x7f0e07a3;

  public static final int icon_recharge_commen_close=0x7f0e07a4;

  public static final int icon_recharge_diamonds_close=0x7f0e07a5;

  public static final int icon_recorder=0x7f0e07a6;

  public static final int icon_red_package_vdc=0x7f0e07a7;

  public static final int icon_red_packet_bg=0x7f0e07a8;

  public static final int icon_red_packet_bg_two=0x7f0e07a9;

  public static final int icon_red_packet_expired=0x7f0e07aa;

  public static final int icon_red_packet_open_bg=0x7f0e07ab;

  public static final int icon_red_packet_timeout_bg=0x7f0e07ae;

  public static final int icon_redness_normal=0x7f0e07af;

  public static final int icon_redness_select=0x7f0e07b0;

  public static final int icon_redpacket_rain_start_bg=0x7f0e07b5;

  public static final int icon_redpacket_task_tip=0x7f0e07b7;

  public static final int icon_refresh=0x7f0e07b8;

  public static final int icon_report=0x7f0e07b9;

  public static final int icon_resend=0x7f0e07bc;

  public static final int icon_room_bg_vdc=0x7f0e07c1;

  public static final int icon_room_chat_vip=0x7f0e07c2;

  public static final int icon_room_chats_red_packet_icon=0x7f0e07c3;

  public static final int icon_room_management_vdc=0x7f0e07c5;

  public static final int icon_room_model_vdc=0x7f0e07c6;

  public static final int icon_room_notice=0x7f0e07c7;

  public static final int icon_room_unread_message=0x7f0e07ca;

  public static final int icon_say_hello_avatar_storke_dialog=0x7f0e07cb;

  public static final int icon_say_hello_location=0x7f0e07ce;

  public static final int icon_say_hello_location_dialog=0x7f0e07cf;

  public static final int icon_search=0x7f0e07d0;

  public static final int icon_select_number_normal=0x7f0e07d5;

  public static final int icon_select_number_unselect=0x7f0e07d6;

  public static final int icon_send=0x7f0e07d8;

  public static final int icon_send_gift_vr=0x7f0e07da;

  public static final int icon_send_redpacket=0x7f0e07db;

  public static final int icon_share_vdc=0x7f0e07e4;

  public static final int icon_show_effect_bg=0x7f0e07e7;

  public static final int icon_show_hot_word=0x7f0e07e8;

  public static final int icon_show_tease=0x7f0e07e9;

  public static final int icon_sign_in_close=0x7f0e07ea;

  public static final int icon_sign_succeed=0x7f0e07eb;

  public static final int icon_sign_tag=0x7f0e07ec;

  public static final int icon_silver_medal_bg=0x7f0e07ed;

  public static final int icon_smoothness_normal=0x7f0e07ee;

  public static final int icon_smoothness_select=0x7f0e07ef;

  /**
   * Plain and _white variants interleave: left_1 0x07f0, left_1_white 0x07f1, left_2 0x07f2, and
   * so on. The plain left_N is 0x07ee + 2N and its white twin is one more; N = 3 gives 0x07f4 and
   * 0x07f5.
   */
  public static final int icon_sound_left_1=0x7f0e07f0;

  public static final int icon_sound_left_1_white=0x7f0e07f1;

  public static final int icon_sound_left_2=0x7f0e07f2;

  public static final int icon_sound_left_2_white=0x7f0e07f3;

  public static final int icon_sound_left_3=0x7f0e07f4;

  public static final int icon_sound_left_3_white=0x7f0e07f5;

  /**
   * The right-hand frames have no white variants, so they step by one: right_N is 0x07f5 + N, from
   * 0x07f6 to 0x07f8.
   */
  public static final int icon_sound_right_1=0x7f0e07f6;

  public static final int icon_sound_right_2=0x7f0e07f7;

  public static final int icon_sound_right_3=0x7f0e07f8;

  public static final int icon_speaker_nomal=0x7f0e07f9;

  public static final int icon_speaker_select=0x7f0e07fa;

  public static final int icon_speed_dating=0x7f0e07fb;

  /**
   * The four status icons busy, leave, not_disturb and online fill 0x07fd to 0x0800 in
   * alphabetical order.
   */
  public static final int icon_status_busy=0x7f0e07fd;

  public static final int icon_status_leave=0x7f0e07fe;

  public static final int icon_status_not_disturb=0x7f0e07ff;

  public static final int icon_status_online=0x7f0e0800;

  public static final int icon_switch_camera=0x7f0e0802;

  public static final int icon_switch_voice_room_finger_01=0x7f0e0803;

  public static final int icon_test=0x7f0e0815;

  public static final int icon_third_login=0x7f0e0816;

  public static final int icon_throw_ball_close_select=0x7f0e0817;

  public static final int icon_throw_ball_close_unselect=0x7f0e0818;

  public static final int icon_timeout_hangup=0x7f0e081b;

  public static final int icon_tippopu_close=0x7f0e081c;

  public static final int icon_title_back=0x7f0e081d;

  public static final int icon_to_chat_message=0x7f0e081e;

  public static final int icon_to_chat_message_voice=0x7f0e081f;

  public static final int icon_to_family_chat=0x7f0e0821;

  public static final int icon_today_fate_normal=0x7f0e0822;

  public static final int icon_today_fate_select=0x7f0e0823;

  public static final int icon_top_add=0x7f0e0824;

  public static final int icon_top_call=0x7f0e0825;

  public static final int icon_top_camera=0x7f0e0826;

  public static final int icon_top_camera_service=0x7f0e0828;

  public static final int icon_top_close=0x7f0e0829;

  public static final int icon_top_emoticon=0x7f0e082a;

  public static final int icon_top_emoticon_service=0x7f0e082b;

  public static final int icon_top_gift=0x7f0e082c;

  public static final int icon_top_image=0x7f0e082d;

  public static final int icon_top_image_service=0x7f0e082f;

  public static final int icon_top_topics=0x7f0e0832;

  public static final int icon_tourists_vdc=0x7f0e083b;

  public static final int icon_tv_luck=0x7f0e0842;

  public static final int icon_update_version_close=0x7f0e0844;

  public static final int icon_user_datails_medal_bg=0x7f0e084c;

  public static final int icon_user_item_right=0x7f0e085e;

  /**
   * Only the level 20 pair exists under this prefix, with the image at 0x0868 and its background
   * at 0x0869. Other levels have no entry here.
   */
  public static final int icon_userdetail_level_20=0x7f0e0868;

  public static final int icon_userdetail_level_bg_20=0x7f0e0869;

  public static final int icon_verify_code=0x7f0e0873;

  public static final int icon_video_dialog_beauty=0x7f0e0876;

  public static final int icon_video_dialog_close=0x7f0e0877;

  public static final int icon_video_dialog_close_au=0x7f0e0878;

  public static final int icon_video_mute=0x7f0e0879;

  public static final int icon_video_mute_normal=0x7f0e087a;

  public static final int icon_video_mute_select=0x7f0e087b;

  public static final int icon_video_smallcover_bg=0x7f0e087c;

  public static final int icon_video_smallcover_center=0x7f0e087d;

  public static final int icon_vip_gift_normal=0x7f0e0883;

  public static final int icon_vip_gift_select=0x7f0e0884;

  public static final int icon_voice=0x7f0e0886;

  public static final int icon_voice_cancel=0x7f0e0887;

  public static final int icon_voice_done=0x7f0e0888;

  public static final int icon_voice_hall_close=0x7f0e088a;

  public static final int icon_voice_hall_open=0x7f0e088b;

  /**
   * Seven spelled-out levels run from five at 0x088c to two at 0x0892. one is 0x088e, so no offset
   * from the first field yields level n.
   */
  public static final int icon_voice_level_five=0x7f0e088c;

  public static final int icon_voice_level_four=0x7f0e088d;

  public static final int icon_voice_level_one=0x7f0e088e;

  public static final int icon_voice_level_seven=0x7f0e088f;

  public static final int icon_voice_level_six=0x7f0e0890;

  public static final int icon_voice_level_three=0x7f0e0891;

  public static final int icon_voice_level_two=0x7f0e0892;

  public static final int icon_voice_pause=0x7f0e0894;

  public static final int icon_voice_play=0x7f0e0895;

  /**
   * Here alphabetical order happens to match ranking order, first 0x0896, second 0x0897, third
   * 0x0898, unlike the one/two/three groups elsewhere.
   */
  public static final int icon_voice_ranking_header_first=0x7f0e0896;

  public static final int icon_voice_ranking_header_second=0x7f0e0897;

  public static final int icon_voice_ranking_header_third=0x7f0e0898;

  public static final int icon_voice_record_article_voice=0x7f0e0899;

  public static final int icon_voice_record_cancel_select=0x7f0e089a;

  public static final int icon_voice_record_cancel_z=0x7f0e089b;

  public static final int icon_voice_record_pour_triangle=0x7f0e089c;

  public static final int icon_voice_record_pour_triangle_precancel=0x7f0e089d;

  public static final int icon_voice_reload=0x7f0e089e;

  public static final int icon_voice_room__elder_manage_empty=0x7f0e089f;

  /**
   * The seven category icons at, chat, close_mic, down_mic, gift, open_mic and up_mic fill 0x08a0
   * to 0x08a6 without a gap.
   */
  public static final int icon_voice_room_category_at=0x7f0e08a0;

  public static final int icon_voice_room_category_chat=0x7f0e08a1;

  public static final int icon_voice_room_category_close_mic=0x7f0e08a2;

  public static final int icon_voice_room_category_down_mic=0x7f0e08a3;

  public static final int icon_voice_room_category_gift=0x7f0e08a4;

  public static final int icon_voice_room_category_open_mic=0x7f0e08a5;

  public static final int icon_voice_room_category_up_mic=0x7f0e08a6;

  public static final int icon_voice_room_change_mic_mode=0x7f0e08a7;

  public static final int icon_voice_room_check_mode=0x7f0e08a8;

  public static final int icon_voice_room_expire=0x7f0e08a9;

  public static final int icon_voice_room_finger_full=0x7f0e08aa;

  public static final int icon_voice_room_finger_full_to_right=0x7f0e08ab;

  public static final int icon_voice_room_manage_forbidden_empty=0x7f0e08ac;

  public static final int icon_voice_room_mode_birthday=0x7f0e08ad;

  public static final int icon_voice_room_notice_bg=0x7f0e08ae;

  public static final int icon_voice_room_preview_mode=0x7f0e08af;

  public static final int icon_voice_start=0x7f0e08b1;

  public static final int icon_voice_stop=0x7f0e08b2;

  public static final int icon_voice_to_short=0x7f0e08b3;

  public static final int icon_voice_vdc=0x7f0e08b5;

  public static final int icon_voice_vdc_gray=0x7f0e08b6;

  public static final int icon_voicefloat_bg=0x7f0e08b7;

  public static final int icon_voicefloat_wave=0x7f0e08b8;

  public static final int icon_voiceroom_close_kiwi=0x7f0e08b9;

  public static final int icon_voiceroom_detail_setting=0x7f0e08bb;

  public static final int icon_voiceroom_fold=0x7f0e08bc;

  /**
   * Each _new variant is its base + 1: mic_close 0x08bd and mic_close_new 0x08be, mic_open 0x08bf
   * and mic_open_new 0x08c0. The speaker icons repeat this at 0x08c7 to 0x08ca.
   */
  public static final int icon_voiceroom_mic_close=0x7f0e08bd;

  public static final int icon_voiceroom_mic_close_new=0x7f0e08be;

  public static final int icon_voiceroom_mic_open=0x7f0e08bf;

  public static final int icon_voiceroom_mic_open_new=0x7f0e08c0;

  public static final int icon_voiceroom_seat=0x7f0e08c1;

  public static final int icon_voiceroom_seat_heart=0x7f0e08c2;

  public static final int icon_voiceroom_seat_heart_man=0x7f0e08c3;

  public static final int icon_voiceroom_seat_new=0x7f0e08c4;

  public static final int icon_voiceroom_setting=0x7f0e08c5;

  public static final int icon_voiceroom_setting_new=0x7f0e08c6;

  public static final int icon_voiceroom_speaker_close=0x7f0e08c7;

  public static final int icon_voiceroom_speaker_close_new=0x7f0e08c8;

  public static final int icon_voiceroom_speaker_open=0x7f0e08c9;

  public static final int icon_voiceroom_speaker_open_new=0x7f0e08ca;

  /**
   * Alphabetical order places gold (0x08cc) between bronze (0x08cb) and silver (0x08cd), so ID
   * order does not follow medal rank.
   */
  public static final int icon_voiceroom_top_bronze=0x7f0e08cb;

  public static final int icon_voiceroom_top_gold=0x7f0e08cc;

  public static final int icon_voiceroom_top_silver=0x7f0e08cd;

  public static final int icon_voiceroom_unfold=0x7f0e08ce;

  public static final int icon_voiceroom_window_close=0x7f0e08cf;

  public static final int icon_weixin_login=0x7f0e08d1;

  public static final int icon_weixinpay=0x7f0e08d2;

  public static final int icon_ws_warning=0x7f0e08ec;

  /**
   * Sorts after every icon_ name because "iocn" follows "icon" ('o' comes after 'c'). It sits
   * 0x0908 − 0x08ec = 28 indices past icon_ws_warning.
   */
  public static final int iocn_voice_room_status=0x7f0e0908;

  /**
   * The bare name 0x0909 precedes its _barrage (0x090a) and _top (0x090b) variants under the
   * prefix-first rule.
   */
  public static final int ios_thumb_disable=0x7f0e0909;

  public static final int ios_thumb_disable_barrage=0x7f0e090a;

  public static final int ios_thumb_disable_top=0x7f0e090b;

  public static final int iv_right_icon=0x7f0e090c;

  public static final int net_error=0x7f0e090f;

  public static final int percent_wave=0x7f0e0910;

  /**
   * Four positions, first, last, middle and single, each have a normal image followed by a pressed
   * one. pressed is normal + 1 throughout 0x0911 to 0x0918.
   */
  public static final int pop_first_normal=0x7f0e0911;

  public static final int pop_first_pressed=0x7f0e0912;

  public static final int pop_last_normal=0x7f0e0913;

  public static final int pop_last_pressed=0x7f0e0914;

  public static final int pop_middle_normal=0x7f0e0915;

  public static final int pop_middle_pressed=0x7f0e0916;

  public static final int pop_single_normal=0x7f0e0917;

  public static final int pop_single_pressed=0x7f0e0918;

  public static final int refresh=0x7f0e0919;

  /**
   * The suffixes are not zero-padded, so lexical order places 10 and 11 right after 1: spinner_0
   * 0x091a, spinner_1 0x091b, spinner_10 0x091c, spinner_11 0x091d. Adding 2 to spinner_0 gives
   * 0x091c, which is spinner_10, not spinner_2.
   */
  public static final int spinner_0=0x7f0e091a;

  public static final int spinner_1=0x7f0e091b;

  public static final int spinner_10=0x7f0e091c;

  public static final int spinner_11=0x7f0e091d;

  /**
   * From here to spinner_9 the step is one again: spinner_N is 0x091c + N for N from 2 to 9, so
   * spinner_9 is 0x091c + 9 = 0x0925. Frames 0 to 11 must be collected by name to play in numeric
   * order.
   */
  public static final int spinner_2=0x7f0e091e;

  public static final int spinner_3=0x7f0e091f;

  public static final int spinner_4=0x7f0e0920;

  public static final int spinner_5=0x7f0e0921;

  public static final int spinner_6=0x7f0e0922;

  public static final int spinner_7=0x7f0e0923;

  public static final int spinner_8=0x7f0e0924;

  public static final int spinner_9=0x7f0e0925;

  /**
   * Highest value in the class, entry 0x0927 (2343 decimal). It skips 0x0926, which has no name
   * here.
   */
  public static final int title_bg_black=0x7f0e0927;

  /**
   * The only constructor is private, so no code outside the class can create an instance; none is
   * needed, since every member is static.
   */
  private R$mipmap() {}
}
