/*
 * Gives each of a fixed set of names a public int constant, all written as 0x7f0e followed by four
 * hex digits, and has no methods or state besides these values. Callers read a value by field
 * name, for example R$mipmap.bg_login, which gives 0x7f0e0040. Each field is static final and set
 * from a literal, so Java treats it as a compile-time constant and copies the number into every
 * class that uses it; a changed value reaches a caller only once that caller is recompiled. Fields
 * are listed in ascending name order, and the numbers rise by one along that order, with one value
 * skipped after ic_launcher.
 */
package c.y.t.assemble;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated from outside; it is used only through its static fields. Every value is a positive
 * int because the top byte 0x7f is below 0x80, which leaves the sign bit clear. 0x7f0e0000 is
 * 2131623936 in decimal, and the last entry, 0x7f0e0927, is 2131623936 + 2343 = 2131626279. The
 * 2343 constants cover the 2344 values from 0x7f0e0000 to 0x7f0e0927, and 0x7f0e009e is the only
 * one left out.
 */
public final class R$mipmap {
  /**
   * The first entry has low digits 0000, and each declaration after it adds one. So
   * anim_bulingbuling_star is 0x7f0e0001 and anim_bulingbuling_wa_wa is 0x7f0e0002. The hex
   * literals themselves set this order; moving a line does not renumber anything.
   */
  public static final int anim_bulingbuling = 0x7f0e0000;

  public static final int anim_bulingbuling_star = 0x7f0e0001;

  public static final int anim_bulingbuling_wa_wa = 0x7f0e0002;

  /**
   * The only numeric link between these audio_ names is their position. audio_stop_audio_ is
   * 0x7f0e0006 because it sorts after the three audio_play_ names, which hold 0x7f0e0003 to
   * 0x7f0e0005.
   */
  public static final int audio_play_audio_k = 0x7f0e0003;

  public static final int audio_play_placeholder = 0x7f0e0004;

  public static final int audio_play_placeholder_purple = 0x7f0e0005;

  public static final int audio_stop_audio_ = 0x7f0e0006;

  /**
   * The bg_ run starts here at 0x7f0e0007 and ends at bg_yuanfen_night_chat, 0x7f0e0090. That is
   * 0x90 - 0x07 + 1 = 138 consecutive values, matching the 138 bg_ fields, so no value inside the
   * run is skipped or shared.
   */
  public static final int bg_activity_notify = 0x7f0e0007;

  public static final int bg_add_full = 0x7f0e0008;

  public static final int bg_aduio_speed_dating_hhmfi = 0x7f0e0009;

  public static final int bg_air_drop = 0x7f0e000a;

  public static final int bg_airdrop_gift = 0x7f0e000b;

  public static final int bg_birthday_top = 0x7f0e000c;

  public static final int bg_blacklist_empty_cyt = 0x7f0e000d;

  public static final int bg_blacklist_empty_kiwi = 0x7f0e000e;

  public static final int bg_call_dialog = 0x7f0e000f;

  public static final int bg_chat_audio_left_banner = 0x7f0e0010;

  public static final int bg_chat_default = 0x7f0e0011;

  public static final int bg_chat_free_card = 0x7f0e0012;

  public static final int bg_chat_get = 0x7f0e0013;

  public static final int bg_chat_guide = 0x7f0e0014;

  /**
   * Written-out numbers sort as words, not as quantities. five is 0x7f0e0015, four 0x16, one 0x17,
   * six 0x18, three 0x19 and two 0x1a, so one, two and three are not in rising order. Adding to
   * the value for one does not give the value for two.
   */
  public static final int bg_chat_intimacy_five = 0x7f0e0015;

  public static final int bg_chat_intimacy_four = 0x7f0e0016;

  public static final int bg_chat_intimacy_one = 0x7f0e0017;

  public static final int bg_chat_intimacy_six = 0x7f0e0018;

  public static final int bg_chat_intimacy_three = 0x7f0e0019;

  public static final int bg_chat_intimacy_two = 0x7f0e001a;

  public static final int bg_chat_list_empty = 0x7f0e001b;

  /**
   * These four come in left/right and normal/select pairs. Each _select is its _normal plus one:
   * left is 0x1c and 0x1d, right is 0x1e and 0x1f. The right pair starts two above the left pair
   * only because of name order.
   */
  public static final int bg_chat_red_packet_left_normal = 0x7f0e001c;

  public static final int bg_chat_red_packet_left_select = 0x7f0e001d;

  public static final int bg_chat_red_packet_right_normal = 0x7f0e001e;

  public static final int bg_chat_red_packet_right_select = 0x7f0e001f;

  public static final int bg_chat_tab_guide = 0x7f0e0020;

  public static final int bg_chat_video_left_banner = 0x7f0e0021;

  public static final int bg_cytm_chat_room = 0x7f0e0022;

  public static final int bg_cytm_encounter = 0x7f0e0023;

  public static final int bg_empty = 0x7f0e0024;

  public static final int bg_exit = 0x7f0e0025;

  public static final int bg_exit_dialog_avatar = 0x7f0e0026;

  public static final int bg_exit_no_msg = 0x7f0e0027;

  public static final int bg_fans_empty = 0x7f0e0028;

  public static final int bg_fans_empty_kiwi = 0x7f0e0029;

  public static final int bg_finish_unread = 0x7f0e002a;

  public static final int bg_first_buy_button = 0x7f0e002b;

  /**
   * Here a single-digit suffix follows value order: bg_gift_combox_N equals 0x7f0e002b + N. For N
   * = 5 that is 0x2b + 5 = 0x30, matching bg_gift_combox_5. The rule holds only because none of
   * the five suffixes has two digits.
   */
  public static final int bg_gift_combox_1 = 0x7f0e002c;

  public static final int bg_gift_combox_2 = 0x7f0e002d;

  public static final int bg_gift_combox_3 = 0x7f0e002e;

  public static final int bg_gift_combox_4 = 0x7f0e002f;

  public static final int bg_gift_combox_5 = 0x7f0e0030;

  public static final int bg_gift_customtag = 0x7f0e0031;

  public static final int bg_gift_naming = 0x7f0e0032;

  public static final int bg_giftview_banner_noble = 0x7f0e0033;

  public static final int bg_grab_ball = 0x7f0e0034;

  public static final int bg_group_chat_patty_fgnr = 0x7f0e0035;

  public static final int bg_group_mask_kiwi = 0x7f0e0036;

  public static final int bg_guard_setting = 0x7f0e0037;

  public static final int bg_guide_chat_tip = 0x7f0e0038;

  public static final int bg_join_family_limit = 0x7f0e0039;

  public static final int bg_launcher = 0x7f0e003a;

  public static final int bg_launcher_second = 0x7f0e003b;

  public static final int bg_level_up_dialog = 0x7f0e003c;

  public static final int bg_live = 0x7f0e003d;

  public static final int bg_live_room_empty = 0x7f0e003e;

  public static final int bg_live_upgrade_dialog = 0x7f0e003f;

  public static final int bg_login = 0x7f0e0040;

  public static final int bg_login_onekey = 0x7f0e0041;

  public static final int bg_login_top = 0x7f0e0042;

  public static final int bg_make_friends_au_cyt = 0x7f0e0043;

  public static final int bg_medal_upgrade_dialog = 0x7f0e0044;

  public static final int bg_msg_gift_left = 0x7f0e0045;

  public static final int bg_msg_gift_right = 0x7f0e0046;

  /**
   * default sorts before the number words because 'd' comes before 'e', so it takes 0x7f0e0047.
   * eight through six follow at 0x48 to 0x4c: eight, five, four, seven, six. There are no one, two
   * or three entries in this set.
   */
  public static final int bg_noble_barrage_bg_default = 0x7f0e0047;

  public static final int bg_noble_barrage_bg_eight = 0x7f0e0048;

  public static final int bg_noble_barrage_bg_five = 0x7f0e0049;

  public static final int bg_noble_barrage_bg_four = 0x7f0e004a;

  public static final int bg_noble_barrage_bg_seven = 0x7f0e004b;

  public static final int bg_noble_barrage_bg_six = 0x7f0e004c;

  public static final int bg_noble_family_member_coming_default = 0x7f0e004d;

  public static final int bg_noble_id_l = 0x7f0e004e;

  public static final int bg_noble_medal = 0x7f0e004f;

  public static final int bg_noble_medal_name = 0x7f0e0050;

  public static final int bg_noble_member_coming_default = 0x7f0e0051;

  public static final int bg_one_key_login_top = 0x7f0e0052;

  /**
   * The zero-padded suffixes 01 and 02 give 0x53 and 0x54, and bg_online_matching_title sorts
   * after both at 0x55. Letters come after digits in character order.
   */
  public static final int bg_online_matching_01 = 0x7f0e0053;

  public static final int bg_online_matching_02 = 0x7f0e0054;

  public static final int bg_online_matching_title = 0x7f0e0055;

  public static final int bg_p2p_video_wgam = 0x7f0e0056;

  public static final int bg_person_daily_bonus_select_cyt = 0x7f0e0057;

  public static final int bg_person_top_cyt = 0x7f0e0058;

  public static final int bg_pk_rank = 0x7f0e0059;

  public static final int bg_punishment_time = 0x7f0e005a;

  public static final int bg_rab_ball = 0x7f0e005b;

  /**
   * Another set named by number words: eight 0x5c, five 0x5d, four 0x5e, seven 0x5f, six 0x60. The
   * value order is alphabetical, not numeric.
   */
  public static final int bg_room_chat_eight = 0x7f0e005c;

  public static final int bg_room_chat_five = 0x7f0e005d;

  public static final int bg_room_chat_four = 0x7f0e005e;

  public static final int bg_room_chat_seven = 0x7f0e005f;

  public static final int bg_room_chat_six = 0x7f0e0060;

  public static final int bg_same_city_au_cyt = 0x7f0e0061;

  public static final int bg_say_hello_edit_dialog = 0x7f0e0062;

  public static final int bg_sign_in = 0x7f0e0063;

  public static final int bg_sign_in_btn = 0x7f0e0064;

  public static final int bg_sign_in_success_btn = 0x7f0e0065;

  public static final int bg_sign_in_tomorrow_cyt = 0x7f0e0066;

  public static final int bg_sign_light = 0x7f0e0067;

  public static final int bg_sign_succeed = 0x7f0e0068;

  public static final int bg_sign_succeed_btn = 0x7f0e0069;

  public static final int bg_sign_succeed_cancel = 0x7f0e006a;

  public static final int bg_speed_dating = 0x7f0e006b;

  public static final int bg_splite_line = 0x7f0e006c;

  public static final int bg_station_cover_kiwi = 0x7f0e006d;

  public static final int bg_station_gift = 0x7f0e006e;

  public static final int bg_station_recommend_hot = 0x7f0e006f;

  public static final int bg_station_recommend_hot_eight = 0x7f0e0070;

  public static final int bg_throw_ball = 0x7f0e0071;

  public static final int bg_today_fate = 0x7f0e0072;

  public static final int bg_top_title = 0x7f0e0073;

  public static final int bg_topic_square_top = 0x7f0e0074;

  public static final int bg_update_version_head = 0x7f0e0075;

  /**
   * Eight entries take 0x7f0e0076 to 0x7f0e007d in the order eight, five, four, one, seven, six,
   * three, two. Looking up category three means naming bg_user_category_three (0x7c); it cannot be
   * computed from bg_user_category_one (0x79).
   */
  public static final int bg_user_category_eight = 0x7f0e0076;

  public static final int bg_user_category_five = 0x7f0e0077;

  public static final int bg_user_category_four = 0x7f0e0078;

  public static final int bg_user_category_one = 0x7f0e0079;

  public static final int bg_user_category_seven = 0x7f0e007a;

  public static final int bg_user_category_six = 0x7f0e007b;

  public static final int bg_user_category_three = 0x7f0e007c;

  public static final int bg_user_category_two = 0x7f0e007d;

  public static final int bg_user_detail = 0x7f0e007e;

  public static final int bg_user_medal_top = 0x7f0e007f;

  public static final int bg_video_gcytmoddess_top = 0x7f0e0080;

  public static final int bg_video_speed_dating_rpx = 0x7f0e0081;

  public static final int bg_vip_online_notice_eight = 0x7f0e0082;

  public static final int bg_vip_online_notice_seven = 0x7f0e0083;

  public static final int bg_voice_close_top = 0x7f0e0084;

  public static final int bg_voice_rank_charm = 0x7f0e0085;

  public static final int bg_voice_rank_fortune = 0x7f0e0086;

  public static final int bg_voice_rank_online = 0x7f0e0087;

  public static final int bg_voice_record_horn_select = 0x7f0e0088;

  public static final int bg_voice_record_horn_unselect = 0x7f0e0089;

  public static final int bg_voiceroom = 0x7f0e008a;

  public static final int bg_voiceroom_fold = 0x7f0e008b;

  public static final int bg_voiceroom_unfold = 0x7f0e008c;

  public static final int bg_voiceroom_view = 0x7f0e008d;

  public static final int bg_wish = 0x7f0e008e;

  public static final int bg_wish_banner = 0x7f0e008f;

  public static final int bg_yuanfen_night_chat = 0x7f0e0090;

  /**
   * This is the first name after the bg_ run; 'c' sorts after 'b'. Its value 0x7f0e0091 is one
   * past bg_yuanfen_night_chat.
   */
  public static final int close_icon_white = 0x7f0e0091;

  public static final int dynamic_play_audio = 0x7f0e0092;

  public static final int dynamic_stop_audio = 0x7f0e0093;

  public static final int emperor_2 = 0x7f0e0094;

  public static final int family_voice_room_status = 0x7f0e0095;

  public static final int guard_tm_header_bg = 0x7f0e0096;

  /**
   * heart0 to heart5 hold 0x7f0e0097 to 0x7f0e009c, so heartN = 0x7f0e0097 + N. For example,
   * heart3 = 0x97 + 3 = 0x9a. Past heart5 the formula stops working: the next field is
   * ic_launcher.
   */
  public static final int heart0 = 0x7f0e0097;

  public static final int heart1 = 0x7f0e0098;

  public static final int heart2 = 0x7f0e0099;

  public static final int heart3 = 0x7f0e009a;

  public static final int heart4 = 0x7f0e009b;

  public static final int heart5 = 0x7f0e009c;

  /**
   * ic_launcher holds 0x7f0e009d, and the next field, icon_a_auth_person, jumps to 0x7f0e009f, so
   * 0x7f0e009e belongs to no field here. Before this point a field's low digits equal its
   * zero-based position. From icon_a_auth_person onward they equal its position plus one;
   * title_bg_black, at position 2342, is 0x927 = 2343.
   */
  public static final int ic_launcher = 0x7f0e009d;

  /**
   * The icon_ run starts here at 0x7f0e009f and ends at icon_yuanfen_tab_redpacket_lghdw,
   * 0x7f0e08f0. That is 0x8f0 - 0x9f + 1 = 2130 values for 2130 icon_ fields, so the run has no
   * holes.
   */
  public static final int icon_a_auth_person = 0x7f0e009f;

  public static final int icon_a_city_broad_cast = 0x7f0e00a0;

  public static final int icon_a_city_person_empty = 0x7f0e00a1;

  /**
   * The base name sorts before its suffixed forms because a shorter prefix comes first.
   * icon_a_man_sex is 0xa2, then _n 0xa3, _p 0xa4 and _r 0xa5, and icon_a_woman_sex follows at
   * 0xa6.
   */
  public static final int icon_a_man_sex = 0x7f0e00a2;

  public static final int icon_a_man_sex_n = 0x7f0e00a3;

  public static final int icon_a_man_sex_p = 0x7f0e00a4;

  public static final int icon_a_man_sex_r = 0x7f0e00a5;

  public static final int icon_a_woman_sex = 0x7f0e00a6;

  public static final int icon_ablum_example_left_cyt = 0x7f0e00a7;

  public static final int icon_ablum_example_right_cyt = 0x7f0e00a8;

  public static final int icon_accost_select = 0x7f0e00a9;

  public static final int icon_accost_unselect = 0x7f0e00aa;

  public static final int icon_accost_userdetail = 0x7f0e00ab;

  public static final int icon_activitynotify_avatar = 0x7f0e00ac;

  public static final int icon_add = 0x7f0e00ad;

  public static final int icon_add_album = 0x7f0e00ae;

  public static final int icon_add_audio = 0x7f0e00af;

  public static final int icon_add_remark_close = 0x7f0e00b0;

  public static final int icon_aduio_speed_dating_mblm = 0x7f0e00b1;

  public static final int icon_agreement_select = 0x7f0e00b2;

  public static final int icon_agreement_unselect = 0x7f0e00b3;

  public static final int icon_air_drop = 0x7f0e00b4;

  public static final int icon_air_drop_help = 0x7f0e00b5;

  public static final int icon_airdop_top_to_center = 0x7f0e00b6;

  public static final int icon_airdrop_boom = 0x7f0e00b7;

  public static final int icon_airdrop_gift_close = 0x7f0e00b8;

  public static final int icon_airdrop_gift_go_left = 0x7f0e00b9;

  public static final int icon_airdrop_gift_go_right = 0x7f0e00ba;

  public static final int icon_airdrop_guide = 0x7f0e00bb;

  public static final int icon_airdrop_pb = 0x7f0e00bc;

  public static final int icon_airdrop_pb_bg = 0x7f0e00bd;

  public static final int icon_airdrop_unboom = 0x7f0e00be;

  public static final int icon_airdrop_user_empty = 0x7f0e00bf;

  public static final int icon_airdrop_view_pb_bg = 0x7f0e00c0;

  public static final int icon_alipay = 0x7f0e00c1;

  public static final int icon_announcement_vdc = 0x7f0e00c2;

  public static final int icon_assistant_tag = 0x7f0e00c3;

  public static final int icon_audio_call_cyt = 0x7f0e00c4;

  public static final int icon_audio_call_now = 0x7f0e00c5;

  public static final int icon_audio_change_cyt = 0x7f0e00c6;

  public static final int icon_audio_choose_list_delete = 0x7f0e00c7;

  public static final int icon_audio_choose_list_select = 0x7f0e00c8;

  public static final int icon_audio_choose_list_unselect = 0x7f0e00c9;

  public static final int icon_audio_delete_k = 0x7f0e00ca;

  public static final int icon_audio_duke = 0x7f0e00cb;

  public static final int icon_audio_king = 0x7f0e00cc;

  public static final int icon_audio_left = 0x7f0e00cd;

  public static final int icon_audio_list_empty_k = 0x7f0e00ce;

  public static final int icon_audio_marquis = 0x7f0e00cf;

  public static final int icon_audio_monarch = 0x7f0e00d0;

  public static final int icon_audio_mute_momal = 0x7f0e00d1;

  public static final int icon_audio_mute_select = 0x7f0e00d2;

  public static final int icon_audio_play = 0x7f0e00d3;

  public static final int icon_audio_right = 0x7f0e00d4;

  public static final int icon_audio_speed_dating_tweer = 0x7f0e00d5;

  public static final int icon_audio_type = 0x7f0e00d6;

  public static final int icon_audiotag_refresh_cyt = 0x7f0e00d7;

  public static final int icon_audiotag_start_cyt = 0x7f0e00d8;

  public static final int icon_auth_or_real = 0x7f0e00d9;

  /**
   * Plain and _cyt forms sit side by side, plain first: one 0xdb, one_cyt 0xdc, three 0xdd,
   * three_cyt 0xde, two 0xdf, two_cyt 0xe0. four has only a _cyt form, at 0xda, and it comes first
   * because "four" sorts before "one".
   */
  public static final int icon_avatar_error_four_cyt = 0x7f0e00da;

  public static final int icon_avatar_error_one = 0x7f0e00db;

  public static final int icon_avatar_error_one_cyt = 0x7f0e00dc;

  public static final int icon_avatar_error_three = 0x7f0e00dd;

  public static final int icon_avatar_error_three_cyt = 0x7f0e00de;

  public static final int icon_avatar_error_two = 0x7f0e00df;

  public static final int icon_avatar_error_two_cyt = 0x7f0e00e0;

  public static final int icon_back_auth = 0x7f0e00e1;

  /**
   * The spaces before the equals sign are whitespace only. The field name is still
   * icon_back_black, and its value 0x7f0e00e2 lies between icon_back_auth (0xe1) and
   * icon_back_chat (0xe3).
   */
  public static final int icon_back_black  = 0x7f0e00e2;

  public static final int icon_back_chat = 0x7f0e00e3;

  public static final int icon_back_white = 0x7f0e00e4;

  public static final int icon_banded = 0x7f0e00e5;

  public static final int icon_bannner_close = 0x7f0e00e6;

  public static final int icon_beauty = 0x7f0e00e7;

  public static final int icon_beauty_live_prepare_kiwi = 0x7f0e00e8;

  public static final int icon_bind_mobile_tip_cyt = 0x7f0e00e9;

  public static final int icon_birthday_cake = 0x7f0e00ea;

  public static final int icon_birthday_dialog_close = 0x7f0e00eb;

  public static final int icon_birthday_happy = 0x7f0e00ec;

  public static final int icon_bottom_pk_inviting = 0x7f0e00ed;

  public static final int icon_bottom_pk_nomal = 0x7f0e00ee;

  public static final int icon_bottom_pk_select = 0x7f0e00ef;

  public static final int icon_boy = 0x7f0e00f0;

  public static final int icon_boy_blue = 0x7f0e00f1;

  public static final int icon_boy_normal_auth = 0x7f0e00f2;

  public static final int icon_boy_normal_cyt = 0x7f0e00f3;

  public static final int icon_boy_select_auth = 0x7f0e00f4;

  public static final int icon_boy_select_cyt = 0x7f0e00f5;

  public static final int icon_boy_white = 0x7f0e00f6;

  public static final int icon_bronze_medal_bg = 0x7f0e00f7;

  public static final int icon_bulingbuling = 0x7f0e00f8;

  /**
   * Single-digit suffixes again follow value order: icon_cake_N = 0x7f0e00f8 + N, so icon_cake_1
   * is 0xf9 and icon_cake_5 is 0xfd.
   */
  public static final int icon_cake_1 = 0x7f0e00f9;

  public static final int icon_cake_2 = 0x7f0e00fa;

  public static final int icon_cake_3 = 0x7f0e00fb;

  public static final int icon_cake_4 = 0x7f0e00fc;

  public static final int icon_cake_5 = 0x7f0e00fd;

  public static final int icon_call_answer_audio = 0x7f0e00fe;

  public static final int icon_call_answer_video = 0x7f0e00ff;

  public static final int icon_call_follow = 0x7f0e0100;

  public static final int icon_call_record_audio = 0x7f0e0101;

  public static final int icon_call_record_in = 0x7f0e0102;

  public static final int icon_call_record_out = 0x7f0e0103;

  public static final int icon_call_record_video = 0x7f0e0104;

  public static final int icon_call_vip = 0x7f0e0105;

  public static final int icon_camera_avatar_cyt = 0x7f0e0106;

  public static final int icon_camera_avatar_cyt_auth = 0x7f0e0107;

  public static final int icon_camera_buttom_cyt = 0x7f0e0108;

  public static final int icon_camera_open = 0x7f0e0109;

  public static final int icon_change_another_one_cyt = 0x7f0e010a;

  public static final int icon_change_batch = 0x7f0e010b;

  public static final int icon_change_batch_kiwi = 0x7f0e010c;

  public static final int icon_chat_audio_left = 0x7f0e010d;

  public static final int icon_chat_audio_left_banner_white = 0x7f0e010e;

  public static final int icon_chat_audio_right = 0x7f0e010f;

  public static final int icon_chat_bubble_end = 0x7f0e0110;

  public static final int icon_chat_bubble_main = 0x7f0e0111;

  public static final int icon_chat_bubble_noble = 0x7f0e0112;

  public static final int icon_chat_bubble_start = 0x7f0e0113;

  /**
   * style01 and style02 are zero-padded, so their order (0x114, 0x115) matches their numbers. The
   * same names with a ten or higher would still sort correctly as long as the padding width stays
   * the same.
   */
  public static final int icon_chat_bubble_style01 = 0x7f0e0114;

  public static final int icon_chat_bubble_style02 = 0x7f0e0115;

  public static final int icon_chat_bubble_top = 0x7f0e0116;

  public static final int icon_chat_card_real_name = 0x7f0e0117;

  public static final int icon_chat_clear = 0x7f0e0118;

  public static final int icon_chat_follow_close = 0x7f0e0119;

  public static final int icon_chat_gift = 0x7f0e011a;

  public static final int icon_chat_image = 0x7f0e011b;

  public static final int icon_chat_king = 0x7f0e011c;

  public static final int icon_chat_list_auth = 0x7f0e011d;

  public static final int icon_chat_menu_item_right = 0x7f0e011e;

  public static final int icon_chat_more = 0x7f0e011f;

  public static final int icon_chat_red_packet_received = 0x7f0e0120;

  public static final int icon_chat_red_packet_unreceived = 0x7f0e0121;

  public static final int icon_chat_ring = 0x7f0e0122;

  public static final int icon_chat_throw_ball = 0x7f0e0123;

  public static final int icon_chat_tip_close = 0x7f0e0124;

  public static final int icon_chat_video = 0x7f0e0125;

  public static final int icon_chat_video_left = 0x7f0e0126;

  public static final int icon_chat_video_left_banner_white = 0x7f0e0127;

  public static final int icon_chat_video_right = 0x7f0e0128;

  public static final int icon_chat_white_back = 0x7f0e0129;

  public static final int icon_chatinput_send_redpacket = 0x7f0e012a;

  public static final int icon_chatinput_useful_expressions = 0x7f0e012b;

  public static final int icon_cht_intimacy = 0x7f0e012c;

  public static final int icon_circle_avatar_default = 0x7f0e012d;

  public static final int icon_clear_all_message = 0x7f0e012e;

  public static final int icon_close_add_remark_clear = 0x7f0e012f;

  public static final int icon_close_add_remark_dialog_top = 0x7f0e0130;

  public static final int icon_close_gray = 0x7f0e0131;

  public static final int icon_close_redpacket = 0x7f0e0132;

  public static final int icon_close_speeddating = 0x7f0e0133;

  public static final int icon_close_voice_room = 0x7f0e0134;

  public static final int icon_close_white = 0x7f0e0135;

  public static final int icon_close_white_kiwi = 0x7f0e0136;

  public static final int icon_common_words_top_cyt = 0x7f0e0137;

  /**
   * This is a normal/select pair that happens to be adjacent, 0x138 and 0x139. Being next to each
   * other comes from name order alone, as the icon_home_ and icon_live_ pairs further down show.
   */
  public static final int icon_condition_normal = 0x7f0e0138;

  public static final int icon_condition_select = 0x7f0e0139;

  public static final int icon_contrast = 0x7f0e013a;

  public static final int icon_contribution_tag = 0x7f0e013b;

  public static final int icon_create_dynamic_image = 0x7f0e013c;

  public static final int icon_create_dynamic_video = 0x7f0e013d;

  public static final int icon_create_voice_room_bg = 0x7f0e013e;

  public static final int icon_create_voice_room_normal = 0x7f0e013f;

  public static final int icon_create_voice_room_select = 0x7f0e0140;

  /**
   * icon_cyt_content_play_cover (0x141) and icon_cytm_content_play_cover (0x14a) differ only by
   * the m. They are separate constants with different values, so one cannot stand in for the
   * other.
   */
  public static final int icon_cyt_content_play_cover = 0x7f0e0141;

  public static final int icon_cytm_add_album_big = 0x7f0e0142;

  public static final int icon_cytm_app_preview_accost = 0x7f0e0143;

  public static final int icon_cytm_blur_women = 0x7f0e0144;

  public static final int icon_cytm_chat_item_right = 0x7f0e0145;

  public static final int icon_cytm_chat_list_intimacy = 0x7f0e0146;

  public static final int icon_cytm_chat_real_person = 0x7f0e0147;

  public static final int icon_cytm_chat_red_package = 0x7f0e0148;

  public static final int icon_cytm_contact_person = 0x7f0e0149;

  public static final int icon_cytm_content_play_cover = 0x7f0e014a;

  public static final int icon_cytm_cover_video_add = 0x7f0e014b;

  public static final int icon_cytm_create_dynamic_tips = 0x7f0e014c;

  public static final int icon_cytm_create_family = 0x7f0e014d;

  public static final int icon_cytm_create_family_avatar = 0x7f0e014e;

  /**
   * The icon_cytm_dynamic_ names have icon_dynamic_ counterparts later on. For example,
   * icon_cytm_dynamic_delete is 0x153 while icon_dynamic_delete is 0x5c3, so choosing between the
   * two prefixes gives a different int.
   */
  public static final int icon_cytm_dynamic_ablum_delete = 0x7f0e014f;

  public static final int icon_cytm_dynamic_add = 0x7f0e0150;

  public static final int icon_cytm_dynamic_audio = 0x7f0e0151;

  public static final int icon_cytm_dynamic_camera = 0x7f0e0152;

  public static final int icon_cytm_dynamic_delete = 0x7f0e0153;

  public static final int icon_cytm_dynamic_ding = 0x7f0e0154;

  public static final int icon_cytm_dynamic_empty = 0x7f0e0155;

  /**
   * The extra space after int changes nothing; the field is icon_cytm_dynamic_issue with value
   * 0x156, between icon_cytm_dynamic_empty (0x155) and icon_cytm_dynamic_more (0x157).
   */
  public static final int  icon_cytm_dynamic_issue = 0x7f0e0156;

  public static final int icon_cytm_dynamic_more = 0x7f0e0157;

  public static final int icon_cytm_dynamic_notice_empty = 0x7f0e0158;

  public static final int icon_cytm_dynamic_video_play = 0x7f0e0159;

  public static final int icon_cytm_dynamic_watch = 0x7f0e015a;

  public static final int icon_cytm_empty_dynamic_comment = 0x7f0e015b;

  public static final int icon_cytm_encounter = 0x7f0e015c;

  public static final int icon_cytm_examine_count_right = 0x7f0e015d;

  public static final int icon_cytm_examples_play = 0x7f0e015e;

  public static final int icon_cytm_family_apply_member = 0x7f0e015f;

  public static final int icon_cytm_family_chat_default = 0x7f0e0160;

  public static final int icon_cytm_family_chat_home = 0x7f0e0161;

  public static final int icon_cytm_family_checked = 0x7f0e0162;

  public static final int icon_cytm_family_detail_back = 0x7f0e0163;

  public static final int icon_cytm_family_detail_more = 0x7f0e0164;

  public static final int icon_cytm_family_doubt = 0x7f0e0165;

  public static final int icon_cytm_family_edit_info = 0x7f0e0166;

  public static final int icon_cytm_family_group_sign = 0x7f0e0167;

  public static final int icon_cytm_family_label = 0x7f0e0168;

  public static final int icon_cytm_family_memer_num = 0x7f0e0169;

  public static final int icon_cytm_family_normal = 0x7f0e016a;

  public static final int icon_cytm_family_select = 0x7f0e016b;

  public static final int icon_cytm_family_select_avatar = 0x7f0e016c;

  public static final int icon_cytm_family_share_add = 0x7f0e016d;

  public static final int icon_cytm_family_unchecked = 0x7f0e016e;

  public static final int icon_cytm_fortune_default_content = 0x7f0e016f;

  public static final int icon_cytm_full_play_back = 0x7f0e0170;

  public static final int icon_cytm_group_man = 0x7f0e0171;

  public static final int icon_cytm_group_member = 0x7f0e0172;

  public static final int icon_cytm_group_rank_default = 0x7f0e0173;

  public static final int icon_cytm_group_women = 0x7f0e0174;

  public static final int icon_cytm_groupmember_gift = 0x7f0e0175;

  public static final int icon_cytm_groupmember_normal = 0x7f0e0176;

  public static final int icon_cytm_groupmember_select = 0x7f0e0177;

  public static final int icon_cytm_grpup_chat = 0x7f0e0178;

  public static final int icon_cytm_grpup_chat_list_user_num = 0x7f0e0179;

  public static final int icon_cytm_item_video_play = 0x7f0e017a;

  public static final int icon_cytm_left_wing = 0x7f0e017b;

  public static final int icon_cytm_location_chat_list = 0x7f0e017c;

  public static final int icon_cytm_love_box = 0x7f0e017d;

  public static final int icon_cytm_love_man = 0x7f0e017e;

  public static final int icon_cytm_love_women = 0x7f0e017f;

  public static final int icon_cytm_loving_heart = 0x7f0e0180;

  public static final int icon_cytm_loving_heart_g = 0x7f0e0181;

  public static final int icon_cytm_mine_dynamic_empty = 0x7f0e0182;

  public static final int icon_cytm_online_matching = 0x7f0e0183;

  public static final int icon_cytm_online_matching_left = 0x7f0e0184;

  public static final int icon_cytm_preview_accost = 0x7f0e0185;

  public static final int icon_cytm_preview_like_select = 0x7f0e0186;

  public static final int icon_cytm_preview_like_unselect = 0x7f0e0187;

  public static final int icon_cytm_right_wing = 0x7f0e0188;

  public static final int icon_cytm_role_one = 0x7f0e0189;

  public static final int icon_cytm_role_two = 0x7f0e018a;

  public static final int icon_cytm_star_normal = 0x7f0e018b;

  public static final int icon_cytm_star_select = 0x7f0e018c;

  /**
   * The icon_cytm_televisions_ trio (0x18d to 0x18f) and the icon_cytma_televisions_ trio (0x190
   * to 0x192) use matching suffixes but hold separate values, exactly three apart. "cytm_" sorts
   * before "cytma" because '_' comes before 'a'.
   */
  public static final int icon_cytm_televisions_lock = 0x7f0e018d;

  public static final int icon_cytm_televisions_right = 0x7f0e018e;

  public static final int icon_cytm_televisions_tv = 0x7f0e018f;

  public static final int icon_cytma_televisions_lock = 0x7f0e0190;

  public static final int icon_cytma_televisions_right = 0x7f0e0191;

  public static final int icon_cytma_televisions_tv = 0x7f0e0192;

  public static final int icon_cytmvideo = 0x7f0e0193;

  public static final int  icon_cytmvideo_goddess_know_guide = 0x7f0e0194;

  public static final int icon_cytmvideo_tag = 0x7f0e0195;

  public static final int icon_data_card_album = 0x7f0e0196;

  public static final int icon_data_card_auth_noble = 0x7f0e0197;

  public static final int icon_data_card_info = 0x7f0e0198;

  public static final int icon_data_card_info_status = 0x7f0e0199;

  public static final int icon_data_card_location = 0x7f0e019a;

  public static final int icon_data_card_no_auth = 0x7f0e019b;

  public static final int icon_data_card_real_name = 0x7f0e019c;

  public static final int icon_data_card_realname_no_auth = 0x7f0e019d;

  public static final int icon_data_card_right = 0x7f0e019e;

  public static final int icon_data_card_topic = 0x7f0e019f;

  public static final int icon_data_card_upload_album = 0x7f0e01a0;

  public static final int icon_date_normal = 0x7f0e01a1;

  /**
   * The names are used exactly as written here, so icon_date_selcet is the identifier callers must
   * use; its value 0x1a2 follows icon_date_normal at 0x1a1.
   */
  public static final int icon_date_selcet = 0x7f0e01a2;

  public static final int icon_dear_friend_intimacy_cyt = 0x7f0e01a3;

  /**
   * Leading whitespace does not affect the name. icon_default_avatar is 0x1a4, and
   * icon_default_avatar_woman follows at 0x1a5 because the longer name starts with the shorter
   * one.
   */
  public static final int  icon_default_avatar = 0x7f0e01a4;

  public static final int icon_default_avatar_woman = 0x7f0e01a5;

  public static final int icon_default_gift = 0x7f0e01a6;

  public static final int icon_default_gift_airdrop = 0x7f0e01a7;

  public static final int icon_delete_dynamic = 0x7f0e01a8;

  public static final int icon_delete_image = 0x7f0e01a9;

  public static final int icon_designation_normal = 0x7f0e01aa;

  public static final int icon_designation_select = 0x7f0e01ab;

  public static final int icon_detail_anonymous_eye = 0x7f0e01ac;

  public static final int icon_detail_guard_bg = 0x7f0e01ad;

  public static final int icon_detail_guard_knight = 0x7f0e01ae;

  public static final int icon_detail_no_guard = 0x7f0e01af;

  public static final int icon_dialog_bottom_close = 0x7f0e01b0;

  public static final int icon_dialog_close = 0x7f0e01b1;

  public static final int icon_dialog_close_x = 0x7f0e01b2;

  public static final int icon_dialog_diamond = 0x7f0e01b3;

  public static final int icon_dialog_exit_live_kiwi = 0x7f0e01b4;

  public static final int icon_dialog_loading_img = 0x7f0e01b5;

  public static final int icon_dialog_narrow = 0x7f0e01b6;

  public static final int icon_dialog_status_lock = 0x7f0e01b7;

  public static final int icon_dialog_throwball = 0x7f0e01b8;

  public static final int icon_dialog_today_fate_close = 0x7f0e01b9;

  public static final int icon_dialog_upload_avatar = 0x7f0e01ba;

  public static final int icon_dialog_video_fuzzy = 0x7f0e01bb;

  public static final int icon_diamond_give_bg = 0x7f0e01bc;

  public static final int icon_diamonds = 0x7f0e01bd;

  public static final int icon_diamonds_alpha = 0x7f0e01be;

  public static final int icon_diamonds_p = 0x7f0e01bf;

  public static final int icon_dice = 0x7f0e01c0;

  public static final int icon_discovery_normal = 0x7f0e01c1;

  public static final int icon_discovery_select = 0x7f0e01c2;

  public static final int icon_dkplayer_pause_cyt = 0x7f0e01c3;

  public static final int icon_do_not_have_person = 0x7f0e01c4;

  public static final int icon_dont_disturb = 0x7f0e01c5;

  public static final int icon_download_cyt = 0x7f0e01c6;

  /**
   * The icon_dush_ run starts here at 0x7f0e01c7 and ends at icon_dush_zzqha803, 0x7f0e05bc. That
   * is 0x5bc - 0x1c7 + 1 = 1014 values for 1014 fields. Order comes from the letters after
   * icon_dush_; the trailing digits play no part.
   */
  public static final int icon_dush_aaiue521 = 0x7f0e01c7;

  public static final int icon_dush_aakzn317 = 0x7f0e01c8;

  public static final int icon_dush_abici430 = 0x7f0e01c9;

  public static final int icon_dush_ablpx853 = 0x7f0e01ca;

  public static final int icon_dush_acngp616 = 0x7f0e01cb;

  public static final int icon_dush_acoxr597 = 0x7f0e01cc;

  public static final int icon_dush_adink910 = 0x7f0e01cd;

  public static final int icon_dush_adksf1008 = 0x7f0e01ce;

  public static final int icon_dush_adqtt698 = 0x7f0e01cf;

  public static final int icon_dush_adzrh931 = 0x7f0e01d0;

  public static final int icon_dush_aeqjt85 = 0x7f0e01d1;

  public static final int icon_dush_afhpf567 = 0x7f0e01d2;

  public static final int icon_dush_afkbr645 = 0x7f0e01d3;

  public static final int icon_dush_afmga685 = 0x7f0e01d4;

  public static final int icon_dush_ahdsw610 = 0x7f0e01d5;

  public static final int icon_dush_ahotf810 = 0x7f0e01d6;

  public static final int icon_dush_ahryr758 = 0x7f0e01d7;

  public static final int icon_dush_ajbvs245 = 0x7f0e01d8;

  public static final int icon_dush_ajfrb830 = 0x7f0e01d9;

  public static final int icon_dush_akvfv861 = 0x7f0e01da;

  public static final int icon_dush_alztt785 = 0x7f0e01db;

  public static final int icon_dush_amwll812 = 0x7f0e01dc;

  public static final int icon_dush_apted181 = 0x7f0e01dd;

  public static final int icon_dush_apxqn888 = 0x7f0e01de;

  public static final int icon_dush_aqhzu507 = 0x7f0e01df;

  public static final int icon_dush_aqkuw920 = 0x7f0e01e0;

  public static final int icon_dush_aqlmu236 = 0x7f0e01e1;

  public static final int icon_dush_ararc788 = 0x7f0e01e2;

  public static final int icon_dush_armcg39 = 0x7f0e01e3;

  public static final int icon_dush_augut194 = 0x7f0e01e4;

  public static final int icon_dush_aunqg1000 = 0x7f0e01e5;

  public static final int icon_dush_auraa21 = 0x7f0e01e6;

  public static final int icon_dush_ausyw893 = 0x7f0e01e7;

  public static final int icon_dush_avcag348 = 0x7f0e01e8;

  public static final int icon_dush_avgtb342 = 0x7f0e01e9;

  public static final int icon_dush_avgyc58 = 0x7f0e01ea;

  public static final int icon_dush_avkjs150 = 0x7f0e01eb;

  public static final int icon_dush_avkzz691 = 0x7f0e01ec;

  public static final int icon_dush_avqtz114 = 0x7f0e01ed;

  public static final int icon_dush_awseo126 = 0x7f0e01ee;

  public static final int icon_dush_axoyf741 = 0x7f0e01ef;

  public static final int icon_dush_azhsk714 = 0x7f0e01f0;

  public static final int icon_dush_azkui270 = 0x7f0e01f1;

  public static final int icon_dush_aztwo104 = 0x7f0e01f2;

  public static final int icon_dush_baqeq987 = 0x7f0e01f3;

  public static final int icon_dush_bavvx382 = 0x7f0e01f4;

  public static final int icon_dush_bbzty986 = 0x7f0e01f5;

  public static final int icon_dush_bcfbo764 = 0x7f0e01f6;

  public static final int icon_dush_bcqxh258 = 0x7f0e01f7;

  public static final int icon_dush_befki475 = 0x7f0e01f8;

  public static final int icon_dush_benbh795 = 0x7f0e01f9;

  public static final int icon_dush_bfbiq838 = 0x7f0e01fa;

  public static final int icon_dush_bfist864 = 0x7f0e01fb;

  public static final int icon_dush_bftaz483 = 0x7f0e01fc;

  public static final int icon_dush_bhlsp796 = 0x7f0e01fd;

  public static final int icon_dush_bhmyl823 = 0x7f0e01fe;

  public static final int icon_dush_bifni352 = 0x7f0e01ff;

  public static final int icon_dush_bjomq882 = 0x7f0e0200;

  public static final int icon_dush_bknoc530 = 0x7f0e0201;

  public static final int icon_dush_bkzuk232 = 0x7f0e0202;

  public static final int icon_dush_blgdq757 = 0x7f0e0203;

  public static final int icon_dush_blghw295 = 0x7f0e0204;

  public static final int icon_dush_bljqs455 = 0x7f0e0205;

  public static final int icon_dush_blmrs781 = 0x7f0e0206;

  public static final int icon_dush_bmswo12 = 0x7f0e0207;

  public static final int icon_dush_bnhzv366 = 0x7f0e0208;

  public static final int icon_dush_bnizn482 = 0x7f0e0209;

  public static final int icon_dush_bnjya991 = 0x7f0e020a;

  public static final int icon_dush_bnnam400 = 0x7f0e020b;

  public static final int icon_dush_bnvex473 = 0x7f0e020c;

  public static final int icon_dush_bnzck370 = 0x7f0e020d;

  public static final int icon_dush_boflu901 = 0x7f0e020e;

  public static final int icon_dush_bopro94 = 0x7f0e020f;

  public static final int icon_dush_brdpq278 = 0x7f0e0210;

  public static final int icon_dush_brscl501 = 0x7f0e0211;

  public static final int icon_dush_bruij832 = 0x7f0e0212;

  public static final int icon_dush_brydc62 = 0x7f0e0213;

  public static final int icon_dush_bsrtk770 = 0x7f0e0214;

  public static final int icon_dush_btmgk619 = 0x7f0e0215;

  public static final int icon_dush_btvwb447 = 0x7f0e0216;

  public static final int icon_dush_bunhx72 = 0x7f0e0217;

  public static final int icon_dush_buoix675 = 0x7f0e0218;

  public static final int icon_dush_bupik303 = 0x7f0e0219;

  public static final int icon_dush_buzhq385 = 0x7f0e021a;

  public static final int icon_dush_bvrnh80 = 0x7f0e021b;

  public static final int icon_dush_bwedn790 = 0x7f0e021c;

  public static final int icon_dush_bwfdn391 = 0x7f0e021d;

  public static final int icon_dush_bwmaj154 = 0x7f0e021e;

  public static final int icon_dush_bykqn390 = 0x7f0e021f;

  public static final int icon_dush_bysyw707 = 0x7f0e0220;

  public static final int icon_dush_bzlei398 = 0x7f0e0221;

  public static final int icon_dush_cabym724 = 0x7f0e0222;

  public static final int icon_dush_canjz237 = 0x7f0e0223;

  public static final int icon_dush_cayop938 = 0x7f0e0224;

  public static final int icon_dush_cbaef636 = 0x7f0e0225;

  public static final int icon_dush_cbgwa203 = 0x7f0e0226;

  public static final int icon_dush_cckaz157 = 0x7f0e0227;

  public static final int icon_dush_cclsg269 = 0x7f0e0228;

  public static final int icon_dush_cdvkb161 = 0x7f0e0229;

  public static final int icon_dush_ceicw223 = 0x7f0e022a;

  public static final int icon_dush_cezlh59 = 0x7f0e022b;

  public static final int icon_dush_cfepb506 = 0x7f0e022c;

  public static final int icon_dush_cfort437 = 0x7f0e022d;

  public static final int icon_dush_cfppb746 = 0x7f0e022e;

  public static final int icon_dush_cfsju52 = 0x7f0e022f;

  public static final int icon_dush_cgoqp246 = 0x7f0e0230;

  public static final int icon_dush_chhht799 = 0x7f0e0231;

  public static final int icon_dush_ciaso637 = 0x7f0e0232;

  public static final int icon_dush_ciglp282 = 0x7f0e0233;

  public static final int icon_dush_cjasp584 = 0x7f0e0234;

  /**
   * Here is an example of letters, not the trailing number, setting order. icon_dush_cjbdz2
   * (0x235) sits between icon_dush_cjasp584 (0x234) and icon_dush_cjjzv484 (0x236), so a low
   * number does not place an entry early.
   */
  public static final int icon_dush_cjbdz2 = 0x7f0e0235;

  public static final int icon_dush_cjjzv484 = 0x7f0e0236;

  public static final int icon_dush_cjrqa11 = 0x7f0e0237;

  public static final int icon_dush_ckzmx562 = 0x7f0e0238;

  public static final int icon_dush_cmhbq587 = 0x7f0e0239;

  public static final int icon_dush_cnqnq471 = 0x7f0e023a;

  public static final int icon_dush_cotdp297 = 0x7f0e023b;

  public static final int icon_dush_cqaog854 = 0x7f0e023c;

  public static final int icon_dush_cqcxy478 = 0x7f0e023d;

  public static final int icon_dush_cqdux766 = 0x7f0e023e;

  public static final int icon_dush_csfds308 = 0x7f0e023f;

  public static final int icon_dush_csffe167 = 0x7f0e0240;

  public static final int icon_dush_cswms470 = 0x7f0e0241;

  public static final int icon_dush_cuhan813 = 0x7f0e0242;

  public static final int icon_dush_cvfqc674 = 0x7f0e0243;

  public static final int icon_dush_cvjgs145 = 0x7f0e0244;

  public static final int icon_dush_cvxnc34 = 0x7f0e0245;

  public static final int icon_dush_cwdpa863 = 0x7f0e0246;

  public static final int icon_dush_cwlvu866 = 0x7f0e0247;

  public static final int icon_dush_cxkvw486 = 0x7f0e0248;

  public static final int icon_dush_czdng798 = 0x7f0e0249;

  public static final int icon_dush_czfez101 = 0x7f0e024a;

  public static final int icon_dush_czhmh307 = 0x7f0e024b;

  public static final int icon_dush_dahnc48 = 0x7f0e024c;

  public static final int icon_dush_daiuy413 = 0x7f0e024d;

  public static final int icon_dush_dasdi454 = 0x7f0e024e;

  public static final int icon_dush_dctfi54 = 0x7f0e024f;

  public static final int icon_dush_dcwbg162 = 0x7f0e0250;

  public static final int icon_dush_ddjqg489 = 0x7f0e0251;

  public static final int icon_dush_ddnfb406 = 0x7f0e0252;

  public static final int icon_dush_ddpay70 = 0x7f0e0253;

  public static final int icon_dush_dehwc762 = 0x7f0e0254;

  public static final int icon_dush_demke355 = 0x7f0e0255;

  public static final int icon_dush_dgcmj818 = 0x7f0e0256;

  public static final int icon_dush_dgdof356 = 0x7f0e0257;

  public static final int icon_dush_dgvpi828 = 0x7f0e0258;

  public static final int icon_dush_dgwnx361 = 0x7f0e0259;

  public static final int icon_dush_dhjmp559 = 0x7f0e025a;

  public static final int icon_dush_dkgos457 = 0x7f0e025b;

  public static final int icon_dush_dkxnz310 = 0x7f0e025c;

  public static final int icon_dush_dldwn86 = 0x7f0e025d;

  public static final int icon_dush_dlpxn732 = 0x7f0e025e;

  public static final int icon_dush_dlwte621 = 0x7f0e025f;

  public static final int icon_dush_dlzdd542 = 0x7f0e0260;

  public static final int icon_dush_dmcgt748 = 0x7f0e0261;

  public static final int icon_dush_dmipj459 = 0x7f0e0262;

  public static final int icon_dush_dmjcw918 = 0x7f0e0263;

  public static final int icon_dush_dmsou919 = 0x7f0e0264;

  public static final int icon_dush_dmvgo925 = 0x7f0e0265;

  public static final int icon_dush_dnbnx738 = 0x7f0e0266;

  public static final int icon_dush_dnylv238 = 0x7f0e0267;

  public static final int icon_dush_dodnh95 = 0x7f0e0268;

  public static final int icon_dush_donmv941 = 0x7f0e0269;

  public static final int icon_dush_dpxqc735 = 0x7f0e026a;

  public static final int icon_dush_dqlyt962 = 0x7f0e026b;

  public static final int icon_dush_dqsgd198 = 0x7f0e026c;

  public static final int icon_dush_dqwzb314 = 0x7f0e026d;

  public static final int icon_dush_drlzt943 = 0x7f0e026e;

  public static final int icon_dush_dsdtp127 = 0x7f0e026f;

  public static final int icon_dush_dsgdi16 = 0x7f0e0270;

  public static final int icon_dush_dtabe414 = 0x7f0e0271;

  public static final int icon_dush_dtmmw87 = 0x7f0e0272;

  public static final int icon_dush_dtuay898 = 0x7f0e0273;

  public static final int icon_dush_dvedz719 = 0x7f0e0274;

  public static final int icon_dush_dvewt393 = 0x7f0e0275;

  public static final int icon_dush_dvfpm814 = 0x7f0e0276;

  public static final int icon_dush_dvkdk200 = 0x7f0e0277;

  public static final int icon_dush_dxwjg744 = 0x7f0e0278;

  public static final int icon_dush_dyeor522 = 0x7f0e0279;

  public static final int icon_dush_dygyg917 = 0x7f0e027a;

  public static final int icon_dush_dyjuh425 = 0x7f0e027b;

  public static final int icon_dush_dymeh902 = 0x7f0e027c;

  public static final int icon_dush_dyoua260 = 0x7f0e027d;

  public static final int icon_dush_dzemb561 = 0x7f0e027e;

  public static final int icon_dush_eackf940 = 0x7f0e027f;

  public static final int icon_dush_eacox878 = 0x7f0e0280;

  public static final int icon_dush_ebkzd792 = 0x7f0e0281;

  public static final int icon_dush_edyzl190 = 0x7f0e0282;

  public static final int icon_dush_eefii267 = 0x7f0e0283;

  public static final int icon_dush_egazi947 = 0x7f0e0284;

  public static final int icon_dush_ehjvp683 = 0x7f0e0285;

  public static final int icon_dush_ehnjd228 = 0x7f0e0286;

  public static final int icon_dush_ehotg289 = 0x7f0e0287;

  public static final int icon_dush_eihrc713 = 0x7f0e0288;

  public static final int icon_dush_ejigr576 = 0x7f0e0289;

  public static final int icon_dush_ekhdg836 = 0x7f0e028a;

  public static final int icon_dush_elpqw439 = 0x7f0e028b;

  public static final int icon_dush_eniej711 = 0x7f0e028c;

  public static final int icon_dush_eohsw343 = 0x7f0e028d;

  public static final int icon_dush_eoltl350 = 0x7f0e028e;

  public static final int icon_dush_eovxt311 = 0x7f0e028f;

  public static final int icon_dush_epvyx681 = 0x7f0e0290;

  public static final int icon_dush_epwhd174 = 0x7f0e0291;

  public static final int icon_dush_eqmxn568 = 0x7f0e0292;

  public static final int icon_dush_erepl575 = 0x7f0e0293;

  public static final int icon_dush_erklz461 = 0x7f0e0294;

  public static final int icon_dush_esjfx151 = 0x7f0e0295;

  public static final int icon_dush_eswwd761 = 0x7f0e0296;

  public static final int icon_dush_etqwc700 = 0x7f0e0297;

  public static final int icon_dush_eulkk624 = 0x7f0e0298;

  public static final int icon_dush_eumrj283 = 0x7f0e0299;

  public static final int icon_dush_eunkn716 = 0x7f0e029a;

  public static final int icon_dush_ewbxq772 = 0x7f0e029b;

  public static final int icon_dush_eybqv626 = 0x7f0e029c;

  public static final int icon_dush_eyiro294 = 0x7f0e029d;

  public static final int icon_dush_eykwy536 = 0x7f0e029e;

  public static final int icon_dush_eyocb546 = 0x7f0e029f;

  public static final int icon_dush_eyodj565 = 0x7f0e02a0;

  public static final int icon_dush_eysuj462 = 0x7f0e02a1;

  public static final int icon_dush_eyxle186 = 0x7f0e02a2;

  public static final int icon_dush_ezyhj335 = 0x7f0e02a3;

  public static final int icon_dush_fatlb767 = 0x7f0e02a4;

  public static final int icon_dush_favbu960 = 0x7f0e02a5;

  public static final int icon_dush_fbrdl849 = 0x7f0e02a6;

  public static final int icon_dush_fdroc402 = 0x7f0e02a7;

  public static final int icon_dush_fdyhh554 = 0x7f0e02a8;

  public static final int icon_dush_fefud727 = 0x7f0e02a9;

  public static final int icon_dush_ffehw656 = 0x7f0e02aa;

  public static final int icon_dush_ffjsk653 = 0x7f0e02ab;

  public static final int icon_dush_fgjfg625 = 0x7f0e02ac;

  public static final int icon_dush_fgshi171 = 0x7f0e02ad;

  public static final int icon_dush_fjaar218 = 0x7f0e02ae;

  public static final int icon_dush_fjvbc514 = 0x7f0e02af;

  public static final int icon_dush_fkyfu453 = 0x7f0e02b0;

  public static final int icon_dush_flkzf465 = 0x7f0e02b1;

  public static final int icon_dush_fmsfc914 = 0x7f0e02b2;

  public static final int icon_dush_fnasq277 = 0x7f0e02b3;

  public static final int icon_dush_fnlas3 = 0x7f0e02b4;

  public static final int icon_dush_fnvhq424 = 0x7f0e02b5;

  public static final int icon_dush_frnbq821 = 0x7f0e02b6;

  public static final int icon_dush_frnja503 = 0x7f0e02b7;

  public static final int icon_dush_frvat32 = 0x7f0e02b8;

  public static final int icon_dush_frwpc942 = 0x7f0e02b9;

  public static final int icon_dush_fsbsu384 = 0x7f0e02ba;

  public static final int icon_dush_fslvm596 = 0x7f0e02bb;

  public static final int icon_dush_fvhll784 = 0x7f0e02bc;

  public static final int icon_dush_fvmpu410 = 0x7f0e02bd;

  public static final int icon_dush_fvwca985 = 0x7f0e02be;

  public static final int icon_dush_fvyda1002 = 0x7f0e02bf;

  public static final int icon_dush_fxgpm7 = 0x7f0e02c0;

  public static final int icon_dush_fxjku368 = 0x7f0e02c1;

  public static final int icon_dush_fxvss513 = 0x7f0e02c2;

  public static final int icon_dush_fyktq807 = 0x7f0e02c3;

  public static final int icon_dush_fyxwj337 = 0x7f0e02c4;

  public static final int icon_dush_fzheh922 = 0x7f0e02c5;

  public static final int icon_dush_fzmek644 = 0x7f0e02c6;

  public static final int icon_dush_fzyof921 = 0x7f0e02c7;

  public static final int icon_dush_gaaiw468 = 0x7f0e02c8;

  public static final int icon_dush_gaiyk859 = 0x7f0e02c9;

  public static final int icon_dush_gaywa886 = 0x7f0e02ca;

  public static final int icon_dush_gcdpf210 = 0x7f0e02cb;

  public static final int icon_dush_gdjsu660 = 0x7f0e02cc;

  public static final int icon_dush_gefys634 = 0x7f0e02cd;

  public static final int icon_dush_gepht505 = 0x7f0e02ce;

  public static final int icon_dush_geuuy679 = 0x7f0e02cf;

  public static final int icon_dush_ggoze967 = 0x7f0e02d0;

  public static final int icon_dush_ghqjk664 = 0x7f0e02d1;

  public static final int icon_dush_ghvet609 = 0x7f0e02d2;

  public static final int icon_dush_gibmj745 = 0x7f0e02d3;

  public static final int icon_dush_gimtl18 = 0x7f0e02d4;

  public static final int icon_dush_glafu268 = 0x7f0e02d5;

  public static final int icon_dush_glbbd548 = 0x7f0e02d6;

  public static final int icon_dush_glgfw77 = 0x7f0e02d7;

  public static final int icon_dush_glnpq806 = 0x7f0e02d8;

  public static final int icon_dush_glvsq175 = 0x7f0e02d9;

  public static final int icon_dush_glwpu994 = 0x7f0e02da;

  public static final int icon_dush_gogoe217 = 0x7f0e02db;

  public static final int icon_dush_gomij811 = 0x7f0e02dc;

  public static final int icon_dush_gomxi322 = 0x7f0e02dd;

  public static final int icon_dush_gpaqp363 = 0x7f0e02de;

  public static final int icon_dush_gpuil177 = 0x7f0e02df;

  public static final int icon_dush_gpxrx178 = 0x7f0e02e0;

  public static final int icon_dush_gqifq169 = 0x7f0e02e1;

  public static final int icon_dush_grjof726 = 0x7f0e02e2;

  public static final int icon_dush_grlie266 = 0x7f0e02e3;

  public static final int icon_dush_grmcn504 = 0x7f0e02e4;

  public static final int icon_dush_gsdqq369 = 0x7f0e02e5;

  public static final int icon_dush_gsypd403 = 0x7f0e02e6;

  public static final int icon_dush_gwfhu344 = 0x7f0e02e7;

  public static final int icon_dush_gwfkd827 = 0x7f0e02e8;

  /**
   * icon_dush_gxife0 carries the smallest trailing number in this run, yet it sits in the middle
   * at 0x2e9 because "gxife" sorts there. The run has to be searched by full name.
   */
  public static final int icon_dush_gxife0 = 0x7f0e02e9;

  public static final int icon_dush_gxrdw324 = 0x7f0e02ea;

  public static final int icon_dush_gxvbc957 = 0x7f0e02eb;

  public static final int icon_dush_gyoub286 = 0x7f0e02ec;

  public static final int icon_dush_gzcko936 = 0x7f0e02ed;

  public static final int icon_dush_gzcws591 = 0x7f0e02ee;

  public static final int icon_dush_gztne388 = 0x7f0e02ef;

  public static final int icon_dush_hbbkn452 = 0x7f0e02f0;

  public static final int icon_dush_hbxjt661 = 0x7f0e02f1;

  public static final int icon_dush_hcgkq980 = 0x7f0e02f2;

  public static final int icon_dush_hdnzn29 = 0x7f0e02f3;

  public static final int icon_dush_heuly360 = 0x7f0e02f4;

  public static final int icon_dush_hfcqw230 = 0x7f0e02f5;

  public static final int icon_dush_hfdga666 = 0x7f0e02f6;

  public static final int icon_dush_hgbmz432 = 0x7f0e02f7;

  public static final int icon_dush_hgwqb721 = 0x7f0e02f8;

  public static final int icon_dush_hhgve763 = 0x7f0e02f9;

  public static final int icon_dush_hhrvs578 = 0x7f0e02fa;

  public static final int icon_dush_hichz458 = 0x7f0e02fb;

  public static final int icon_dush_hixxl221 = 0x7f0e02fc;

  public static final int icon_dush_hiyah115 = 0x7f0e02fd;

  public static final int icon_dush_hkohd428 = 0x7f0e02fe;

  public static final int icon_dush_hmcjl808 = 0x7f0e02ff;

  public static final int icon_dush_hndiu903 = 0x7f0e0300;

  public static final int icon_dush_howkn604 = 0x7f0e0301;

  public static final int icon_dush_hpfja831 = 0x7f0e0302;

  public static final int icon_dush_hqhgm304 = 0x7f0e0303;

  public static final int icon_dush_hrhrl959 = 0x7f0e0304;

  public static final int icon_dush_hrxlo135 = 0x7f0e0305;

  public static final int icon_dush_hryab329 = 0x7f0e0306;

  public static final int icon_dush_hsjly336 = 0x7f0e0307;

  public static final int icon_dush_hsqvh946 = 0x7f0e0308;

  public static final int icon_dush_hukwg247 = 0x7f0e0309;

  public static final int icon_dush_hwixs156 = 0x7f0e030a;

  public static final int icon_dush_hxrhy153 = 0x7f0e030b;

  public static final int icon_dush_hycfq451 = 0x7f0e030c;

  public static final int icon_dush_hyltt250 = 0x7f0e030d;

  public static final int icon_dush_hywhh659 = 0x7f0e030e;

  public static final int icon_dush_iafag515 = 0x7f0e030f;

  public static final int icon_dush_ibooa8 = 0x7f0e0310;

  public static final int icon_dush_iccxt229 = 0x7f0e0311;

  public static final int icon_dush_idmdl148 = 0x7f0e0312;

  public static final int icon_dush_idnzh599 = 0x7f0e0313;

  public static final int icon_dush_idpdh906 = 0x7f0e0314;

  public static final int icon_dush_idtqd499 = 0x7f0e0315;

  public static final int icon_dush_idvkn710 = 0x7f0e0316;

  public static final int icon_dush_idysf887 = 0x7f0e0317;

  public static final int icon_dush_ifapv138 = 0x7f0e0318;

  public static final int icon_dush_ifuae862 = 0x7f0e0319;

  public static final int icon_dush_igmdn607 = 0x7f0e031a;

  public static final int icon_dush_ihiqg581 = 0x7f0e031b;

  public static final int icon_dush_ihiya56 = 0x7f0e031c;

  public static final int icon_dush_ihldp895 = 0x7f0e031d;

  public static final int icon_dush_iiedr775 = 0x7f0e031e;

  public static final int icon_dush_ijgcf684 = 0x7f0e031f;

  public static final int icon_dush_ijsao84 = 0x7f0e0320;

  public static final int icon_dush_imnpu213 = 0x7f0e0321;

  public static final int icon_dush_imxwv557 = 0x7f0e0322;

  public static final int icon_dush_inncu216 = 0x7f0e0323;

  public static final int icon_dush_inqhl971 = 0x7f0e0324;

  public static final int icon_dush_ioyhc731 = 0x7f0e0325;

  public static final int icon_dush_iqrga214 = 0x7f0e0326;

  public static final int icon_dush_iqthk152 = 0x7f0e0327;

  public static final int icon_dush_iqxba825 = 0x7f0e0328;

  public static final int icon_dush_islyw822 = 0x7f0e0329;

  public static final int icon_dush_issni226 = 0x7f0e032a;

  public static final int icon_dush_itewr219 = 0x7f0e032b;

  public static final int icon_dush_itfux106 = 0x7f0e032c;

  public static final int icon_dush_itjya55 = 0x7f0e032d;

  public static final int icon_dush_ituig357 = 0x7f0e032e;

  public static final int icon_dush_itxuu801 = 0x7f0e032f;

  public static final int icon_dush_ivcql240 = 0x7f0e0330;

  public static final int icon_dush_ivgbz730 = 0x7f0e0331;

  public static final int icon_dush_ivign66 = 0x7f0e0332;

  public static final int icon_dush_iwlem79 = 0x7f0e0333;

  public static final int icon_dush_ixbea1007 = 0x7f0e0334;

  public static final int icon_dush_ixevp928 = 0x7f0e0335;

  public static final int icon_dush_ixhgl540 = 0x7f0e0336;

  public static final int icon_dush_iyhoi358 = 0x7f0e0337;

  public static final int icon_dush_jaord979 = 0x7f0e0338;

  public static final int icon_dush_jbzlg747 = 0x7f0e0339;

  public static final int icon_dush_jccvy909 = 0x7f0e033a;

  public static final int icon_dush_jcilk417 = 0x7f0e033b;

  public static final int icon_dush_jcmeo529 = 0x7f0e033c;

  public static final int icon_dush_jdknb837 = 0x7f0e033d;

  public static final int icon_dush_jdtbn835 = 0x7f0e033e;

  public static final int icon_dush_jever709 = 0x7f0e033f;

  public static final int icon_dush_jhfqg220 = 0x7f0e0340;

  public static final int icon_dush_jhpgn932 = 0x7f0e0341;

  public static final int icon_dush_jidvg225 = 0x7f0e0342;

  public static final int icon_dush_jiola163 = 0x7f0e0343;

  public static final int icon_dush_jlelb490 = 0x7f0e0344;

  public static final int icon_dush_jljdv511 = 0x7f0e0345;

  public static final int icon_dush_jlkwg629 = 0x7f0e0346;

  public static final int icon_dush_jmane443 = 0x7f0e0347;

  /**
   * Four-digit trailing numbers sort the same way: icon_dush_jmgsi1004 (0x348) comes after
   * icon_dush_jmane443 (0x347), because "jmg" follows "jma".
   */
  public static final int icon_dush_jmgsi1004 = 0x7f0e0348;

  public static final int icon_dush_jmzal556 = 0x7f0e0349;

  public static final int icon_dush_jncni669 = 0x7f0e034a;

  public static final int icon_dush_jntbe904 = 0x7f0e034b;

  public static final int icon_dush_jojni939 = 0x7f0e034c;

  public static final int icon_dush_jooqz50 = 0x7f0e034d;

  public static final int icon_dush_jphsc523 = 0x7f0e034e;

  public static final int icon_dush_jpolg639 = 0x7f0e034f;

  public static final int icon_dush_jpqkv692 = 0x7f0e0350;

  public static final int icon_dush_jravx255 = 0x7f0e0351;

  public static final int icon_dush_jrxtl933 = 0x7f0e0352;

  public static final int icon_dush_jtukj15 = 0x7f0e0353;

  public static final int icon_dush_jukfl686 = 0x7f0e0354;

  public static final int icon_dush_juwxh99 = 0x7f0e0355;

  public static final int icon_dush_juxiy834 = 0x7f0e0356;

  public static final int icon_dush_jvbwz622 = 0x7f0e0357;

  public static final int icon_dush_jvnok10 = 0x7f0e0358;

  public static final int icon_dush_jvtjh793 = 0x7f0e0359;

  public static final int icon_dush_jwaoc779 = 0x7f0e035a;

  public static final int icon_dush_jwlxy345 = 0x7f0e035b;

  public static final int icon_dush_jwmkc192 = 0x7f0e035c;

  public static final int icon_dush_jzatg736 = 0x7f0e035d;

  public static final int icon_dush_jznxf858 = 0x7f0e035e;

  public static final int icon_dush_jzzlg302 = 0x7f0e035f;

  public static final int icon_dush_kaqhr631 = 0x7f0e0360;

  public static final int icon_dush_kbcoy27 = 0x7f0e0361;

  public static final int icon_dush_kbdmw248 = 0x7f0e0362;

  public static final int icon_dush_kbvqe560 = 0x7f0e0363;

  public static final int icon_dush_kcgkl518 = 0x7f0e0364;

  public static final int icon_dush_kgnhk93 = 0x7f0e0365;

  public static final int icon_dush_kgsvs884 = 0x7f0e0366;

  public static final int icon_dush_khuax118 = 0x7f0e0367;

  public static final int icon_dush_kihiu930 = 0x7f0e0368;

  public static final int icon_dush_kivzt429 = 0x7f0e0369;

  public static final int icon_dush_kjbrm671 = 0x7f0e036a;

  public static final int icon_dush_kjzxa121 = 0x7f0e036b;

  public static final int icon_dush_kkfbs6 = 0x7f0e036c;

  public static final int icon_dush_klooa989 = 0x7f0e036d;

  public static final int icon_dush_klzrq166 = 0x7f0e036e;

  public static final int icon_dush_kmdwa73 = 0x7f0e036f;

  public static final int icon_dush_korvj722 = 0x7f0e0370;

  public static final int icon_dush_kpelj211 = 0x7f0e0371;

  public static final int icon_dush_kquop769 = 0x7f0e0372;

  public static final int icon_dush_ksmyx22 = 0x7f0e0373;

  public static final int icon_dush_ksnep383 = 0x7f0e0374;

  public static final int icon_dush_ksnuw107 = 0x7f0e0375;

  public static final int icon_dush_ksrmp405 = 0x7f0e0376;

  public static final int icon_dush_ktfvo615 = 0x7f0e0377;

  public static final int icon_dush_ktzqx765 = 0x7f0e0378;

  public static final int icon_dush_kwkuz140 = 0x7f0e0379;

  public static final int icon_dush_kwwag49 = 0x7f0e037a;

  public static final int icon_dush_kwyzm60 = 0x7f0e037b;

  public static final int icon_dush_kxobj76 = 0x7f0e037c;

  public static final int icon_dush_kykpo420 = 0x7f0e037d;

  public static final int icon_dush_kzkxt351 = 0x7f0e037e;

  public static final int icon_dush_kzueo284 = 0x7f0e037f;

  public static final int icon_dush_lactp340 = 0x7f0e0380;

  public static final int icon_dush_lbcak672 = 0x7f0e0381;

  public static final int icon_dush_lbpgz296 = 0x7f0e0382;

  public static final int icon_dush_lbsrn117 = 0x7f0e0383;

  public static final int icon_dush_lcnar729 = 0x7f0e0384;

  public static final int icon_dush_lctcw63 = 0x7f0e0385;

  public static final int icon_dush_lcvrd693 = 0x7f0e0386;

  public static final int icon_dush_lgbox333 = 0x7f0e0387;

  public static final int icon_dush_lhsok389 = 0x7f0e0388;

  public static final int icon_dush_liwkv549 = 0x7f0e0389;

  public static final int icon_dush_ljqoo689 = 0x7f0e038a;

  public static final int icon_dush_lkgwg892 = 0x7f0e038b;

  public static final int icon_dush_lkoin321 = 0x7f0e038c;

  public static final int icon_dush_lkxje618 = 0x7f0e038d;

  public static final int icon_dush_lltmm577 = 0x7f0e038e;

  public static final int icon_dush_lmdaf57 = 0x7f0e038f;

  public static final int icon_dush_lmfmq36 = 0x7f0e0390;

  public static final int icon_dush_lmvsy608 = 0x7f0e0391;

  public static final int icon_dush_loedv797 = 0x7f0e0392;

  public static final int icon_dush_loqrn487 = 0x7f0e0393;

  public static final int icon_dush_lowfg412 = 0x7f0e0394;

  public static final int icon_dush_lrrlv670 = 0x7f0e0395;

  public static final int icon_dush_lrrus272 = 0x7f0e0396;

  public static final int icon_dush_lrwav905 = 0x7f0e0397;

  public static final int icon_dush_lsjwy589 = 0x7f0e0398;

  public static final int icon_dush_lsovd535 = 0x7f0e0399;

  public static final int icon_dush_lsudj850 = 0x7f0e039a;

  public static final int icon_dush_ltrzk999 = 0x7f0e039b;

  public static final int icon_dush_luszd188 = 0x7f0e039c;

  public static final int icon_dush_lvewm33 = 0x7f0e039d;

  public static final int icon_dush_lvjup627 = 0x7f0e039e;

  public static final int icon_dush_lwbap771 = 0x7f0e039f;

  public static final int icon_dush_lwezl617 = 0x7f0e03a0;

  public static final int icon_dush_lwpyx242 = 0x7f0e03a1;

  public static final int icon_dush_lxwlq81 = 0x7f0e03a2;

  public static final int icon_dush_lyeko612 = 0x7f0e03a3;

  public static final int icon_dush_lzave144 = 0x7f0e03a4;

  public static final int icon_dush_lzgfg668 = 0x7f0e03a5;

  public static final int icon_dush_lzhmr778 = 0x7f0e03a6;

  public static final int icon_dush_lznma446 = 0x7f0e03a7;

  public static final int icon_dush_lzoor558 = 0x7f0e03a8;

  public static final int icon_dush_lztpe170 = 0x7f0e03a9;

  public static final int icon_dush_mayxl583 = 0x7f0e03aa;

  public static final int icon_dush_mbftp318 = 0x7f0e03ab;

  public static final int icon_dush_mbhdt1012 = 0x7f0e03ac;

  public static final int icon_dush_mbuei737 = 0x7f0e03ad;

  public static final int icon_dush_mcrcq949 = 0x7f0e03ae;

  public static final int icon_dush_mdhfc51 = 0x7f0e03af;

  public static final int icon_dush_mdyhb469 = 0x7f0e03b0;

  public static final int icon_dush_mhgzw582 = 0x7f0e03b1;

  public static final int icon_dush_mhurg353 = 0x7f0e03b2;

  public static final int icon_dush_mletz783 = 0x7f0e03b3;

  public static final int icon_dush_mlybg491 = 0x7f0e03b4;

  public static final int icon_dush_mlyir176 = 0x7f0e03b5;

  public static final int icon_dush_mmupb206 = 0x7f0e03b6;

  public static final int icon_dush_mmwpz373 = 0x7f0e03b7;

  public static final int icon_dush_mofhw640 = 0x7f0e03b8;

  public static final int icon_dush_moqxk265 = 0x7f0e03b9;

  public static final int icon_dush_mpasz435 = 0x7f0e03ba;

  public static final int icon_dush_mpgku881 = 0x7f0e03bb;

  public static final int icon_dush_mqmax53 = 0x7f0e03bc;

  public static final int icon_dush_mqusi907 = 0x7f0e03bd;

  public static final int icon_dush_mrnur974 = 0x7f0e03be;

  public static final int icon_dush_msdbb396 = 0x7f0e03bf;

  public static final int icon_dush_mtpnr927 = 0x7f0e03c0;

  public static final int icon_dush_mvetf520 = 0x7f0e03c1;

  public static final int icon_dush_mwsav172 = 0x7f0e03c2;

  public static final int icon_dush_mxgxa37 = 0x7f0e03c3;

  public static final int icon_dush_mycke688 = 0x7f0e03c4;

  public static final int icon_dush_nabcr347 = 0x7f0e03c5;

  public static final int icon_dush_nbqjb870 = 0x7f0e03c6;

  public static final int icon_dush_nbsrq923 = 0x7f0e03c7;

  public static final int icon_dush_ncmgs699 = 0x7f0e03c8;

  public static final int icon_dush_neeax201 = 0x7f0e03c9;

  public static final int icon_dush_nersd239 = 0x7f0e03ca;

  public static final int icon_dush_ngfkx632 = 0x7f0e03cb;

  public static final int icon_dush_nghjz397 = 0x7f0e03cc;

  public static final int icon_dush_ngokt1009 = 0x7f0e03cd;

  public static final int icon_dush_ngwfg773 = 0x7f0e03ce;

  public static final int icon_dush_nhitk708 = 0x7f0e03cf;

  public static final int icon_dush_nhoxe988 = 0x7f0e03d0;

  public static final int icon_dush_nhqaq243 = 0x7f0e03d1;

  public static final int icon_dush_niatw364 = 0x7f0e03d2;

  public static final int icon_dush_niivr749 = 0x7f0e03d3;

  public static final int icon_dush_njpbx857 = 0x7f0e03d4;

  public static final int icon_dush_njtdy498 = 0x7f0e03d5;

  public static final int icon_dush_nkaye929 = 0x7f0e03d6;

  public static final int icon_dush_nlzkf421 = 0x7f0e03d7;

  public static final int icon_dush_nmnqg694 = 0x7f0e03d8;

  public static final int icon_dush_nmqxf235 = 0x7f0e03d9;

  public static final int icon_dush_nnuzo780 = 0x7f0e03da;

  public static final int icon_dush_nplij35 = 0x7f0e03db;

  public static final int icon_dush_npxfe752 = 0x7f0e03dc;

  public static final int icon_dush_npxkb119 = 0x7f0e03dd;

  public static final int icon_dush_nqljx516 = 0x7f0e03de;

  public static final int icon_dush_nqswb843 = 0x7f0e03df;

  public static final int icon_dush_nseil146 = 0x7f0e03e0;

  public static final int icon_dush_nsnnf958 = 0x7f0e03e1;

  public static final int icon_dush_nvkoy605 = 0x7f0e03e2;

  public static final int icon_dush_nwgkh579 = 0x7f0e03e3;

  public static final int icon_dush_nwmkw528 = 0x7f0e03e4;

  public static final int icon_dush_nybbe279 = 0x7f0e03e5;

  public static final int icon_dush_nyphr970 = 0x7f0e03e6;

  public static final int icon_dush_nzfeo965 = 0x7f0e03e7;

  public static final int icon_dush_nzpxs606 = 0x7f0e03e8;

  public static final int icon_dush_oadfv603 = 0x7f0e03e9;

  public static final int icon_dush_oaswc45 = 0x7f0e03ea;

  public static final int icon_dush_obprl839 = 0x7f0e03eb;

  public static final int icon_dush_ocxum759 = 0x7f0e03ec;

  public static final int icon_dush_odgmn899 = 0x7f0e03ed;

  public static final int icon_dush_oewyv5 = 0x7f0e03ee;

  public static final int icon_dush_ofaog449 = 0x7f0e03ef;

  public static final int icon_dush_ofxzj593 = 0x7f0e03f0;

  public static final int icon_dush_ogfnq876 = 0x7f0e03f1;

  public static final int icon_dush_ogmrz570 = 0x7f0e03f2;

  public static final int icon_dush_ognmg651 = 0x7f0e03f3;

  public static final int icon_dush_oiqru44 = 0x7f0e03f4;

  public static final int icon_dush_oiwms829 = 0x7f0e03f5;

  public static final int icon_dush_okmoh227 = 0x7f0e03f6;

  public static final int icon_dush_oldga149 = 0x7f0e03f7;

  public static final int icon_dush_olrpq961 = 0x7f0e03f8;

  public static final int icon_dush_olsti65 = 0x7f0e03f9;

  public static final int icon_dush_omxab665 = 0x7f0e03fa;

  public static final int icon_dush_onxoy298 = 0x7f0e03fb;

  public static final int icon_dush_oojqj14 = 0x7f0e03fc;

  public static final int icon_dush_ookqv934 = 0x7f0e03fd;

  public static final int icon_dush_orfgm867 = 0x7f0e03fe;

  public static final int icon_dush_orlwr754 = 0x7f0e03ff;

  public static final int icon_dush_orqer620 = 0x7f0e0400;

  public static final int icon_dush_ortxl299 = 0x7f0e0401;

  public static final int icon_dush_osjku155 = 0x7f0e0402;

  public static final int icon_dush_otuby434 = 0x7f0e0403;

  public static final int icon_dush_ovcjy537 = 0x7f0e0404;

  public static final int icon_dush_owffp116 = 0x7f0e0405;

  public static final int icon_dush_owohv809 = 0x7f0e0406;

  public static final int icon_dush_oxink316 = 0x7f0e0407;

  public static final int icon_dush_oxpcn90 = 0x7f0e0408;

  public static final int icon_dush_oyqze231 = 0x7f0e0409;

  public static final int icon_dush_ozlml395 = 0x7f0e040a;

  public static final int icon_dush_oznkd249 = 0x7f0e040b;

  public static final int icon_dush_ozuuv187 = 0x7f0e040c;

  public static final int icon_dush_pabvm328 = 0x7f0e040d;

  public static final int icon_dush_paoqn309 = 0x7f0e040e;

  public static final int icon_dush_pbtid852 = 0x7f0e040f;

  public static final int icon_dush_pcyja332 = 0x7f0e0410;

  public static final int icon_dush_pdfpn466 = 0x7f0e0411;

  public static final int icon_dush_pdpua848 = 0x7f0e0412;

  public static final int icon_dush_pdrbj553 = 0x7f0e0413;

  public static final int icon_dush_pegso147 = 0x7f0e0414;

  public static final int icon_dush_peixy293 = 0x7f0e0415;

  public static final int icon_dush_pekxu440 = 0x7f0e0416;

  public static final int icon_dush_pfjcl992 = 0x7f0e0417;

  public static final int icon_dush_pfouy179 = 0x7f0e0418;

  public static final int icon_dush_pfuux339 = 0x7f0e0419;

  public static final int icon_dush_pgsib204 = 0x7f0e041a;

  public static final int icon_dush_pgxkk476 = 0x7f0e041b;

  public static final int icon_dush_phihw399 = 0x7f0e041c;

  public static final int icon_dush_pixwt103 = 0x7f0e041d;

  public static final int icon_dush_pjscv990 = 0x7f0e041e;

  public static final int icon_dush_pjykf209 = 0x7f0e041f;

  public static final int icon_dush_pjzta436 = 0x7f0e0420;

  public static final int icon_dush_pkffj860 = 0x7f0e0421;

  public static final int icon_dush_pkjwm263 = 0x7f0e0422;

  public static final int icon_dush_pkubb712 = 0x7f0e0423;

  public static final int icon_dush_pkvyg649 = 0x7f0e0424;

  public static final int icon_dush_pmfbn753 = 0x7f0e0425;

  public static final int icon_dush_pnika900 = 0x7f0e0426;

  public static final int icon_dush_pnqpk495 = 0x7f0e0427;

  public static final int icon_dush_pnzhr493 = 0x7f0e0428;

  public static final int icon_dush_poapg981 = 0x7f0e0429;

  public static final int icon_dush_ppsrj924 = 0x7f0e042a;

  public static final int icon_dush_ppxis467 = 0x7f0e042b;

  public static final int icon_dush_pqrod74 = 0x7f0e042c;

  public static final int icon_dush_pshua326 = 0x7f0e042d;

  public static final int icon_dush_psqqe26 = 0x7f0e042e;

  /**
   * icon_dush_ptsbb1013 (0x42f) follows icon_dush_psqqe26 (0x42e): 't' comes after 's' in the
   * letters, whatever the numbers.
   */
  public static final int icon_dush_ptsbb1013 = 0x7f0e042f;

  public static final int icon_dush_puevi251 = 0x7f0e0430;

  public static final int icon_dush_pugst374 = 0x7f0e0431;

  public static final int icon_dush_punmq182 = 0x7f0e0432;

  public static final int icon_dush_purnb897 = 0x7f0e0433;

  public static final int icon_dush_puttb787 = 0x7f0e0434;

  public static final int icon_dush_pvgzr703 = 0x7f0e0435;

  public static final int icon_dush_pvhsx677 = 0x7f0e0436;

  public static final int icon_dush_pvuak956 = 0x7f0e0437;

  public static final int icon_dush_pxlla313 = 0x7f0e0438;

  public static final int icon_dush_pxomq71 = 0x7f0e0439;

  public static final int icon_dush_pzdep573 = 0x7f0e043a;

  public static final int icon_dush_pznck937 = 0x7f0e043b;

  public static final int icon_dush_qalhb791 = 0x7f0e043c;

  public static final int icon_dush_qaujo652 = 0x7f0e043d;

  public static final int icon_dush_qavsd526 = 0x7f0e043e;

  public static final int icon_dush_qbtuc633 = 0x7f0e043f;

  public static final int icon_dush_qdkgh88 = 0x7f0e0440;

  public static final int icon_dush_qdptr312 = 0x7f0e0441;

  public static final int icon_dush_qfgba760 = 0x7f0e0442;

  public static final int icon_dush_qhkpd416 = 0x7f0e0443;

  public static final int icon_dush_qhpff212 = 0x7f0e0444;

  public static final int icon_dush_qirtc742 = 0x7f0e0445;

  public static final int icon_dush_qiute706 = 0x7f0e0446;

  public static final int icon_dush_qjclk566 = 0x7f0e0447;

  public static final int icon_dush_qkdnh160 = 0x7f0e0448;

  public static final int icon_dush_qkfnm129 = 0x7f0e0449;

  public static final int icon_dush_qkftq756 = 0x7f0e044a;

  public static final int icon_dush_qkpsp185 = 0x7f0e044b;

  public static final int icon_dush_qkpzp367 = 0x7f0e044c;

  public static final int icon_dush_qkqay630 = 0x7f0e044d;

  public static final int icon_dush_qlowd532 = 0x7f0e044e;

  public static final int icon_dush_qloyx794 = 0x7f0e044f;

  public static final int icon_dush_qmsap667 = 0x7f0e0450;

  public static final int icon_dush_qmvwm680 = 0x7f0e0451;

  public static final int icon_dush_qnmvj509 = 0x7f0e0452;

  public static final int icon_dush_qoxfs643 = 0x7f0e0453;

  public static final int icon_dush_qpjnq805 = 0x7f0e0454;

  public static final int icon_dush_qpksq527 = 0x7f0e0455;

  public static final int icon_dush_qpnqh125 = 0x7f0e0456;

  public static final int icon_dush_qqiyy92 = 0x7f0e0457;

  public static final int icon_dush_qraeb472 = 0x7f0e0458;

  public static final int icon_dush_qsden552 = 0x7f0e0459;

  public static final int icon_dush_qsuft824 = 0x7f0e045a;

  public static final int icon_dush_qtadw330 = 0x7f0e045b;

  public static final int icon_dush_qtbxy112 = 0x7f0e045c;

  public static final int icon_dush_qtoud842 = 0x7f0e045d;

  public static final int icon_dush_qtpif789 = 0x7f0e045e;

  public static final int icon_dush_qttqn945 = 0x7f0e045f;

  public static final int icon_dush_qumwx658 = 0x7f0e0460;

  public static final int icon_dush_qvddm875 = 0x7f0e0461;

  public static final int icon_dush_qvevt241 = 0x7f0e0462;

  public static final int icon_dush_qwceg569 = 0x7f0e0463;

  public static final int icon_dush_qwkhn460 = 0x7f0e0464;

  public static final int icon_dush_qwqdp954 = 0x7f0e0465;

  public static final int icon_dush_qwqwm61 = 0x7f0e0466;

  public static final int icon_dush_qxfuz375 = 0x7f0e0467;

  public static final int icon_dush_qxjxo975 = 0x7f0e0468;

  public static final int icon_dush_qxppi647 = 0x7f0e0469;

  public static final int icon_dush_qyoki845 = 0x7f0e046a;

  public static final int icon_dush_qyoqg678 = 0x7f0e046b;

  public static final int icon_dush_qypsz601 = 0x7f0e046c;

  public static final int icon_dush_qyqpb122 = 0x7f0e046d;

  public static final int icon_dush_radhs871 = 0x7f0e046e;

  public static final int icon_dush_ravnt189 = 0x7f0e046f;

  public static final int icon_dush_rbtmp543 = 0x7f0e0470;

  public static final int icon_dush_rcdyh502 = 0x7f0e0471;

  public static final int icon_dush_rchzb300 = 0x7f0e0472;

  public static final int icon_dush_rckry508 = 0x7f0e0473;

  public static final int icon_dush_rcnzj386 = 0x7f0e0474;

  public static final int icon_dush_rcrjm1011 = 0x7f0e0475;

  public static final int icon_dush_rdfpz983 = 0x7f0e0476;

  public static final int icon_dush_rdlec650 = 0x7f0e0477;

  public static final int icon_dush_rdpyb109 = 0x7f0e0478;

  public static final int icon_dush_rdyky614 = 0x7f0e0479;

  public static final int icon_dush_regpz926 = 0x7f0e047a;

  public static final int icon_dush_rfcmp891 = 0x7f0e047b;

  public static final int icon_dush_rfcvg662 = 0x7f0e047c;

  public static final int icon_dush_riawg723 = 0x7f0e047d;

  public static final int icon_dush_rioax427 = 0x7f0e047e;

  public static final int icon_dush_ripvi776 = 0x7f0e047f;

  public static final int icon_dush_riwpk407 = 0x7f0e0480;

  public static final int icon_dush_rkaoq292 = 0x7f0e0481;

  public static final int icon_dush_rllez120 = 0x7f0e0482;

  public static final int icon_dush_rmhro82 = 0x7f0e0483;

  public static final int icon_dush_rmwsn996 = 0x7f0e0484;

  public static final int icon_dush_rmyey349 = 0x7f0e0485;

  public static final int icon_dush_rnnuw705 = 0x7f0e0486;

  public static final int icon_dush_rnvhf378 = 0x7f0e0487;

  public static final int icon_dush_rojzu96 = 0x7f0e0488;

  public static final int icon_dush_rotph184 = 0x7f0e0489;

  public static final int icon_dush_rouwl159 = 0x7f0e048a;

  public static final int icon_dush_rpafv173 = 0x7f0e048b;

  public static final int icon_dush_rphag623 = 0x7f0e048c;

  public static final int icon_dush_rpjhy912 = 0x7f0e048d;

  public static final int icon_dush_rsnpw646 = 0x7f0e048e;

  public static final int icon_dush_ruewt718 = 0x7f0e048f;

  public static final int icon_dush_rumbt180 = 0x7f0e0490;

  public static final int icon_dush_ruzvr288 = 0x7f0e0491;

  public static final int icon_dush_rycvk963 = 0x7f0e0492;

  public static final int icon_dush_rydnv131 = 0x7f0e0493;

  public static final int icon_dush_ryomt524 = 0x7f0e0494;

  public static final int icon_dush_rzhit164 = 0x7f0e0495;

  public static final int icon_dush_rzwve41 = 0x7f0e0496;

  public static final int icon_dush_sakgh100 = 0x7f0e0497;

  public static final int icon_dush_sakwe479 = 0x7f0e0498;

  public static final int icon_dush_sarrg331 = 0x7f0e0499;

  public static final int icon_dush_sathg574 = 0x7f0e049a;

  public static final int icon_dush_sbyaf873 = 0x7f0e049b;

  public static final int icon_dush_scmqi564 = 0x7f0e049c;

  public static final int icon_dush_sdglc855 = 0x7f0e049d;

  public static final int icon_dush_semkj595 = 0x7f0e049e;

  public static final int icon_dush_sfjsz815 = 0x7f0e049f;

  public static final int icon_dush_sgfky89 = 0x7f0e04a0;

  public static final int icon_dush_sgspm401 = 0x7f0e04a1;

  public static final int icon_dush_sgxts865 = 0x7f0e04a2;

  public static final int icon_dush_shbqf995 = 0x7f0e04a3;

  public static final int icon_dush_shceq197 = 0x7f0e04a4;

  public static final int icon_dush_shexw847 = 0x7f0e04a5;

  public static final int icon_dush_sihui635 = 0x7f0e04a6;

  public static final int icon_dush_sjalb68 = 0x7f0e04a7;

  public static final int icon_dush_sjsmi539 = 0x7f0e04a8;

  public static final int icon_dush_sjxsf638 = 0x7f0e04a9;

  public static final int icon_dush_sktdq977 = 0x7f0e04aa;

  public static final int icon_dush_slrsy411 = 0x7f0e04ab;

  public static final int icon_dush_smaui320 = 0x7f0e04ac;

  public static final int icon_dush_smtce545 = 0x7f0e04ad;

  public static final int icon_dush_sojpv733 = 0x7f0e04ae;

  public static final int icon_dush_spjov890 = 0x7f0e04af;

  public static final int icon_dush_sqsfm301 = 0x7f0e04b0;

  public static final int icon_dush_sraut105 = 0x7f0e04b1;

  public static final int icon_dush_ssgsw751 = 0x7f0e04b2;

  public static final int icon_dush_ssrtj908 = 0x7f0e04b3;

  public static final int icon_dush_ssvsx97 = 0x7f0e04b4;

  public static final int icon_dush_stjfh740 = 0x7f0e04b5;

  public static final int icon_dush_stuta869 = 0x7f0e04b6;

  public static final int icon_dush_stzve648 = 0x7f0e04b7;

  public static final int icon_dush_subyq868 = 0x7f0e04b8;

  public static final int icon_dush_suiin25 = 0x7f0e04b9;

  public static final int icon_dush_svath142 = 0x7f0e04ba;

  public static final int icon_dush_svgkc354 = 0x7f0e04bb;

  public static final int icon_dush_svkau844 = 0x7f0e04bc;

  public static final int icon_dush_swdbq953 = 0x7f0e04bd;

  public static final int icon_dush_swjdj682 = 0x7f0e04be;

  public static final int icon_dush_sxnpe728 = 0x7f0e04bf;

  public static final int icon_dush_syjhc655 = 0x7f0e04c0;

  public static final int icon_dush_sywar205 = 0x7f0e04c1;

  public static final int icon_dush_tbfcp477 = 0x7f0e04c2;

  public static final int icon_dush_tbwph134 = 0x7f0e04c3;

  public static final int icon_dush_tdelo40 = 0x7f0e04c4;

  public static final int icon_dush_tdhyp696 = 0x7f0e04c5;

  public static final int icon_dush_telsl676 = 0x7f0e04c6;

  public static final int icon_dush_teswb244 = 0x7f0e04c7;

  public static final int icon_dush_tetyb202 = 0x7f0e04c8;

  public static final int icon_dush_tfvwy195 = 0x7f0e04c9;

  public static final int icon_dush_tggdc951 = 0x7f0e04ca;

  public static final int icon_dush_tgntb915 = 0x7f0e04cb;

  public static final int icon_dush_tgrfl371 = 0x7f0e04cc;

  public static final int icon_dush_tgucr551 = 0x7f0e04cd;

  public static final int icon_dush_thili108 = 0x7f0e04ce;

  public static final int icon_dush_tjbvm281 = 0x7f0e04cf;

  public static final int icon_dush_tjetw259 = 0x7f0e04d0;

  public static final int icon_dush_tjppl474 = 0x7f0e04d1;

  public static final int icon_dush_tkhal346 = 0x7f0e04d2;

  public static final int icon_dush_tksqb976 = 0x7f0e04d3;

  public static final int icon_dush_tmbjy20 = 0x7f0e04d4;

  public static final int icon_dush_tmkgm586 = 0x7f0e04d5;

  public static final int icon_dush_tmwxj441 = 0x7f0e04d6;

  public static final int icon_dush_tmzdg442 = 0x7f0e04d7;

  public static final int icon_dush_tnfsc110 = 0x7f0e04d8;

  public static final int icon_dush_tnfxg305 = 0x7f0e04d9;

  public static final int icon_dush_tnget285 = 0x7f0e04da;

  public static final int icon_dush_tngnq75 = 0x7f0e04db;

  public static final int icon_dush_tnubd510 = 0x7f0e04dc;

  public static final int icon_dush_tqbil445 = 0x7f0e04dd;

  public static final int icon_dush_tqsdo233 = 0x7f0e04de;

  public static final int icon_dush_ttnne833 = 0x7f0e04df;

  public static final int icon_dush_tupzf431 = 0x7f0e04e0;

  public static final int icon_dush_tuwne130 = 0x7f0e04e1;

  public static final int icon_dush_tveki702 = 0x7f0e04e2;

  public static final int icon_dush_tvwcp544 = 0x7f0e04e3;

  public static final int icon_dush_txetr137 = 0x7f0e04e4;

  public static final int icon_dush_tximn1001 = 0x7f0e04e5;

  public static final int icon_dush_tzcmv43 = 0x7f0e04e6;

  public static final int icon_dush_tzpoc1006 = 0x7f0e04e7;

  public static final int icon_dush_tzuec572 = 0x7f0e04e8;

  public static final int icon_dush_uarog481 = 0x7f0e04e9;

  public static final int icon_dush_ucfuj404 = 0x7f0e04ea;

  public static final int icon_dush_udvoj141 = 0x7f0e04eb;

  public static final int icon_dush_uejyt894 = 0x7f0e04ec;

  public static final int icon_dush_ufxjd19 = 0x7f0e04ed;

  public static final int icon_dush_ugjom874 = 0x7f0e04ee;

  public static final int icon_dush_uhdlz935 = 0x7f0e04ef;

  public static final int icon_dush_uhdug856 = 0x7f0e04f0;

  public static final int icon_dush_ujzpo280 = 0x7f0e04f1;

  public static final int icon_dush_ukluw984 = 0x7f0e04f2;

  public static final int icon_dush_ukzik563 = 0x7f0e04f3;

  public static final int icon_dush_unoqw264 = 0x7f0e04f4;

  public static final int icon_dush_unzqd409 = 0x7f0e04f5;

  public static final int icon_dush_uodje819 = 0x7f0e04f6;

  public static final int icon_dush_uopvj415 = 0x7f0e04f7;

  public static final int icon_dush_urtoi158 = 0x7f0e04f8;

  public static final int icon_dush_urukb133 = 0x7f0e04f9;

  public static final int icon_dush_uselp234 = 0x7f0e04fa;

  public static final int icon_dush_usyqb916 = 0x7f0e04fb;

  public static final int icon_dush_uudof531 = 0x7f0e04fc;

  public static final int icon_dush_uvgfw123 = 0x7f0e04fd;

  public static final int icon_dush_uvgup222 = 0x7f0e04fe;

  public static final int icon_dush_uwywg488 = 0x7f0e04ff;

  public static final int icon_dush_uxwoa408 = 0x7f0e0500;

  public static final int icon_dush_uypeb252 = 0x7f0e0501;

  public static final int icon_dush_varyz512 = 0x7f0e0502;

  public static final int icon_dush_vbajq271 = 0x7f0e0503;

  public static final int icon_dush_vbkpp261 = 0x7f0e0504;

  public static final int icon_dush_vbrac541 = 0x7f0e0505;

  public static final int icon_dush_vbrop585 = 0x7f0e0506;

  public static final int icon_dush_vcgxt275 = 0x7f0e0507;

  public static final int icon_dush_veoey817 = 0x7f0e0508;

  public static final int icon_dush_vfccg872 = 0x7f0e0509;

  public static final int icon_dush_vfiqm885 = 0x7f0e050a;

  public static final int icon_dush_vflpt804 = 0x7f0e050b;

  public static final int icon_dush_vfzng743 = 0x7f0e050c;

  public static final int icon_dush_vjdon208 = 0x7f0e050d;

  public static final int icon_dush_vjoqn594 = 0x7f0e050e;

  public static final int icon_dush_vjvzz262 = 0x7f0e050f;

  public static final int icon_dush_vjygg802 = 0x7f0e0510;

  public static final int icon_dush_vjyxk1005 = 0x7f0e0511;

  public static final int icon_dush_vkyez327 = 0x7f0e0512;

  public static final int icon_dush_vlduj376 = 0x7f0e0513;

  public static final int icon_dush_vlntn380 = 0x7f0e0514;

  public static final int icon_dush_vloef256 = 0x7f0e0515;

  public static final int icon_dush_vmqnu496 = 0x7f0e0516;

  public static final int icon_dush_vnxxd851 = 0x7f0e0517;

  public static final int icon_dush_volhx613 = 0x7f0e0518;

  public static final int icon_dush_vqhwb306 = 0x7f0e0519;

  public static final int icon_dush_vqvaj183 = 0x7f0e051a;

  public static final int icon_dush_vqwfh657 = 0x7f0e051b;

  public static final int icon_dush_vrfas253 = 0x7f0e051c;

  public static final int icon_dush_vtdkt450 = 0x7f0e051d;

  public static final int icon_dush_vucwo497 = 0x7f0e051e;

  public static final int icon_dush_vudzr701 = 0x7f0e051f;

  public static final int icon_dush_vuoxs598 = 0x7f0e0520;

  public static final int icon_dush_vwudg4 = 0x7f0e0521;

  public static final int icon_dush_vwvit533 = 0x7f0e0522;

  public static final int icon_dush_vxsbu611 = 0x7f0e0523;

  public static final int icon_dush_vxslc948 = 0x7f0e0524;

  public static final int icon_dush_vxvur782 = 0x7f0e0525;

  public static final int icon_dush_vyeic654 = 0x7f0e0526;

  public static final int icon_dush_vzeiz704 = 0x7f0e0527;

  public static final int icon_dush_vztyz968 = 0x7f0e0528;

  public static final int icon_dush_vzxha207 = 0x7f0e0529;

  public static final int icon_dush_wadgg444 = 0x7f0e052a;

  public static final int icon_dush_waogc196 = 0x7f0e052b;

  public static final int icon_dush_wbfly362 = 0x7f0e052c;

  public static final int icon_dush_wbzax372 = 0x7f0e052d;

  public static final int icon_dush_wcdmv377 = 0x7f0e052e;

  public static final int icon_dush_wcytn982 = 0x7f0e052f;

  public static final int icon_dush_wdytd28 = 0x7f0e0530;

  public static final int icon_dush_weabl64 = 0x7f0e0531;

  public static final int icon_dush_wegzc547 = 0x7f0e0532;

  public static final int icon_dush_whrrl642 = 0x7f0e0533;

  public static final int icon_dush_wilwv165 = 0x7f0e0534;

  public static final int icon_dush_wimow273 = 0x7f0e0535;

  public static final int icon_dush_wiulm290 = 0x7f0e0536;

  public static final int icon_dush_wlquf777 = 0x7f0e0537;

  public static final int icon_dush_wmdin715 = 0x7f0e0538;

  public static final int icon_dush_wmgvf768 = 0x7f0e0539;

  public static final int icon_dush_wmpdl840 = 0x7f0e053a;

  public static final int icon_dush_wmyum254 = 0x7f0e053b;

  public static final int icon_dush_wnsma287 = 0x7f0e053c;

  public static final int icon_dush_wntid950 = 0x7f0e053d;

  public static final int icon_dush_wosiv38 = 0x7f0e053e;

  public static final int icon_dush_wovan365 = 0x7f0e053f;

  public static final int icon_dush_wpldm492 = 0x7f0e0540;

  public static final int icon_dush_wqlci139 = 0x7f0e0541;

  public static final int icon_dush_wrqrq820 = 0x7f0e0542;

  public static final int icon_dush_wrswz193 = 0x7f0e0543;

  public static final int icon_dush_wrvpv725 = 0x7f0e0544;

  public static final int icon_dush_wrwsq580 = 0x7f0e0545;

  public static final int icon_dush_wrxxr896 = 0x7f0e0546;

  public static final int icon_dush_wrydx717 = 0x7f0e0547;

  public static final int icon_dush_wsdtc224 = 0x7f0e0548;

  public static final int icon_dush_wtnci550 = 0x7f0e0549;

  public static final int icon_dush_wtuoa191 = 0x7f0e054a;

  public static final int icon_dush_wtvam480 = 0x7f0e054b;

  public static final int icon_dush_wuqqj448 = 0x7f0e054c;

  public static final int icon_dush_wuxvt1 = 0x7f0e054d;

  public static final int icon_dush_wwwkq257 = 0x7f0e054e;

  public static final int icon_dush_wxari978 = 0x7f0e054f;

  public static final int icon_dush_wxgze315 = 0x7f0e0550;

  public static final int icon_dush_wxhyt993 = 0x7f0e0551;

  public static final int icon_dush_wxmgb381 = 0x7f0e0552;

  public static final int icon_dush_wxqxf319 = 0x7f0e0553;

  public static final int icon_dush_wxxua42 = 0x7f0e0554;

  public static final int icon_dush_wyjwd30 = 0x7f0e0555;

  public static final int icon_dush_wzdph889 = 0x7f0e0556;

  public static final int icon_dush_xaojt517 = 0x7f0e0557;

  public static final int icon_dush_xbhqo720 = 0x7f0e0558;

  public static final int icon_dush_xcsfv325 = 0x7f0e0559;

  public static final int icon_dush_xdoqg690 = 0x7f0e055a;

  public static final int icon_dush_xeokb168 = 0x7f0e055b;

  public static final int icon_dush_xfgba98 = 0x7f0e055c;

  public static final int icon_dush_xfodx592 = 0x7f0e055d;

  public static final int icon_dush_xfrfx291 = 0x7f0e055e;

  public static final int icon_dush_xfvml687 = 0x7f0e055f;

  public static final int icon_dush_xfzpe538 = 0x7f0e0560;

  public static final int icon_dush_xggsw944 = 0x7f0e0561;

  public static final int icon_dush_xghqa124 = 0x7f0e0562;

  public static final int icon_dush_xgwxd91 = 0x7f0e0563;

  public static final int icon_dush_xhcoe83 = 0x7f0e0564;

  public static final int icon_dush_xhzzu525 = 0x7f0e0565;

  public static final int icon_dush_xihga13 = 0x7f0e0566;

  public static final int icon_dush_xjvvu1003 = 0x7f0e0567;

  public static final int icon_dush_xkcae17 = 0x7f0e0568;

  public static final int icon_dush_xkkgr883 = 0x7f0e0569;

  public static final int icon_dush_xknvk359 = 0x7f0e056a;

  public static final int icon_dush_xmisd422 = 0x7f0e056b;

  public static final int icon_dush_xmskg379 = 0x7f0e056c;

  public static final int icon_dush_xnenv23 = 0x7f0e056d;

  public static final int icon_dush_xnojz879 = 0x7f0e056e;

  public static final int icon_dush_xokwe438 = 0x7f0e056f;

  public static final int icon_dush_xsrhv519 = 0x7f0e0570;

  public static final int icon_dush_xsrid571 = 0x7f0e0571;

  public static final int icon_dush_xsvcc69 = 0x7f0e0572;

  public static final int icon_dush_xszbz276 = 0x7f0e0573;

  public static final int icon_dush_xwbrh880 = 0x7f0e0574;

  public static final int icon_dush_xwfsz341 = 0x7f0e0575;

  public static final int icon_dush_xxbnv394 = 0x7f0e0576;

  public static final int icon_dush_xxmrk734 = 0x7f0e0577;

  public static final int icon_dush_xxscu846 = 0x7f0e0578;

  public static final int icon_dush_xyrmb841 = 0x7f0e0579;

  public static final int icon_dush_xyylv600 = 0x7f0e057a;

  public static final int icon_dush_xzwwg485 = 0x7f0e057b;

  public static final int icon_dush_yazgu464 = 0x7f0e057c;

  public static final int icon_dush_ycspt387 = 0x7f0e057d;

  public static final int icon_dush_ydifi955 = 0x7f0e057e;

  public static final int icon_dush_yeedj136 = 0x7f0e057f;

  public static final int icon_dush_yeemc786 = 0x7f0e0580;

  public static final int icon_dush_yhgek24 = 0x7f0e0581;

  public static final int icon_dush_yhnoy113 = 0x7f0e0582;

  public static final int icon_dush_yhumf418 = 0x7f0e0583;

  public static final int icon_dush_yikly969 = 0x7f0e0584;

  public static final int icon_dush_yjccv695 = 0x7f0e0585;

  public static final int icon_dush_yjxtu641 = 0x7f0e0586;

  public static final int icon_dush_ykvbo423 = 0x7f0e0587;

  public static final int icon_dush_ylqui590 = 0x7f0e0588;

  public static final int icon_dush_ymeex47 = 0x7f0e0589;

  public static final int icon_dush_ymzlh102 = 0x7f0e058a;

  public static final int icon_dush_ynniu997 = 0x7f0e058b;

  public static final int icon_dush_ynstk215 = 0x7f0e058c;

  public static final int icon_dush_yoibf774 = 0x7f0e058d;

  public static final int icon_dush_yoods972 = 0x7f0e058e;

  public static final int icon_dush_ypoeb274 = 0x7f0e058f;

  public static final int icon_dush_ypvfm494 = 0x7f0e0590;

  public static final int icon_dush_yqxaj750 = 0x7f0e0591;

  public static final int icon_dush_yrxmd392 = 0x7f0e0592;

  public static final int icon_dush_ysrev1010 = 0x7f0e0593;

  public static final int icon_dush_yssph132 = 0x7f0e0594;

  public static final int icon_dush_ystma426 = 0x7f0e0595;

  public static final int icon_dush_yuhme826 = 0x7f0e0596;

  public static final int icon_dush_yumuk998 = 0x7f0e0597;

  public static final int icon_dush_yvbme602 = 0x7f0e0598;

  public static final int icon_dush_yvkzs673 = 0x7f0e0599;

  public static final int icon_dush_yvtsu755 = 0x7f0e059a;

  public static final int icon_dush_ywiqi877 = 0x7f0e059b;

  public static final int icon_dush_ywjzp534 = 0x7f0e059c;

  public static final int icon_dush_ywmpi500 = 0x7f0e059d;

  public static final int icon_dush_yxdwv9 = 0x7f0e059e;

  public static final int icon_dush_yxgct323 = 0x7f0e059f;

  public static final int icon_dush_yxptt555 = 0x7f0e05a0;

  public static final int icon_dush_yylnh913 = 0x7f0e05a1;

  public static final int icon_dush_yzqqa463 = 0x7f0e05a2;

  public static final int icon_dush_zbroh966 = 0x7f0e05a3;

  public static final int icon_dush_zcmte964 = 0x7f0e05a4;

  public static final int icon_dush_zdabo456 = 0x7f0e05a5;

  public static final int icon_dush_zddfg911 = 0x7f0e05a6;

  public static final int icon_dush_zdrvg739 = 0x7f0e05a7;

  public static final int icon_dush_zemof952 = 0x7f0e05a8;

  public static final int icon_dush_zfhwt973 = 0x7f0e05a9;

  public static final int icon_dush_zfijk663 = 0x7f0e05aa;

  public static final int icon_dush_zgpek628 = 0x7f0e05ab;

  public static final int icon_dush_zjdox697 = 0x7f0e05ac;

  public static final int icon_dush_zmino816 = 0x7f0e05ad;

  public static final int icon_dush_zmkrs338 = 0x7f0e05ae;

  public static final int icon_dush_zmxpq143 = 0x7f0e05af;

  public static final int icon_dush_zmyqy588 = 0x7f0e05b0;

  public static final int icon_dush_znnim31 = 0x7f0e05b1;

  public static final int icon_dush_znpqr78 = 0x7f0e05b2;

  public static final int icon_dush_zpmve67 = 0x7f0e05b3;

  public static final int icon_dush_zsigh128 = 0x7f0e05b4;

  public static final int icon_dush_zskma46 = 0x7f0e05b5;

  public static final int icon_dush_zusdh199 = 0x7f0e05b6;

  public static final int icon_dush_zusye419 = 0x7f0e05b7;

  public static final int icon_dush_zwnfs800 = 0x7f0e05b8;

  public static final int icon_dush_zxqkv334 = 0x7f0e05b9;

  public static final int icon_dush_zxwmy111 = 0x7f0e05ba;

  public static final int icon_dush_zypxk433 = 0x7f0e05bb;

  /**
   * This is the last icon_dush_ entry, at 0x5bc. The next name, icon_dynamic_ablum_delete, sorts
   * after it because "dush" comes before "dyna" ('u' before 'y'), and it takes 0x5bd.
   */
  public static final int icon_dush_zzqha803 = 0x7f0e05bc;

  public static final int icon_dynamic_ablum_delete = 0x7f0e05bd;

  public static final int icon_dynamic_audio = 0x7f0e05be;

  public static final int icon_dynamic_auth = 0x7f0e05bf;

  public static final int icon_dynamic_camera = 0x7f0e05c0;

  public static final int icon_dynamic_comment = 0x7f0e05c1;

  public static final int icon_dynamic_comment_tip_close = 0x7f0e05c2;

  public static final int icon_dynamic_delete = 0x7f0e05c3;

  public static final int icon_dynamic_empty = 0x7f0e05c4;

  public static final int icon_dynamic_issue = 0x7f0e05c5;

  public static final int icon_dynamic_like = 0x7f0e05c6;

  public static final int icon_dynamic_more = 0x7f0e05c7;

  public static final int icon_dynamic_new_peple = 0x7f0e05c8;

  public static final int icon_dynamic_unlike = 0x7f0e05c9;

  public static final int icon_dynamic_video = 0x7f0e05ca;

  public static final int icon_dynamic_video_play = 0x7f0e05cb;

  public static final int icon_dynamic_watch = 0x7f0e05cc;

  public static final int icon_edit = 0x7f0e05cd;

  public static final int icon_edit_audio_remark_k = 0x7f0e05ce;

  public static final int icon_edit_avatar_warning_cyt = 0x7f0e05cf;

  public static final int icon_edit_complete_cyt = 0x7f0e05d0;

  public static final int icon_edit_cover_video_play_cyt = 0x7f0e05d1;

  public static final int icon_edit_cyt = 0x7f0e05d2;

  public static final int icon_edit_profile = 0x7f0e05d3;

  public static final int icon_edit_profile_auth = 0x7f0e05d4;

  public static final int icon_editinfo_noaudio_cyt = 0x7f0e05d5;

  public static final int icon_effects = 0x7f0e05d6;

  public static final int icon_effects_vdc = 0x7f0e05d7;

  public static final int icon_emoticon_delete = 0x7f0e05d8;

  public static final int icon_empty_topic_square_kiwi = 0x7f0e05d9;

  public static final int icon_error_front_cyt = 0x7f0e05da;

  public static final int icon_error_head_cyt = 0x7f0e05db;

  public static final int icon_error_post_cyt = 0x7f0e05dc;

  public static final int icon_exit_icon = 0x7f0e05dd;

  public static final int icon_expression = 0x7f0e05de;

  public static final int icon_extension_audio = 0x7f0e05df;

  public static final int icon_extension_camera = 0x7f0e05e0;

  public static final int icon_extension_gift = 0x7f0e05e1;

  public static final int icon_extension_image = 0x7f0e05e2;

  public static final int icon_extension_redpacket = 0x7f0e05e3;

  public static final int icon_extension_topics = 0x7f0e05e4;

  public static final int icon_extension_video = 0x7f0e05e5;

  public static final int icon_fail_contribution_avatar = 0x7f0e05e6;

  public static final int icon_family_ignore = 0x7f0e05e7;

  public static final int icon_family_invitation_bg = 0x7f0e05e8;

  public static final int icon_family_invite = 0x7f0e05e9;

  public static final int icon_family_memer_num = 0x7f0e05ea;

  public static final int icon_family_rank_one = 0x7f0e05eb;

  public static final int icon_family_rank_three = 0x7f0e05ec;

  public static final int icon_family_rank_two = 0x7f0e05ed;

  public static final int icon_family_upgrade_title = 0x7f0e05ee;

  public static final int icon_fast_reply_more = 0x7f0e05ef;

  public static final int icon_fast_reply_tip = 0x7f0e05f0;

  public static final int icon_filtrate = 0x7f0e05f1;

  public static final int icon_finish_avatar_bg = 0x7f0e05f2;

  public static final int icon_finish_title = 0x7f0e05f3;

  public static final int icon_finish_unread = 0x7f0e05f4;

  public static final int icon_finish_voice_room_empty = 0x7f0e05f5;

  public static final int icon_first_recharge_close = 0x7f0e05f6;

  public static final int icon_first_recharge_guide_kiwi = 0x7f0e05f7;

  public static final int icon_first_recharge_top = 0x7f0e05f8;

  public static final int icon_firstrecharge_alipay = 0x7f0e05f9;

  public static final int icon_firstrecharge_btn_center = 0x7f0e05fa;

  public static final int icon_firstrecharge_btn_left = 0x7f0e05fb;

  public static final int icon_firstrecharge_btn_right = 0x7f0e05fc;

  public static final int icon_firstrecharge_btn_select = 0x7f0e05fd;

  public static final int icon_firstrecharge_wechatpay = 0x7f0e05fe;

  public static final int icon_float_audio = 0x7f0e05ff;

  public static final int icon_follow = 0x7f0e0600;

  public static final int icon_follow_live_empty = 0x7f0e0601;

  public static final int icon_follow_user_transition_cyt = 0x7f0e0602;

  public static final int icon_fortune_default_box = 0x7f0e0603;

  public static final int icon_fortune_default_content = 0x7f0e0604;

  public static final int icon_fortune_group_box = 0x7f0e0605;

  /**
   * Zero-padded from 01 to 10, so icon_fortune_lv_bg_NN = 0x7f0e0605 + NN: 01 gives 0x606 and 10
   * gives 0x60f. The fg_ set follows directly, with fg_01 at 0x610 and fg_10 at 0x619, so fg_NN =
   * bg_NN + 10.
   */
  public static final int icon_fortune_lv_bg_01 = 0x7f0e0606;

  public static final int icon_fortune_lv_bg_02 = 0x7f0e0607;

  public static final int icon_fortune_lv_bg_03 = 0x7f0e0608;

  public static final int icon_fortune_lv_bg_04 = 0x7f0e0609;

  public static final int icon_fortune_lv_bg_05 = 0x7f0e060a;

  public static final int icon_fortune_lv_bg_06 = 0x7f0e060b;

  public static final int icon_fortune_lv_bg_07 = 0x7f0e060c;

  public static final int icon_fortune_lv_bg_08 = 0x7f0e060d;

  public static final int icon_fortune_lv_bg_09 = 0x7f0e060e;

  public static final int icon_fortune_lv_bg_10 = 0x7f0e060f;

  public static final int icon_fortune_lv_fg_01 = 0x7f0e0610;

  public static final int icon_fortune_lv_fg_02 = 0x7f0e0611;

  public static final int icon_fortune_lv_fg_03 = 0x7f0e0612;

  public static final int icon_fortune_lv_fg_04 = 0x7f0e0613;

  public static final int icon_fortune_lv_fg_05 = 0x7f0e0614;

  public static final int icon_fortune_lv_fg_06 = 0x7f0e0615;

  public static final int icon_fortune_lv_fg_07 = 0x7f0e0616;

  public static final int icon_fortune_lv_fg_08 = 0x7f0e0617;

  public static final int icon_fortune_lv_fg_09 = 0x7f0e0618;

  public static final int icon_fortune_lv_fg_10 = 0x7f0e0619;

  /**
   * icon_game_msg_dice_N = 0x7f0e0619 + N for N from 1 to 6, so dice_6 is 0x61f. The finger_ set
   * continues at 0x620 to 0x622 because "finger" sorts after "dice".
   */
  public static final int icon_game_msg_dice_1 = 0x7f0e061a;

  public static final int icon_game_msg_dice_2 = 0x7f0e061b;

  public static final int icon_game_msg_dice_3 = 0x7f0e061c;

  public static final int icon_game_msg_dice_4 = 0x7f0e061d;

  public static final int icon_game_msg_dice_5 = 0x7f0e061e;

  public static final int icon_game_msg_dice_6 = 0x7f0e061f;

  public static final int icon_game_msg_finger_1 = 0x7f0e0620;

  public static final int icon_game_msg_finger_2 = 0x7f0e0621;

  public static final int icon_game_msg_finger_3 = 0x7f0e0622;

  public static final int icon_general_dialog_check_normal = 0x7f0e0623;

  public static final int icon_general_dialog_check_select = 0x7f0e0624;

  public static final int icon_general_dialog_close = 0x7f0e0625;

  public static final int icon_general_gift_normal = 0x7f0e0626;

  public static final int icon_general_gift_select = 0x7f0e0627;

  public static final int icon_gift_all_select = 0x7f0e0628;

  public static final int icon_gift_all_select_cancle = 0x7f0e0629;

  public static final int icon_gift_all_select_mic = 0x7f0e062a;

  public static final int icon_gift_default = 0x7f0e062b;

  public static final int icon_gift_item_select_bg = 0x7f0e062c;

  public static final int icon_gift_rain_title_bg = 0x7f0e062d;

  public static final int icon_gift_send = 0x7f0e062e;

  public static final int icon_gift_type_normal = 0x7f0e062f;

  public static final int icon_gift_type_select = 0x7f0e0630;

  public static final int icon_gift_view_all_users = 0x7f0e0631;

  public static final int icon_gift_vip_tag = 0x7f0e0632;

  public static final int icon_giftstreamerview_bg = 0x7f0e0633;

  public static final int icon_giftview_bag_empty = 0x7f0e0634;

  public static final int icon_giftview_more = 0x7f0e0635;

  public static final int icon_giftview_noble_open = 0x7f0e0636;

  public static final int icon_giftview_noble_right = 0x7f0e0637;

  public static final int icon_girl = 0x7f0e0638;

  public static final int icon_girl_auth = 0x7f0e0639;

  public static final int icon_girl_normal_auth = 0x7f0e063a;

  public static final int icon_girl_normal_cyt = 0x7f0e063b;

  public static final int icon_girl_pink = 0x7f0e063c;

  public static final int icon_girl_select_auth = 0x7f0e063d;

  public static final int icon_girl_select_cyt = 0x7f0e063e;

  public static final int icon_girl_white = 0x7f0e063f;

  public static final int icon_gold_medal_bg = 0x7f0e0640;

  public static final int icon_goto_edit_au_cyt = 0x7f0e0641;

  public static final int icon_group_chat_patty_wal = 0x7f0e0642;

  public static final int icon_group_rank_default = 0x7f0e0643;

  public static final int icon_guard_anonymous_eye_kiwi = 0x7f0e0644;

  public static final int icon_guard_ta = 0x7f0e0645;

  public static final int icon_guard_tm_anonymous = 0x7f0e0646;

  public static final int icon_guartm_d_back_dark = 0x7f0e0647;

  public static final int icon_guatm_rd_anonymous_eye = 0x7f0e0648;

  public static final int icon_guatm_rd_back_light = 0x7f0e0649;

  public static final int icon_guatm_rd_me_empty_bg = 0x7f0e064a;

  public static final int icon_guatm_rd_question_empty = 0x7f0e064b;

  public static final int icon_guessing_game = 0x7f0e064c;

  public static final int icon_guide_click_more_operation = 0x7f0e064d;

  public static final int icon_guide_close_microphone = 0x7f0e064e;

  public static final int icon_guide_close_microphone_full = 0x7f0e064f;

  public static final int icon_guide_close_voice = 0x7f0e0650;

  public static final int icon_guide_close_voice_full = 0x7f0e0651;

  public static final int icon_guide_on_wheat = 0x7f0e0652;

  public static final int icon_guide_on_wheat_full = 0x7f0e0653;

  public static final int icon_guide_on_wheat_manger = 0x7f0e0654;

  public static final int icon_guide_on_wheat_manger_apply = 0x7f0e0655;

  public static final int icon_guide_on_wheat_manger_apply_full = 0x7f0e0656;

  public static final int icon_guide_on_wheat_manger_full = 0x7f0e0657;

  public static final int icon_guide_switch_voice_room = 0x7f0e0658;

  public static final int icon_guide_voice_quick_reply = 0x7f0e0659;

  public static final int icon_gutm_ard_knight = 0x7f0e065a;

  public static final int icon_gutm_ard_me_avatar_bg = 0x7f0e065b;

  public static final int icon_gutm_ard_question = 0x7f0e065c;

  public static final int icon_had_daily_bonus_cyt = 0x7f0e065d;

  public static final int icon_hang_up = 0x7f0e065e;

  public static final int icon_has_auth_au_cyt = 0x7f0e065f;

  public static final int icon_have_red_packet_02_cyt = 0x7f0e0660;

  public static final int icon_hide_hot_word = 0x7f0e0661;

  public static final int icon_hold_identity_authentication = 0x7f0e0662;

  public static final int icon_hold_identity_authentication_a = 0x7f0e0663;

  /**
   * Normal and select are not adjacent here. icon_home_normal is 0x668, icon_home_scroll_top takes
   * 0x669, and icon_home_select is 0x66a. Treating select as normal plus one would return the
   * scroll-top entry.
   */
  public static final int icon_home_click = 0x7f0e0664;

  public static final int icon_home_default = 0x7f0e0665;

  public static final int icon_home_list_location = 0x7f0e0666;

  public static final int icon_home_list_location_auth_cytm = 0x7f0e0667;

  public static final int icon_home_normal = 0x7f0e0668;

  public static final int icon_home_scroll_top = 0x7f0e0669;

  public static final int icon_home_select = 0x7f0e066a;

  public static final int icon_homeytm_list_location = 0x7f0e066b;

  public static final int icon_hot_topic = 0x7f0e066c;

  public static final int icon_i_guard_avatar_bg = 0x7f0e066d;

  public static final int icon_identity_authentication_avatar = 0x7f0e066e;

  public static final int icon_identity_authentication_avatar_a = 0x7f0e066f;

  public static final int icon_identity_authentication_upload = 0x7f0e0670;

  public static final int icon_identity_authentication_upload_a = 0x7f0e0671;

  public static final int icon_image_add = 0x7f0e0672;

  public static final int icon_image_in_review_cyt = 0x7f0e0673;

  public static final int icon_input_cancle = 0x7f0e0674;

  public static final int icon_input_close_cytm = 0x7f0e0675;

  public static final int icon_input_name_close_cyt = 0x7f0e0676;

  public static final int icon_inputbox_fake_emj = 0x7f0e0677;

  public static final int icon_invitation_join_family_close = 0x7f0e0678;

  public static final int icon_invite_again_top = 0x7f0e0679;

  public static final int icon_item_airdrop_bg = 0x7f0e067a;

  public static final int icon_item_airdrop_bg_big = 0x7f0e067b;

  public static final int icon_item_birthday_happy = 0x7f0e067c;

  public static final int icon_item_dynamic_right = 0x7f0e067d;

  public static final int icon_item_right = 0x7f0e067e;

  public static final int icon_item_right_auth = 0x7f0e067f;

  public static final int icon_item_video_play = 0x7f0e0680;

  public static final int icon_join_chat = 0x7f0e0681;

  public static final int icon_join_family_limit_close = 0x7f0e0682;

  public static final int icon_join_family_limit_top = 0x7f0e0683;

  public static final int icon_keyboard = 0x7f0e0684;

  public static final int icon_keyboard_group = 0x7f0e0685;

  public static final int icon_launch_bottom = 0x7f0e0686;

  public static final int icon_launch_center = 0x7f0e0687;

  public static final int icon_level_bg = 0x7f0e0688;

  public static final int icon_level_bg2 = 0x7f0e0689;

  public static final int icon_level_bg3 = 0x7f0e068a;

  public static final int icon_level_diamond = 0x7f0e068b;

  public static final int icon_level_icon = 0x7f0e068c;

  public static final int icon_level_icon2 = 0x7f0e068d;

  public static final int icon_level_up_close = 0x7f0e068e;

  public static final int icon_lift_user = 0x7f0e068f;

  public static final int icon_lightening_normal = 0x7f0e0690;

  public static final int icon_lightening_select = 0x7f0e0691;

  public static final int icon_like_dynamic_remind_title = 0x7f0e0692;

  public static final int icon_limit_right = 0x7f0e0693;

  public static final int icon_live_answer_kiwi = 0x7f0e0694;

  public static final int icon_live_barrage_vip__kiwi = 0x7f0e0695;

  public static final int icon_live_call_bg_kiwi = 0x7f0e0696;

  public static final int icon_live_close_guide = 0x7f0e0697;

  public static final int icon_live_close_guide_message = 0x7f0e0698;

  public static final int icon_live_close_kiwi = 0x7f0e0699;

  public static final int icon_live_follow_kiwi = 0x7f0e069a;

  public static final int icon_live_guide_kiwi = 0x7f0e069b;

  /**
   * Two-digit zero padding keeps numeric and value order the same for all 51 levels:
   * icon_live_level_NN = 0x7f0e069c + NN. For example, 50 gives 0x69c + 0x32 = 0x6ce, which is
   * icon_live_level_50.
   */
  public static final int icon_live_level_00 = 0x7f0e069c;

  public static final int icon_live_level_01 = 0x7f0e069d;

  public static final int icon_live_level_02 = 0x7f0e069e;

  public static final int icon_live_level_03 = 0x7f0e069f;

  public static final int icon_live_level_04 = 0x7f0e06a0;

  public static final int icon_live_level_05 = 0x7f0e06a1;

  public static final int icon_live_level_06 = 0x7f0e06a2;

  public static final int icon_live_level_07 = 0x7f0e06a3;

  public static final int icon_live_level_08 = 0x7f0e06a4;

  public static final int icon_live_level_09 = 0x7f0e06a5;

  public static final int icon_live_level_10 = 0x7f0e06a6;

  public static final int icon_live_level_11 = 0x7f0e06a7;

  public static final int icon_live_level_12 = 0x7f0e06a8;

  public static final int icon_live_level_13 = 0x7f0e06a9;

  public static final int icon_live_level_14 = 0x7f0e06aa;

  public static final int icon_live_level_15 = 0x7f0e06ab;

  public static final int icon_live_level_16 = 0x7f0e06ac;

  public static final int icon_live_level_17 = 0x7f0e06ad;

  public static final int icon_live_level_18 = 0x7f0e06ae;

  public static final int icon_live_level_19 = 0x7f0e06af;

  public static final int icon_live_level_20 = 0x7f0e06b0;

  public static final int icon_live_level_21 = 0x7f0e06b1;

  public static final int icon_live_level_22 = 0x7f0e06b2;

  public static final int icon_live_level_23 = 0x7f0e06b3;

  public static final int icon_live_level_24 = 0x7f0e06b4;

  public static final int icon_live_level_25 = 0x7f0e06b5;

  public static final int icon_live_level_26 = 0x7f0e06b6;

  public static final int icon_live_level_27 = 0x7f0e06b7;

  public static final int icon_live_level_28 = 0x7f0e06b8;

  public static final int icon_live_level_29 = 0x7f0e06b9;

  public static final int icon_live_level_30 = 0x7f0e06ba;

  public static final int icon_live_level_31 = 0x7f0e06bb;

  public static final int icon_live_level_32 = 0x7f0e06bc;

  public static final int icon_live_level_33 = 0x7f0e06bd;

  public static final int icon_live_level_34 = 0x7f0e06be;

  public static final int icon_live_level_35 = 0x7f0e06bf;

  public static final int icon_live_level_36 = 0x7f0e06c0;

  public static final int icon_live_level_37 = 0x7f0e06c1;

  public static final int icon_live_level_38 = 0x7f0e06c2;

  public static final int icon_live_level_39 = 0x7f0e06c3;

  public static final int icon_live_level_40 = 0x7f0e06c4;

  public static final int icon_live_level_41 = 0x7f0e06c5;

  public static final int icon_live_level_42 = 0x7f0e06c6;

  public static final int icon_live_level_43 = 0x7f0e06c7;

  public static final int icon_live_level_44 = 0x7f0e06c8;

  public static final int icon_live_level_45 = 0x7f0e06c9;

  public static final int icon_live_level_46 = 0x7f0e06ca;

  public static final int icon_live_level_47 = 0x7f0e06cb;

  public static final int icon_live_level_48 = 0x7f0e06cc;

  public static final int icon_live_level_49 = 0x7f0e06cd;

  public static final int icon_live_level_50 = 0x7f0e06ce;

  /**
   * Right after the padded levels comes a second set named by words, from eight (0x6cf) to two
   * (0x6d8), ten entries in alphabetical order. icon_live_level_one is 0x6d3, so it has no numeric
   * link to icon_live_level_01 at 0x69d.
   */
  public static final int icon_live_level_eight = 0x7f0e06cf;

  public static final int icon_live_level_five = 0x7f0e06d0;

  public static final int icon_live_level_four = 0x7f0e06d1;

  public static final int icon_live_level_nine = 0x7f0e06d2;

  public static final int icon_live_level_one = 0x7f0e06d3;

  public static final int icon_live_level_seven = 0x7f0e06d4;

  public static final int icon_live_level_six = 0x7f0e06d5;

  public static final int icon_live_level_ten = 0x7f0e06d6;

  public static final int icon_live_level_three = 0x7f0e06d7;

  public static final int icon_live_level_two = 0x7f0e06d8;

  public static final int icon_live_list_empty_kiwi = 0x7f0e06d9;

  public static final int icon_live_list_pk_status = 0x7f0e06da;

  public static final int icon_live_location_kiwi = 0x7f0e06db;

  /**
   * As with the fortune set, icon_live_lv_bg_NN = 0x7f0e06db + NN for 01 to 10, and fg_NN = bg_NN
   * + 10. For example, fg_01 is 0x6dc + 10 = 0x6e6.
   */
  public static final int icon_live_lv_bg_01 = 0x7f0e06dc;

  public static final int icon_live_lv_bg_02 = 0x7f0e06dd;

  public static final int icon_live_lv_bg_03 = 0x7f0e06de;

  public static final int icon_live_lv_bg_04 = 0x7f0e06df;

  public static final int icon_live_lv_bg_05 = 0x7f0e06e0;

  public static final int icon_live_lv_bg_06 = 0x7f0e06e1;

  public static final int icon_live_lv_bg_07 = 0x7f0e06e2;

  public static final int icon_live_lv_bg_08 = 0x7f0e06e3;

  public static final int icon_live_lv_bg_09 = 0x7f0e06e4;

  public static final int icon_live_lv_bg_10 = 0x7f0e06e5;

  public static final int icon_live_lv_fg_01 = 0x7f0e06e6;

  public static final int icon_live_lv_fg_02 = 0x7f0e06e7;

  public static final int icon_live_lv_fg_03 = 0x7f0e06e8;

  public static final int icon_live_lv_fg_04 = 0x7f0e06e9;

  public static final int icon_live_lv_fg_05 = 0x7f0e06ea;

  public static final int icon_live_lv_fg_06 = 0x7f0e06eb;

  public static final int icon_live_lv_fg_07 = 0x7f0e06ec;

  public static final int icon_live_lv_fg_08 = 0x7f0e06ed;

  public static final int icon_live_lv_fg_09 = 0x7f0e06ee;

  public static final int icon_live_lv_fg_10 = 0x7f0e06ef;

  public static final int icon_live_manager = 0x7f0e06f0;

  /**
   * icon_live_normal (0x6f1) and icon_live_select (0x6fe) are thirteen apart, because every
   * icon_live_ name sorting between "normal" and "select" takes a value in between.
   */
  public static final int icon_live_normal = 0x7f0e06f1;

  public static final int icon_live_person_num = 0x7f0e06f2;

  public static final int icon_live_pk_finger = 0x7f0e06f3;

  public static final int icon_live_pk_guide = 0x7f0e06f4;

  public static final int icon_live_pk_guide_message = 0x7f0e06f5;

  public static final int icon_live_pk_ranking_first_avatar_bg = 0x7f0e06f6;

  public static final int icon_live_prepare_dialog_top_img_kiwi = 0x7f0e06f7;

  public static final int icon_live_recommed = 0x7f0e06f8;

  public static final int icon_live_recommend_hot_kiwi = 0x7f0e06f9;

  public static final int icon_live_reject_kiwi = 0x7f0e06fa;

  public static final int icon_live_right_white_kiwi = 0x7f0e06fb;

  public static final int icon_live_room_close = 0x7f0e06fc;

  public static final int icon_live_room_search = 0x7f0e06fd;

  public static final int icon_live_select = 0x7f0e06fe;

  public static final int icon_live_send_gift_kiwi = 0x7f0e06ff;

  public static final int icon_live_share_kiwi = 0x7f0e0700;

  public static final int icon_live_status = 0x7f0e0701;

  public static final int icon_live_unfollow_kiwi = 0x7f0e0702;

  public static final int icon_live_violations_kiwi = 0x7f0e0703;

  public static final int icon_live_weixin_kiwi = 0x7f0e0704;

  public static final int icon_live_wish_guide = 0x7f0e0705;

  public static final int icon_live_wish_guide_message = 0x7f0e0706;

  public static final int icon_livelist_title_refresh = 0x7f0e0707;

  public static final int icon_living_certif_example_big_cyt = 0x7f0e0708;

  public static final int icon_living_certif_example_cyt = 0x7f0e0709;

  public static final int icon_living_certif_fail_tip_cyt = 0x7f0e070a;

  public static final int icon_living_certif_success_tip_cyt = 0x7f0e070b;

  public static final int icon_living_certif_wait_tip_cyt = 0x7f0e070c;

  public static final int icon_living_not_same = 0x7f0e070d;

  public static final int icon_living_posture_box_cyt = 0x7f0e070e;

  public static final int icon_living_unqualified = 0x7f0e070f;

  public static final int icon_location_topday_fate = 0x7f0e0710;

  public static final int icon_login_phone = 0x7f0e0711;

  public static final int icon_login_top = 0x7f0e0712;

  public static final int icon_login_weixin = 0x7f0e0713;

  public static final int icon_love_flower = 0x7f0e0714;

  public static final int icon_love_flower_close = 0x7f0e0715;

  public static final int icon_mailbox_normal = 0x7f0e0716;

  public static final int icon_mailbox_select = 0x7f0e0717;

  public static final int icon_main_auth = 0x7f0e0718;

  public static final int icon_main_auth_new = 0x7f0e0719;

  public static final int icon_main_auth_person = 0x7f0e071a;

  public static final int icon_main_king = 0x7f0e071b;

  public static final int icon_main_location = 0x7f0e071c;

  public static final int icon_manger = 0x7f0e071d;

  public static final int icon_manger_empty = 0x7f0e071e;

  public static final int icon_medal_bg = 0x7f0e071f;

  public static final int icon_medal_bg_tmm = 0x7f0e0720;

  public static final int icon_medal_detail_top_bg = 0x7f0e0721;

  public static final int icon_medal_light_up = 0x7f0e0722;

  public static final int icon_menu = 0x7f0e0723;

  public static final int icon_mic_family_chat_tip_voice_room = 0x7f0e0724;

  public static final int icon_mic_model_vdc = 0x7f0e0725;

  public static final int icon_mic_vdc = 0x7f0e0726;

  public static final int icon_mic_vdc_gray = 0x7f0e0727;

  public static final int icon_mic_voice_close = 0x7f0e0728;

  public static final int icon_mic_voice_close_new = 0x7f0e0729;

  public static final int icon_mic_voice_open = 0x7f0e072a;

  public static final int icon_mic_voice_open_new = 0x7f0e072b;

  public static final int icon_min_audio_tip = 0x7f0e072c;

  public static final int icon_min_voice_room = 0x7f0e072d;

  public static final int icon_more = 0x7f0e072e;

  public static final int icon_more_auth = 0x7f0e072f;

  public static final int icon_more_payset = 0x7f0e0730;

  /**
   * The same words in a different order make a different constant. icon_msg_bubble_duke_right is
   * 0x732, but icon_msg_bubble_right_duke, further down, is 0x73e.
   */
  public static final int icon_msg_bubble_duke_left = 0x7f0e0731;

  public static final int icon_msg_bubble_duke_right = 0x7f0e0732;

  public static final int icon_msg_bubble_eight_left = 0x7f0e0733;

  public static final int icon_msg_bubble_eight_right = 0x7f0e0734;

  public static final int icon_msg_bubble_king_left = 0x7f0e0735;

  public static final int icon_msg_bubble_king_right = 0x7f0e0736;

  public static final int icon_msg_bubble_left = 0x7f0e0737;

  public static final int icon_msg_bubble_left_white = 0x7f0e0738;

  public static final int icon_msg_bubble_marquis_left = 0x7f0e0739;

  public static final int icon_msg_bubble_marquis_right = 0x7f0e073a;

  public static final int icon_msg_bubble_monarch_left = 0x7f0e073b;

  public static final int icon_msg_bubble_monarch_right = 0x7f0e073c;

  public static final int icon_msg_bubble_right = 0x7f0e073d;

  public static final int icon_msg_bubble_right_duke = 0x7f0e073e;

  public static final int icon_msg_bubble_right_king = 0x7f0e073f;

  public static final int icon_msg_bubble_right_king_hah = 0x7f0e0740;

  public static final int icon_msg_bubble_right_marquis = 0x7f0e0741;

  public static final int icon_msg_bubble_right_white = 0x7f0e0742;

  public static final int icon_music_cycle_play = 0x7f0e0743;

  public static final int icon_music_is_start = 0x7f0e0744;

  public static final int icon_music_is_stop = 0x7f0e0745;

  public static final int icon_music_list = 0x7f0e0746;

  public static final int icon_music_manage_thumb_sb = 0x7f0e0747;

  public static final int icon_music_manage_thumb_trans = 0x7f0e0748;

  public static final int icon_music_order_play = 0x7f0e0749;

  public static final int icon_music_vdc = 0x7f0e074a;

  public static final int icon_music_volume_max_gray = 0x7f0e074b;

  public static final int icon_music_volume_max_light = 0x7f0e074c;

  public static final int icon_music_volume_min_gray = 0x7f0e074d;

  public static final int icon_music_volume_min_light = 0x7f0e074e;

  public static final int icon_my_family_bg = 0x7f0e074f;

  public static final int icon_nearby_empty = 0x7f0e0750;

  public static final int icon_nearby_open_location_cancel = 0x7f0e0751;

  public static final int icon_nearby_rank = 0x7f0e0752;

  public static final int icon_new_people = 0x7f0e0753;

  public static final int icon_new_people_task_guide = 0x7f0e0754;

  public static final int icon_new_peple = 0x7f0e0755;

  public static final int icon_news_type = 0x7f0e0756;

  public static final int icon_news_typea = 0x7f0e0757;

  public static final int icon_night_chat_accost = 0x7f0e0758;

  /**
   * Zero-padded 01 to 08 give icon_noble_NN = 0x7f0e0758 + NN, so icon_noble_08 is 0x760.
   * icon_noble_level sorts next at 0x761 because letters come after digits.
   */
  public static final int icon_noble_01 = 0x7f0e0759;

  public static final int icon_noble_02 = 0x7f0e075a;

  public static final int icon_noble_03 = 0x7f0e075b;

  public static final int icon_noble_04 = 0x7f0e075c;

  public static final int icon_noble_05 = 0x7f0e075d;

  public static final int icon_noble_06 = 0x7f0e075e;

  public static final int icon_noble_07 = 0x7f0e075f;

  public static final int icon_noble_08 = 0x7f0e0760;

  public static final int icon_noble_level = 0x7f0e0761;

  public static final int icon_noble_medal_go_to_live = 0x7f0e0762;

  public static final int icon_noble_medal_up_to = 0x7f0e0763;

  public static final int icon_noble_small = 0x7f0e0764;

  public static final int icon_onkey_login = 0x7f0e0765;

  public static final int icon_online_matching_close = 0x7f0e0766;

  public static final int icon_online_service = 0x7f0e0767;

  public static final int icon_open_red_packet = 0x7f0e0768;

  public static final int icon_other_contribution_avatar = 0x7f0e0769;

  public static final int icon_our_contribution_avatar = 0x7f0e076a;

  public static final int icon_our_contribution_vip = 0x7f0e076b;

  public static final int icon_out_voice_room = 0x7f0e076c;

  public static final int icon_p2p_cytmvideo_guide = 0x7f0e076d;

  public static final int icon_p2p_video_mzvt = 0x7f0e076e;

  public static final int icon_packet_normal = 0x7f0e076f;

  public static final int icon_packet_select = 0x7f0e0770;

  public static final int icon_page_normal = 0x7f0e0771;

  public static final int icon_page_select = 0x7f0e0772;

  public static final int icon_permission_title_bg = 0x7f0e0773;

  public static final int icon_person_in_review = 0x7f0e0774;

  public static final int icon_person_nickname_guide_cyt = 0x7f0e0775;

  public static final int icon_person_normal = 0x7f0e0776;

  public static final int icon_person_select = 0x7f0e0777;

  public static final int icon_personal_banner_cyt = 0x7f0e0778;

  public static final int icon_personal_recharge_cyt = 0x7f0e0779;

  public static final int icon_personal_wallet_cyt = 0x7f0e077a;

  public static final int icon_phone_login = 0x7f0e077b;

  public static final int icon_pk_ace = 0x7f0e077c;

  public static final int icon_pk_center = 0x7f0e077d;

  public static final int icon_pk_contribution = 0x7f0e077e;

  public static final int icon_pk_invite_empty = 0x7f0e077f;

  public static final int icon_pk_lose = 0x7f0e0780;

  public static final int icon_pk_mute_nomal = 0x7f0e0781;

  public static final int icon_pk_mute_select = 0x7f0e0782;

  public static final int icon_pk_rank_empty = 0x7f0e0783;

  public static final int icon_pk_rank_title = 0x7f0e0784;

  public static final int icon_pk_tie = 0x7f0e0785;

  public static final int icon_pk_time_punishment = 0x7f0e0786;

  public static final int icon_pk_time_tag = 0x7f0e0787;

  public static final int icon_pk_win = 0x7f0e0788;

  public static final int icon_pkrank_close = 0x7f0e0789;

  public static final int icon_pop_bg = 0x7f0e078a;

  public static final int icon_popwin_top_image = 0x7f0e078b;

  public static final int icon_prepare_close_kiwi = 0x7f0e078c;

  public static final int icon_present_title_bg = 0x7f0e078d;

  public static final int icon_preview_like_select = 0x7f0e078e;

  public static final int icon_preview_like_unselect = 0x7f0e078f;

  public static final int icon_private_message_cyt = 0x7f0e0790;

  public static final int icon_product_select = 0x7f0e0791;

  public static final int icon_profile_next_cyt = 0x7f0e0792;

  public static final int icon_push_the_topic = 0x7f0e0793;

  public static final int icon_qr_code_cyt = 0x7f0e0794;

  public static final int icon_question_mark = 0x7f0e0795;

  public static final int icon_question_mark_2 = 0x7f0e0796;

  public static final int icon_rab_close = 0x7f0e0797;

  public static final int icon_ranking_diamon_kiwi = 0x7f0e0798;

  public static final int icon_ranking_empty = 0x7f0e0799;

  public static final int icon_ranking_one = 0x7f0e079a;

  public static final int icon_ranking_three = 0x7f0e079b;

  public static final int icon_ranking_two = 0x7f0e079c;

  public static final int icon_real_name = 0x7f0e079d;

  public static final int icon_real_person_add_cyt = 0x7f0e079e;

  public static final int icon_real_person_delete_cyt = 0x7f0e079f;

  public static final int icon_receive_blessing = 0x7f0e07a0;

  public static final int icon_received_new_message = 0x7f0e07a1;

  public static final int icon_recharge_bg_diamond = 0x7f0e07a2;

  public static final int icon_recharge_bg_noble = 0x7f0e07a3;

  public static final int icon_recharge_commen_close = 0x7f0e07a4;

  public static final int icon_recharge_diamonds_close = 0x7f0e07a5;

  public static final int icon_recorder = 0x7f0e07a6;

  public static final int icon_red_package_vdc = 0x7f0e07a7;

  public static final int icon_red_packet_bg = 0x7f0e07a8;

  public static final int icon_red_packet_bg_two = 0x7f0e07a9;

  public static final int icon_red_packet_expired = 0x7f0e07aa;

  public static final int icon_red_packet_open_bg = 0x7f0e07ab;

  public static final int icon_red_packet_rain_bg = 0x7f0e07ac;

  public static final int icon_red_packet_rain_diamond = 0x7f0e07ad;

  public static final int icon_red_packet_timeout_bg = 0x7f0e07ae;

  public static final int icon_redness_normal = 0x7f0e07af;

  public static final int icon_redness_select = 0x7f0e07b0;

  /**
   * icon_redpacket_N = 0x7f0e07b0 + N for N from 1 to 4. The next name,
   * icon_redpacket_rain_start_bg, takes 0x7b5.
   */
  public static final int icon_redpacket_1 = 0x7f0e07b1;

  public static final int icon_redpacket_2 = 0x7f0e07b2;

  public static final int icon_redpacket_3 = 0x7f0e07b3;

  public static final int icon_redpacket_4 = 0x7f0e07b4;

  public static final int icon_redpacket_rain_start_bg = 0x7f0e07b5;

  public static final int icon_redpacket_task_cyt = 0x7f0e07b6;

  public static final int icon_redpacket_task_tip = 0x7f0e07b7;

  public static final int icon_refresh = 0x7f0e07b8;

  public static final int icon_report = 0x7f0e07b9;

  public static final int icon_report_type_normal = 0x7f0e07ba;

  public static final int icon_report_type_select = 0x7f0e07bb;

  public static final int icon_resend = 0x7f0e07bc;

  public static final int icon_right_arrow_cyt = 0x7f0e07bd;

  public static final int icon_right_userdetail_item = 0x7f0e07be;

  public static final int icon_ring_gift = 0x7f0e07bf;

  public static final int icon_ring_gift_gray = 0x7f0e07c0;

  public static final int icon_room_bg_vdc = 0x7f0e07c1;

  public static final int icon_room_chat_vip = 0x7f0e07c2;

  public static final int icon_room_chats_red_packet_icon = 0x7f0e07c3;

  public static final int icon_room_close_pk = 0x7f0e07c4;

  public static final int icon_room_management_vdc = 0x7f0e07c5;

  public static final int icon_room_model_vdc = 0x7f0e07c6;

  public static final int icon_room_notice = 0x7f0e07c7;

  public static final int icon_room_open_pk = 0x7f0e07c8;

  public static final int icon_room_pk_record = 0x7f0e07c9;

  public static final int icon_room_unread_message = 0x7f0e07ca;

  public static final int icon_say_hello_avatar_storke_dialog = 0x7f0e07cb;

  public static final int icon_say_hello_empty = 0x7f0e07cc;

  public static final int icon_say_hello_hi = 0x7f0e07cd;

  public static final int icon_say_hello_location = 0x7f0e07ce;

  public static final int icon_say_hello_location_dialog = 0x7f0e07cf;

  public static final int icon_search = 0x7f0e07d0;

  public static final int icon_search_live = 0x7f0e07d1;

  public static final int icon_see_live_black_tip = 0x7f0e07d2;

  public static final int icon_see_live_kick_out_tip = 0x7f0e07d3;

  public static final int icon_seen_who_empty_rjyex = 0x7f0e07d4;

  public static final int icon_select_number_normal = 0x7f0e07d5;

  public static final int icon_select_number_unselect = 0x7f0e07d6;

  public static final int icon_select_topic = 0x7f0e07d7;

  public static final int icon_send = 0x7f0e07d8;

  public static final int icon_send_cyt = 0x7f0e07d9;

  public static final int icon_send_gift_vr = 0x7f0e07da;

  public static final int icon_send_redpacket = 0x7f0e07db;

  public static final int icon_sex_girl_au_cyt = 0x7f0e07dc;

  public static final int icon_sex_girl_au_cyt_p = 0x7f0e07dd;

  public static final int icon_share_family_kiwi = 0x7f0e07de;

  public static final int icon_share_friends_cyt = 0x7f0e07df;

  public static final int icon_share_link_cyt = 0x7f0e07e0;

  public static final int icon_share_qq_cyt = 0x7f0e07e1;

  public static final int icon_share_user_check = 0x7f0e07e2;

  public static final int icon_share_user_uncheck = 0x7f0e07e3;

  public static final int icon_share_vdc = 0x7f0e07e4;

  public static final int icon_share_wechat_cyt = 0x7f0e07e5;

  public static final int icon_share_wechat_friend_cyt = 0x7f0e07e6;

  public static final int icon_show_effect_bg = 0x7f0e07e7;

  public static final int icon_show_hot_word = 0x7f0e07e8;

  public static final int icon_show_tease = 0x7f0e07e9;

  public static final int icon_sign_in_close = 0x7f0e07ea;

  public static final int icon_sign_succeed = 0x7f0e07eb;

  public static final int icon_sign_tag = 0x7f0e07ec;

  public static final int icon_silver_medal_bg = 0x7f0e07ed;

  public static final int icon_smoothness_normal = 0x7f0e07ee;

  public static final int icon_smoothness_select = 0x7f0e07ef;

  /**
   * Plain and _white forms alternate, so icon_sound_left_N = 0x7f0e07f0 + 2(N - 1) and its _white
   * form is one higher: left_3 is 0x7f4 and left_3_white is 0x7f5. The right set has no _white
   * forms and runs 0x7f6 to 0x7f8.
   */
  public static final int icon_sound_left_1 = 0x7f0e07f0;

  public static final int icon_sound_left_1_white = 0x7f0e07f1;

  public static final int icon_sound_left_2 = 0x7f0e07f2;

  public static final int icon_sound_left_2_white = 0x7f0e07f3;

  public static final int icon_sound_left_3 = 0x7f0e07f4;

  public static final int icon_sound_left_3_white = 0x7f0e07f5;

  public static final int icon_sound_right_1 = 0x7f0e07f6;

  public static final int icon_sound_right_2 = 0x7f0e07f7;

  public static final int icon_sound_right_3 = 0x7f0e07f8;

  public static final int icon_speaker_nomal = 0x7f0e07f9;

  public static final int icon_speaker_select = 0x7f0e07fa;

  public static final int icon_speed_dating = 0x7f0e07fb;

  public static final int icon_start_live_prepare_kiwi = 0x7f0e07fc;

  public static final int icon_status_busy = 0x7f0e07fd;

  public static final int icon_status_leave = 0x7f0e07fe;

  public static final int icon_status_not_disturb = 0x7f0e07ff;

  public static final int icon_status_online = 0x7f0e0800;

  public static final int icon_status_online_kiwi = 0x7f0e0801;

  public static final int icon_switch_camera = 0x7f0e0802;

  public static final int icon_switch_voice_room_finger_01 = 0x7f0e0803;

  public static final int icon_system_message = 0x7f0e0804;

  public static final int icon_tag_books_cyt = 0x7f0e0805;

  public static final int icon_tag_foots_cyt = 0x7f0e0806;

  public static final int icon_tag_movies_cyt = 0x7f0e0807;

  public static final int icon_tag_musics_cyt = 0x7f0e0808;

  public static final int icon_tag_personal_cyt = 0x7f0e0809;

  public static final int icon_tag_select_cyt = 0x7f0e080a;

  public static final int icon_tag_sports_cyt = 0x7f0e080b;

  public static final int icon_tag_tours_cyt = 0x7f0e080c;

  public static final int icon_task_guide_idb = 0x7f0e080d;

  public static final int icon_teenager_diaolg_top = 0x7f0e080e;

  public static final int icon_teenager_guid = 0x7f0e080f;

  public static final int icon_teenager_safe = 0x7f0e0810;

  public static final int icon_teenager_tag = 0x7f0e0811;

  public static final int icon_teenagers_enter = 0x7f0e0812;

  public static final int icon_teenagers_status_no = 0x7f0e0813;

  public static final int icon_teenagers_status_yes = 0x7f0e0814;

  public static final int icon_test = 0x7f0e0815;

  public static final int icon_third_login = 0x7f0e0816;

  public static final int icon_throw_ball_close_select = 0x7f0e0817;

  public static final int icon_throw_ball_close_unselect = 0x7f0e0818;

  public static final int icon_throw_ball_matching = 0x7f0e0819;

  public static final int icon_throw_ball_vvvj = 0x7f0e081a;

  public static final int icon_timeout_hangup = 0x7f0e081b;

  public static final int icon_tippopu_close = 0x7f0e081c;

  /**
   * The leading spaces do not affect the name; icon_title_back is 0x81d, between
   * icon_tippopu_close (0x81c) and icon_to_chat_message (0x81e).
   */
  public static final int  icon_title_back = 0x7f0e081d;

  public static final int icon_to_chat_message = 0x7f0e081e;

  public static final int icon_to_chat_message_voice = 0x7f0e081f;

  public static final int icon_to_cytm_family_chat = 0x7f0e0820;

  public static final int icon_to_family_chat = 0x7f0e0821;

  public static final int icon_today_fate_normal = 0x7f0e0822;

  public static final int icon_today_fate_select = 0x7f0e0823;

  public static final int icon_top_add = 0x7f0e0824;

  public static final int icon_top_call = 0x7f0e0825;

  public static final int icon_top_camera = 0x7f0e0826;

  public static final int icon_top_camera_cyt = 0x7f0e0827;

  public static final int icon_top_camera_service = 0x7f0e0828;

  public static final int icon_top_close = 0x7f0e0829;

  public static final int icon_top_emoticon = 0x7f0e082a;

  public static final int icon_top_emoticon_service = 0x7f0e082b;

  public static final int icon_top_gift = 0x7f0e082c;

  public static final int icon_top_image = 0x7f0e082d;

  public static final int icon_top_image_cyt = 0x7f0e082e;

  public static final int icon_top_image_service = 0x7f0e082f;

  public static final int icon_top_option_share_normal_cyt = 0x7f0e0830;

  public static final int icon_top_option_share_select_cyt = 0x7f0e0831;

  public static final int icon_top_topics = 0x7f0e0832;

  public static final int icon_topic_add = 0x7f0e0833;

  public static final int icon_topic_auth = 0x7f0e0834;

  public static final int icon_topic_right_back = 0x7f0e0835;

  public static final int icon_topic_square_back = 0x7f0e0836;

  public static final int icon_topic_square_details_back = 0x7f0e0837;

  public static final int icon_topic_square_st = 0x7f0e0838;

  public static final int icon_topic_video_play_cytm = 0x7f0e0839;

  public static final int icon_tourist_family_bg = 0x7f0e083a;

  public static final int icon_tourists_vdc = 0x7f0e083b;

  /**
   * Each _0/_1 pair is adjacent, 0 first: name 0x83c and 0x83d, phone 0x83e and 0x83f. The
   * icon_ture_man_ pair continues at 0x840 and 0x841, because "ture" sorts after "true".
   */
  public static final int icon_true_name_0 = 0x7f0e083c;

  public static final int icon_true_name_1 = 0x7f0e083d;

  public static final int icon_true_phone_0 = 0x7f0e083e;

  public static final int icon_true_phone_1 = 0x7f0e083f;

  public static final int icon_ture_man_0 = 0x7f0e0840;

  public static final int icon_ture_man_1 = 0x7f0e0841;

  public static final int icon_tv_luck = 0x7f0e0842;

  public static final int icon_un_auth = 0x7f0e0843;

  public static final int icon_update_version_close = 0x7f0e0844;

  public static final int icon_upload_album_example_bg_cyt = 0x7f0e0845;

  public static final int icon_upload_album_example_four_cyt = 0x7f0e0846;

  public static final int icon_upload_album_example_one_cyt = 0x7f0e0847;

  public static final int icon_upload_album_example_three_cyt = 0x7f0e0848;

  public static final int icon_upload_album_example_two_cyt = 0x7f0e0849;

  public static final int icon_upload_avatar_cyt = 0x7f0e084a;

  public static final int icon_upload_cover_video_cyt = 0x7f0e084b;

  public static final int icon_user_datails_medal_bg = 0x7f0e084c;

  public static final int icon_user_detail_album_empty = 0x7f0e084d;

  public static final int icon_user_detail_auth = 0x7f0e084e;

  public static final int icon_user_detail_back = 0x7f0e084f;

  public static final int icon_user_detail_bottom_follow = 0x7f0e0850;

  public static final int icon_user_detail_bottom_gift = 0x7f0e0851;

  public static final int icon_user_detail_comments_auth = 0x7f0e0852;

  public static final int icon_user_detail_copy_uid_auth = 0x7f0e0853;

  public static final int icon_user_detail_dynamic_empty = 0x7f0e0854;

  public static final int icon_user_detail_edit_auth = 0x7f0e0855;

  public static final int icon_user_detail_like_auth = 0x7f0e0856;

  public static final int icon_user_detail_location = 0x7f0e0857;

  public static final int icon_user_detail_no_auth = 0x7f0e0858;

  public static final int icon_user_detail_right_top_more = 0x7f0e0859;

  public static final int icon_user_detail_unlike_auth = 0x7f0e085a;

  public static final int icon_user_detail_voice_like = 0x7f0e085b;

  public static final int icon_user_detail_voice_unlike = 0x7f0e085c;

  public static final int icon_user_detail_watch_auth = 0x7f0e085d;

  public static final int icon_user_item_right = 0x7f0e085e;

  public static final int icon_userdetail_auth = 0x7f0e085f;

  public static final int icon_userdetail_boy = 0x7f0e0860;

  public static final int icon_userdetail_call = 0x7f0e0861;

  public static final int icon_userdetail_follow = 0x7f0e0862;

  public static final int icon_userdetail_free_chat_num_bottom = 0x7f0e0863;

  public static final int icon_userdetail_free_chat_num_head = 0x7f0e0864;

  public static final int icon_userdetail_gift = 0x7f0e0865;

  public static final int icon_userdetail_girl = 0x7f0e0866;

  public static final int icon_userdetail_guard_level_bg = 0x7f0e0867;

  public static final int icon_userdetail_level_20 = 0x7f0e0868;

  public static final int icon_userdetail_level_bg_20 = 0x7f0e0869;

  public static final int icon_userdetail_make_call = 0x7f0e086a;

  public static final int icon_userdetail_msg = 0x7f0e086b;

  public static final int icon_userdetail_no_auth = 0x7f0e086c;

  public static final int icon_userdetail_unfollow = 0x7f0e086d;

  public static final int icon_userdetail_voice_play = 0x7f0e086e;

  public static final int icon_userdetail_voice_record = 0x7f0e086f;

  public static final int icon_userdetail_voice_stop = 0x7f0e0870;

  public static final int icon_userdetail_wait_auth = 0x7f0e0871;

  public static final int icon_usertransition_video_call_cyt = 0x7f0e0872;

  public static final int icon_verify_code = 0x7f0e0873;

  /**
   * icon_videcytmo_call_guide (0x874) and, further on, icon_videocytm_goddess_guide (0x882) are
   * separate fields. Each sits where its own spelling sorts, so an id must be picked by its exact
   * name.
   */
  public static final int  icon_videcytmo_call_guide = 0x7f0e0874;

  public static final int icon_video_call_now = 0x7f0e0875;

  public static final int icon_video_dialog_beauty = 0x7f0e0876;

  public static final int icon_video_dialog_close = 0x7f0e0877;

  public static final int icon_video_dialog_close_au = 0x7f0e0878;

  public static final int icon_video_mute = 0x7f0e0879;

  public static final int icon_video_mute_normal = 0x7f0e087a;

  public static final int icon_video_mute_select = 0x7f0e087b;

  public static final int icon_video_smallcover_bg = 0x7f0e087c;

  public static final int icon_video_smallcover_center = 0x7f0e087d;

  public static final int icon_video_speed_dating_01 = 0x7f0e087e;

  public static final int icon_video_speed_dating_02 = 0x7f0e087f;

  public static final int icon_video_speed_dating_03 = 0x7f0e0880;

  public static final int icon_video_speed_dating_meacp = 0x7f0e0881;

  public static final int  icon_videocytm_goddess_guide = 0x7f0e0882;

  public static final int icon_vip_gift_normal = 0x7f0e0883;

  public static final int icon_vip_gift_select = 0x7f0e0884;

  public static final int icon_visitor_openvip_aieeg = 0x7f0e0885;

  public static final int icon_voice = 0x7f0e0886;

  public static final int icon_voice_cancel = 0x7f0e0887;

  public static final int icon_voice_done = 0x7f0e0888;

  public static final int icon_voice_guide_reply = 0x7f0e0889;

  public static final int icon_voice_hall_close = 0x7f0e088a;

  public static final int icon_voice_hall_open = 0x7f0e088b;

  /**
   * Seven word-named levels run from five (0x88c) to two (0x892): five, four, one, seven, six,
   * three, two. one is 0x88e and two is 0x892, so there is no constant step between the levels.
   */
  public static final int icon_voice_level_five = 0x7f0e088c;

  public static final int icon_voice_level_four = 0x7f0e088d;

  public static final int icon_voice_level_one = 0x7f0e088e;

  public static final int icon_voice_level_seven = 0x7f0e088f;

  public static final int icon_voice_level_six = 0x7f0e0890;

  public static final int icon_voice_level_three = 0x7f0e0891;

  public static final int icon_voice_level_two = 0x7f0e0892;

  public static final int icon_voice_like = 0x7f0e0893;

  public static final int icon_voice_pause = 0x7f0e0894;

  public static final int icon_voice_play = 0x7f0e0895;

  public static final int icon_voice_ranking_header_first = 0x7f0e0896;

  public static final int icon_voice_ranking_header_second = 0x7f0e0897;

  public static final int icon_voice_ranking_header_third = 0x7f0e0898;

  public static final int icon_voice_record_article_voice = 0x7f0e0899;

  public static final int icon_voice_record_cancel_select = 0x7f0e089a;

  public static final int icon_voice_record_cancel_z = 0x7f0e089b;

  public static final int icon_voice_record_pour_triangle = 0x7f0e089c;

  public static final int icon_voice_record_pour_triangle_precancel = 0x7f0e089d;

  public static final int icon_voice_reload = 0x7f0e089e;

  public static final int icon_voice_room__elder_manage_empty = 0x7f0e089f;

  public static final int icon_voice_room_category_at = 0x7f0e08a0;

  public static final int icon_voice_room_category_chat = 0x7f0e08a1;

  public static final int icon_voice_room_category_close_mic = 0x7f0e08a2;

  public static final int icon_voice_room_category_down_mic = 0x7f0e08a3;

  public static final int icon_voice_room_category_gift = 0x7f0e08a4;

  public static final int icon_voice_room_category_open_mic = 0x7f0e08a5;

  public static final int icon_voice_room_category_up_mic = 0x7f0e08a6;

  public static final int icon_voice_room_change_mic_mode = 0x7f0e08a7;

  public static final int icon_voice_room_check_mode = 0x7f0e08a8;

  public static final int icon_voice_room_expire = 0x7f0e08a9;

  public static final int icon_voice_room_finger_full = 0x7f0e08aa;

  public static final int icon_voice_room_finger_full_to_right = 0x7f0e08ab;

  /**
   * The declaration spans two lines, with the literal on the next line. It is still one field,
   * worth 0x7f0e08ac, one more than icon_voice_room_finger_full_to_right.
   */
  public static final int icon_voice_room_manage_forbidden_empty =
      0x7f0e08ac;

  public static final int icon_voice_room_mode_birthday = 0x7f0e08ad;

  public static final int icon_voice_room_notice_bg = 0x7f0e08ae;

  public static final int icon_voice_room_preview_mode = 0x7f0e08af;

  /**
   * Three similar names are spread across the class: family_voice_room_status at 0x95, this
   * icon_voice_room_status at 0x8b0, and iocn_voice_room_status at 0x908. Each is a separate
   * constant.
   */
  public static final int icon_voice_room_status = 0x7f0e08b0;

  public static final int icon_voice_start = 0x7f0e08b1;

  public static final int icon_voice_stop = 0x7f0e08b2;

  public static final int icon_voice_to_short = 0x7f0e08b3;

  public static final int icon_voice_unlike = 0x7f0e08b4;

  public static final int icon_voice_vdc = 0x7f0e08b5;

  public static final int icon_voice_vdc_gray = 0x7f0e08b6;

  public static final int icon_voicefloat_bg = 0x7f0e08b7;

  public static final int icon_voicefloat_wave = 0x7f0e08b8;

  public static final int icon_voiceroom_close_kiwi = 0x7f0e08b9;

  public static final int icon_voiceroom_detail_family_create = 0x7f0e08ba;

  public static final int icon_voiceroom_detail_setting = 0x7f0e08bb;

  public static final int icon_voiceroom_fold = 0x7f0e08bc;

  public static final int icon_voiceroom_mic_close = 0x7f0e08bd;

  public static final int icon_voiceroom_mic_close_new = 0x7f0e08be;

  public static final int icon_voiceroom_mic_open = 0x7f0e08bf;

  public static final int icon_voiceroom_mic_open_new = 0x7f0e08c0;

  public static final int icon_voiceroom_seat = 0x7f0e08c1;

  public static final int icon_voiceroom_seat_heart = 0x7f0e08c2;

  public static final int icon_voiceroom_seat_heart_man = 0x7f0e08c3;

  public static final int icon_voiceroom_seat_new = 0x7f0e08c4;

  public static final int icon_voiceroom_setting = 0x7f0e08c5;

  public static final int icon_voiceroom_setting_new = 0x7f0e08c6;

  public static final int icon_voiceroom_speaker_close = 0x7f0e08c7;

  public static final int icon_voiceroom_speaker_close_new = 0x7f0e08c8;

  public static final int icon_voiceroom_speaker_open = 0x7f0e08c9;

  public static final int icon_voiceroom_speaker_open_new = 0x7f0e08ca;

  public static final int icon_voiceroom_top_bronze = 0x7f0e08cb;

  public static final int icon_voiceroom_top_gold = 0x7f0e08cc;

  public static final int icon_voiceroom_top_silver = 0x7f0e08cd;

  public static final int icon_voiceroom_unfold = 0x7f0e08ce;

  public static final int icon_voiceroom_window_close = 0x7f0e08cf;

  public static final int icon_wait_pk = 0x7f0e08d0;

  public static final int icon_weixin_login = 0x7f0e08d1;

  public static final int icon_weixinpay = 0x7f0e08d2;

  public static final int icon_who_audio_jyez = 0x7f0e08d3;

  public static final int icon_wish_back = 0x7f0e08d4;

  public static final int icon_wish_close = 0x7f0e08d5;

  public static final int icon_wish_complete = 0x7f0e08d6;

  public static final int icon_wish_contribution_one = 0x7f0e08d7;

  public static final int icon_wish_contribution_three = 0x7f0e08d8;

  public static final int icon_wish_contribution_two = 0x7f0e08d9;

  public static final int icon_wish_entrance = 0x7f0e08da;

  public static final int icon_wish_gift_close = 0x7f0e08db;

  public static final int icon_wish_gift_diamond = 0x7f0e08dc;

  public static final int icon_wish_gift_down = 0x7f0e08dd;

  public static final int icon_wish_gift_select = 0x7f0e08de;

  public static final int icon_wish_gift_up = 0x7f0e08df;

  public static final int icon_wish_goto_continue = 0x7f0e08e0;

  public static final int icon_wish_goto_help = 0x7f0e08e1;

  public static final int icon_wish_heart = 0x7f0e08e2;

  public static final int icon_wish_manage_tip_title = 0x7f0e08e3;

  public static final int icon_wish_manage_tip_title_min = 0x7f0e08e4;

  public static final int icon_wish_next = 0x7f0e08e5;

  public static final int icon_wish_send_gift_title = 0x7f0e08e6;

  public static final int icon_wish_star_big = 0x7f0e08e7;

  public static final int icon_wish_star_min = 0x7f0e08e8;

  public static final int icon_wish_title = 0x7f0e08e9;

  public static final int icon_wish_title_tip = 0x7f0e08ea;

  public static final int icon_wish_title_tip_seelive = 0x7f0e08eb;

  public static final int icon_ws_warning = 0x7f0e08ec;

  public static final int icon_ytmmain_king = 0x7f0e08ed;

  public static final int icon_ytmnearby_empty = 0x7f0e08ee;

  public static final int icon_ytmnearby_empty_au = 0x7f0e08ef;

  /**
   * This is the last icon_ entry, at 0x8f0. The next field, iconcytm__blur_man, sorts after every
   * icon_ name because '_' (0x5f) comes before 'c' (0x63), and it takes 0x8f1.
   */
  public static final int icon_yuanfen_tab_redpacket_lghdw = 0x7f0e08f0;

  public static final int iconcytm__blur_man = 0x7f0e08f1;

  /**
   * A plain numeric suffix sorts as text, so _10 to _13 come right after _1: boom_1 is 0x8f2,
   * boom_10 0x8f3, boom_13 0x8f6, boom_2 0x8f7 and boom_9 0x8fe. Adding an offset to boom_1 gives
   * the right frame only by looking up each name.
   */
  public static final int img_red_packet_boom_1 = 0x7f0e08f2;

  public static final int img_red_packet_boom_10 = 0x7f0e08f3;

  public static final int img_red_packet_boom_11 = 0x7f0e08f4;

  public static final int img_red_packet_boom_12 = 0x7f0e08f5;

  public static final int img_red_packet_boom_13 = 0x7f0e08f6;

  public static final int img_red_packet_boom_2 = 0x7f0e08f7;

  public static final int img_red_packet_boom_3 = 0x7f0e08f8;

  public static final int img_red_packet_boom_4 = 0x7f0e08f9;

  public static final int img_red_packet_boom_5 = 0x7f0e08fa;

  public static final int img_red_packet_boom_6 = 0x7f0e08fb;

  public static final int img_red_packet_boom_7 = 0x7f0e08fc;

  public static final int img_red_packet_boom_8 = 0x7f0e08fd;

  public static final int img_red_packet_boom_9 = 0x7f0e08fe;

  /**
   * The suffixes stay single-digit, so img_red_packet_ribbon_N = 0x7f0e08fe + N for N from 1 to 9,
   * and ribbon_9 is 0x907.
   */
  public static final int img_red_packet_ribbon_1 = 0x7f0e08ff;

  public static final int img_red_packet_ribbon_2 = 0x7f0e0900;

  public static final int img_red_packet_ribbon_3 = 0x7f0e0901;

  public static final int img_red_packet_ribbon_4 = 0x7f0e0902;

  public static final int img_red_packet_ribbon_5 = 0x7f0e0903;

  public static final int img_red_packet_ribbon_6 = 0x7f0e0904;

  public static final int img_red_packet_ribbon_7 = 0x7f0e0905;

  public static final int img_red_packet_ribbon_8 = 0x7f0e0906;

  public static final int img_red_packet_ribbon_9 = 0x7f0e0907;

  public static final int iocn_voice_room_status = 0x7f0e0908;

  /**
   * The three ios_thumb_disable names share a prefix, so the plain one comes first at 0x909,
   * followed by _barrage at 0x90a and _top at 0x90b.
   */
  public static final int ios_thumb_disable = 0x7f0e0909;

  public static final int ios_thumb_disable_barrage = 0x7f0e090a;

  public static final int ios_thumb_disable_top = 0x7f0e090b;

  public static final int iv_right_icon = 0x7f0e090c;

  public static final int match_icon_cyt_au = 0x7f0e090d;

  public static final int matching_bg_cyt_au = 0x7f0e090e;

  public static final int net_error = 0x7f0e090f;

  public static final int percent_wave = 0x7f0e0910;

  /**
   * These come as normal/pressed pairs, each pressed one above its normal: first 0x911 and 0x912,
   * last 0x913 and 0x914, middle 0x915 and 0x916, single 0x917 and 0x918.
   */
  public static final int pop_first_normal = 0x7f0e0911;

  public static final int pop_first_pressed = 0x7f0e0912;

  public static final int pop_last_normal = 0x7f0e0913;

  public static final int pop_last_pressed = 0x7f0e0914;

  public static final int pop_middle_normal = 0x7f0e0915;

  public static final int pop_middle_pressed = 0x7f0e0916;

  public static final int pop_single_normal = 0x7f0e0917;

  public static final int pop_single_pressed = 0x7f0e0918;

  /**
   * refresh (0x919) is a separate field from icon_refresh (0x7b8). The prefix is part of the name,
   * so the two give different ints.
   */
  public static final int refresh = 0x7f0e0919;

  /**
   * As with the red-packet frames, text order puts spinner_10 (0x91c) and spinner_11 (0x91d)
   * between spinner_1 (0x91b) and spinner_2 (0x91e). spinner_0 is 0x91a and spinner_9 is 0x925, so
   * stepping spinner_0 + N is correct only for N from 0 to 1.
   */
  public static final int spinner_0 = 0x7f0e091a;

  public static final int spinner_1 = 0x7f0e091b;

  public static final int spinner_10 = 0x7f0e091c;

  public static final int spinner_11 = 0x7f0e091d;

  public static final int spinner_2 = 0x7f0e091e;

  public static final int spinner_3 = 0x7f0e091f;

  public static final int spinner_4 = 0x7f0e0920;

  public static final int spinner_5 = 0x7f0e0921;

  public static final int spinner_6 = 0x7f0e0922;

  public static final int spinner_7 = 0x7f0e0923;

  public static final int spinner_8 = 0x7f0e0924;

  public static final int spinner_9 = 0x7f0e0925;

  public static final int teenager_bg = 0x7f0e0926;

  /**
   * This is the last and highest value, 0x7f0e0927, which is 2343 above the first. Its low digits
   * are its zero-based position, 2342, plus the one skipped after ic_launcher.
   */
  public static final int title_bg_black = 0x7f0e0927;

  /**
   * This constructor is private and empty, and no other constructor is declared. So code outside
   * the class cannot create an instance, and there is no instance state to set up.
   */
  private R$mipmap() {}
}
