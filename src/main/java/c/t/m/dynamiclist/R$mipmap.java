/*
 * Declares the named integer constants that other code uses to refer to mipmap images under
 * Android's R-class convention, one field per image and nothing else. There are no methods and no
 * mutable state, so no call order applies; the private constructor means the class is only read
 * through its static fields. Values rise down the list but leave gaps, so only a few
 * suffix-numbered runs are consecutive and can be computed by offset. Every field is a static
 * final int set from a literal, so it is a compile-time constant: javac copies the literal into
 * each class that reads it, and changing a value here does not reach classes compiled earlier
 * until they are recompiled.
 */
package c.t.m.dynamiclist;

/**
 * Being final with only a private constructor, the class cannot be subclassed or instantiated, so
 * every use goes through a static field. The dollar sign is part of the identifier, so references
 * spell it R$mipmap. Its binary name matches what a nested class mipmap inside a class R of this
 * package would get, so the two cannot both exist in one build output.
 */
public final class R$mipmap {
    /**
     * The first three values, 2131623936 to 2131623938, are consecutive. The next field jumps to
     * 2131623940, and no field here holds 2131623939, so an ID must never be derived by adding one
     * to a neighbour's value.
     */
    public static final int anim_bulingbuling = 2131623936;
    public static final int anim_bulingbuling_star = 2131623937;
    public static final int anim_bulingbuling_wa_wa = 2131623938;
    /**
     * The plain placeholder and its _purple variant sit on adjacent values, 2131623940 and
     * 2131623941. They are still two separate constants, and picking one is an explicit choice at
     * the use site.
     */
    public static final int audio_play_placeholder = 2131623940;
    public static final int audio_play_placeholder_purple = 2131623941;
    /**
     * Fields whose names start with bg_ cover 2131623944 through 2131624073, ending at
     * bg_voice_record_horn_unselect. Inside that range the values are sparse: this one is
     * 2131623944 and the next is 2131623951, so positions in this list do not map to numeric
     * steps.
     */
    public static final int bg_add_full = 2131623944;
    public static final int bg_call_dialog = 2131623951;
    public static final int bg_chat_default = 2131623953;
    public static final int bg_chat_free_card = 2131623954;
    public static final int bg_chat_get = 2131623955;
    public static final int bg_chat_list_empty = 2131623963;
    /**
     * The four red packet backgrounds are ordered by name, so left comes before right and normal
     * before select. That gives 2131623964, 2131623965, 2131623966 and 2131623967, with
     * left_select directly after left_normal.
     */
    public static final int bg_chat_red_packet_left_normal = 2131623964;
    public static final int bg_chat_red_packet_left_select = 2131623965;
    public static final int bg_chat_red_packet_right_normal = 2131623966;
    public static final int bg_chat_red_packet_right_select = 2131623967;
    public static final int bg_cytm_chat_room = 2131623970;
    public static final int bg_empty = 2131623972;
    public static final int bg_exit = 2131623973;
    public static final int bg_exit_dialog_avatar = 2131623974;
    public static final int bg_exit_no_msg = 2131623975;
    public static final int bg_finish_unread = 2131623978;
    public static final int bg_first_buy_button = 2131623979;
    /**
     * The five combox fields are consecutive, so bg_gift_combox_n equals 2131623979 + n for n from
     * 1 to 5; for example, n = 3 gives 2131623982. That formula holds only in that range. With n =
     * 0 it yields 2131623979, which is bg_first_buy_button, and with n = 6 it yields 2131623985,
     * which is bg_gift_customtag. An index outside 1 to 5 silently names an unrelated image
     * instead of failing.
     */
    public static final int bg_gift_combox_1 = 2131623980;
    public static final int bg_gift_combox_2 = 2131623981;
    public static final int bg_gift_combox_3 = 2131623982;
    public static final int bg_gift_combox_4 = 2131623983;
    public static final int bg_gift_combox_5 = 2131623984;
    public static final int bg_gift_customtag = 2131623985;
    public static final int bg_gift_naming = 2131623986;
    public static final int bg_giftview_banner_noble = 2131623987;
    public static final int bg_grab_ball = 2131623988;
    public static final int bg_join_family_limit = 2131623993;
    public static final int bg_launcher = 2131623994;
    public static final int bg_level_up_dialog = 2131623996;
    public static final int bg_live_upgrade_dialog = 2131623999;
    public static final int bg_medal_upgrade_dialog = 2131624004;
    /**
     * The numeral suffixes sort as words, not as numbers: eight 2131624008, five 2131624009, four
     * 2131624010, seven 2131624011, six 2131624012. No one, two or three variant exists here. Any
     * mapping from a level number to one of these fields therefore needs an explicit table, and it
     * needs a fallback for levels that have no field.
     */
    public static final int bg_noble_barrage_bg_default = 2131624007;
    public static final int bg_noble_barrage_bg_eight = 2131624008;
    public static final int bg_noble_barrage_bg_five = 2131624009;
    public static final int bg_noble_barrage_bg_four = 2131624010;
    public static final int bg_noble_barrage_bg_seven = 2131624011;
    public static final int bg_noble_barrage_bg_six = 2131624012;
    public static final int bg_noble_family_member_coming_default = 2131624013;
    public static final int bg_noble_id_l = 2131624014;
    public static final int bg_noble_medal = 2131624015;
    public static final int bg_noble_medal_name = 2131624016;
    public static final int bg_noble_member_coming_default = 2131624017;
    /**
     * The two numbered matching backgrounds and the title background run consecutively from
     * 2131624019 to 2131624021.
     */
    public static final int bg_online_matching_01 = 2131624019;
    public static final int bg_online_matching_02 = 2131624020;
    public static final int bg_online_matching_title = 2131624021;
    public static final int bg_rab_ball = 2131624027;
    /**
     * These five fields follow the same word-sorted numeral order as the barrage set above. The
     * value here is 2131624028 for eight, rising by one through six at 2131624032, so the numeric
     * value tells nothing about the numeral.
     */
    public static final int bg_room_chat_eight = 2131624028;
    public static final int bg_room_chat_five = 2131624029;
    public static final int bg_room_chat_four = 2131624030;
    public static final int bg_room_chat_seven = 2131624031;
    public static final int bg_room_chat_six = 2131624032;
    public static final int bg_say_hello_edit_dialog = 2131624034;
    /**
     * The sign-in related fields run from 2131624035 to 2131624042. They skip 2131624038, which no
     * field here holds.
     */
    public static final int bg_sign_in = 2131624035;
    public static final int bg_sign_in_btn = 2131624036;
    public static final int bg_sign_in_success_btn = 2131624037;
    public static final int bg_sign_light = 2131624039;
    public static final int bg_sign_succeed = 2131624040;
    public static final int bg_sign_succeed_btn = 2131624041;
    public static final int bg_sign_succeed_cancel = 2131624042;
    public static final int bg_splite_line = 2131624044;
    public static final int bg_station_recommend_hot = 2131624047;
    public static final int bg_station_recommend_hot_eight = 2131624048;
    public static final int bg_throw_ball = 2131624049;
    public static final int bg_today_fate = 2131624050;
    public static final int bg_top_title = 2131624051;
    public static final int bg_update_version_head = 2131624053;
    /**
     * All eight numerals have a field, but in word order: eight 2131624054, five 2131624055, four
     * 2131624056, one 2131624057, seven 2131624058, six 2131624059, three 2131624060, two
     * 2131624061. So one is not the smallest value, and adding an index to it gives a wrong image.
     * These are constant expressions, so a switch on a number can use them directly as return
     * values, and a switch on an ID can use them as case labels.
     */
    public static final int bg_user_category_eight = 2131624054;
    public static final int bg_user_category_five = 2131624055;
    public static final int bg_user_category_four = 2131624056;
    public static final int bg_user_category_one = 2131624057;
    public static final int bg_user_category_seven = 2131624058;
    public static final int bg_user_category_six = 2131624059;
    public static final int bg_user_category_three = 2131624060;
    public static final int bg_user_category_two = 2131624061;
    public static final int bg_user_detail = 2131624062;
    /**
     * Only the eight and seven variants exist for this background, at 2131624066 and 2131624067.
     * Lookups for any other numeral have no constant here to land on.
     */
    public static final int bg_vip_online_notice_eight = 2131624066;
    public static final int bg_vip_online_notice_seven = 2131624067;
    /**
     * The three rank backgrounds are consecutive at 2131624069 to 2131624071. The two horn states
     * directly after them take 2131624072 for select and 2131624073 for unselect.
     */
    public static final int bg_voice_rank_charm = 2131624069;
    public static final int bg_voice_rank_fortune = 2131624070;
    public static final int bg_voice_rank_online = 2131624071;
    public static final int bg_voice_record_horn_select = 2131624072;
    public static final int bg_voice_record_horn_unselect = 2131624073;
    /**
     * These five fields, from close_icon_white to family_voice_room_status, take the consecutive
     * values 2131624081 to 2131624085. That run ends the stretch of names that sort before
     * ic_launcher.
     */
    public static final int close_icon_white = 2131624081;
    public static final int dynamic_play_audio = 2131624082;
    public static final int dynamic_stop_audio = 2131624083;
    public static final int emperor_2 = 2131624084;
    public static final int family_voice_room_status = 2131624085;
    /**
     * The value 2131624093 is followed by a jump to 2131624105 at the first icon_ field. From here
     * on, names starting with icon_ make up most of the list.
     */
    public static final int ic_launcher = 2131624093;
    /**
     * For the select and unselect pairs, name sorting puts select first, so select holds the lower
     * value. Accost has 2131624105 and 2131624106, and agreement has 2131624114 and 2131624115.
     */
    public static final int icon_accost_select = 2131624105;
    public static final int icon_accost_unselect = 2131624106;
    public static final int icon_add = 2131624109;
    public static final int icon_add_album = 2131624110;
    public static final int icon_add_audio = 2131624111;
    public static final int icon_add_remark_close = 2131624112;
    public static final int icon_agreement_select = 2131624114;
    public static final int icon_agreement_unselect = 2131624115;
    public static final int icon_alipay = 2131624129;
    /**
     * This audio cluster spans 2131624139 to 2131624150 with holes at 2131624142 and 2131624149.
     * The fields inside it are not a contiguous block.
     */
    public static final int icon_audio_duke = 2131624139;
    public static final int icon_audio_king = 2131624140;
    public static final int icon_audio_left = 2131624141;
    public static final int icon_audio_marquis = 2131624143;
    public static final int icon_audio_monarch = 2131624144;
    public static final int icon_audio_mute_momal = 2131624145;
    public static final int icon_audio_mute_select = 2131624146;
    public static final int icon_audio_play = 2131624147;
    public static final int icon_audio_right = 2131624148;
    public static final int icon_audio_type = 2131624150;
    public static final int icon_auth_or_real = 2131624153;
    /**
     * The three error avatars step by two: one 2131624155, three 2131624157, two 2131624159. The
     * word order puts three below two, so neither the numeral nor the position gives the value.
     */
    public static final int icon_avatar_error_one = 2131624155;
    public static final int icon_avatar_error_three = 2131624157;
    public static final int icon_avatar_error_two = 2131624159;
    public static final int icon_back_black = 2131624162;
    public static final int icon_back_chat = 2131624163;
    public static final int icon_back_white = 2131624164;
    public static final int icon_banded = 2131624165;
    public static final int icon_beauty = 2131624167;
    public static final int icon_birthday_dialog_close = 2131624171;
    public static final int icon_birthday_happy = 2131624172;
    public static final int icon_boy = 2131624176;
    public static final int icon_boy_blue = 2131624177;
    public static final int icon_bronze_medal_bg = 2131624183;
    public static final int icon_bulingbuling = 2131624184;
    /**
     * The cake fields are consecutive, so icon_cake_n equals 2131624184 + n for n from 1 to 5; for
     * example, n = 4 gives 2131624188. With n = 0 the formula lands on 2131624184, which belongs
     * to icon_bulingbuling. With n = 6 it lands on 2131624190, which is icon_call_answer_audio.
     */
    public static final int icon_cake_1 = 2131624185;
    public static final int icon_cake_2 = 2131624186;
    public static final int icon_cake_3 = 2131624187;
    public static final int icon_cake_4 = 2131624188;
    public static final int icon_cake_5 = 2131624189;
    /**
     * The eight call icons run without gaps from 2131624190 to 2131624197. They are still ordered
     * by name rather than by any grouping of audio and video.
     */
    public static final int icon_call_answer_audio = 2131624190;
    public static final int icon_call_answer_video = 2131624191;
    public static final int icon_call_follow = 2131624192;
    public static final int icon_call_record_audio = 2131624193;
    public static final int icon_call_record_in = 2131624194;
    public static final int icon_call_record_out = 2131624195;
    public static final int icon_call_record_video = 2131624196;
    public static final int icon_call_vip = 2131624197;
    public static final int icon_camera_open = 2131624201;
    public static final int icon_change_batch = 2131624203;
    /**
     * The seven bubble parts end, main, noble, start, style01, style02 and top sort by name and
     * take 2131624208 to 2131624214. Their order in this list says nothing about how the parts are
     * laid out on screen.
     */
    public static final int icon_chat_bubble_end = 2131624208;
    public static final int icon_chat_bubble_main = 2131624209;
    public static final int icon_chat_bubble_noble = 2131624210;
    public static final int icon_chat_bubble_start = 2131624211;
    public static final int icon_chat_bubble_style01 = 2131624212;
    public static final int icon_chat_bubble_style02 = 2131624213;
    public static final int icon_chat_bubble_top = 2131624214;
    public static final int icon_chat_image = 2131624219;
    public static final int icon_chat_king = 2131624220;
    /**
     * Received sorts before unreceived, giving 2131624224 and 2131624225. Code that toggles
     * between these states must name each constant rather than add or subtract one.
     */
    public static final int icon_chat_red_packet_received = 2131624224;
    public static final int icon_chat_red_packet_unreceived = 2131624225;
    public static final int icon_chat_ring = 2131624226;
    public static final int icon_chat_white_back = 2131624233;
    public static final int icon_chatinput_send_redpacket = 2131624234;
    public static final int icon_chatinput_useful_expressions = 2131624235;
    public static final int icon_circle_avatar_default = 2131624237;
    public static final int icon_close_add_remark_clear = 2131624239;
    public static final int icon_close_add_remark_dialog_top = 2131624240;
    public static final int icon_close_redpacket = 2131624242;
    public static final int icon_contrast = 2131624250;
    public static final int icon_create_dynamic_image = 2131624252;
    public static final int icon_create_dynamic_video = 2131624253;
    /**
     * The cytm-prefixed fields are scattered. 2131624259 and 2131624268 are followed by a run from
     * 2131624271 to 2131624283, then 2131624304, 2131624314, 2131624322, and a run from 2131624325
     * to 2131624327.
     */
    public static final int icon_cytm_app_preview_accost = 2131624259;
    public static final int icon_cytm_create_dynamic_tips = 2131624268;
    public static final int icon_cytm_dynamic_ablum_delete = 2131624271;
    public static final int icon_cytm_dynamic_add = 2131624272;
    public static final int icon_cytm_dynamic_audio = 2131624273;
    public static final int icon_cytm_dynamic_camera = 2131624274;
    public static final int icon_cytm_dynamic_delete = 2131624275;
    public static final int icon_cytm_dynamic_ding = 2131624276;
    public static final int icon_cytm_dynamic_empty = 2131624277;
    public static final int icon_cytm_dynamic_issue = 2131624278;
    public static final int icon_cytm_dynamic_more = 2131624279;
    public static final int icon_cytm_dynamic_notice_empty = 2131624280;
    public static final int icon_cytm_dynamic_video_play = 2131624281;
    public static final int icon_cytm_dynamic_watch = 2131624282;
    public static final int icon_cytm_empty_dynamic_comment = 2131624283;
    public static final int icon_cytm_full_play_back = 2131624304;
    public static final int icon_cytm_item_video_play = 2131624314;
    public static final int icon_cytm_mine_dynamic_empty = 2131624322;
    public static final int icon_cytm_preview_accost = 2131624325;
    public static final int icon_cytm_preview_like_select = 2131624326;
    public static final int icon_cytm_preview_like_unselect = 2131624327;
    /**
     * The default avatar and its _woman variant are adjacent, at 2131624356 and 2131624357.
     * Callers choose between them by name.
     */
    public static final int icon_default_avatar = 2131624356;
    public static final int icon_default_avatar_woman = 2131624357;
    public static final int icon_default_gift = 2131624358;
    public static final int icon_delete_dynamic = 2131624360;
    public static final int icon_delete_image = 2131624361;
    public static final int icon_designation_normal = 2131624362;
    public static final int icon_designation_select = 2131624363;
    public static final int icon_dialog_bottom_close = 2131624368;
    public static final int icon_dialog_close = 2131624369;
    public static final int icon_dialog_close_x = 2131624370;
    /**
     * The diamond-related fields from icon_dialog_diamond through icon_dice form an unbroken run
     * from 2131624380 to 2131624384, apart from icon_dialog_diamond itself at 2131624371.
     */
    public static final int icon_dialog_diamond = 2131624371;
    public static final int icon_dialog_loading_img = 2131624373;
    public static final int icon_dialog_narrow = 2131624374;
    public static final int icon_dialog_status_lock = 2131624375;
    public static final int icon_dialog_throwball = 2131624376;
    public static final int icon_dialog_today_fate_close = 2131624377;
    public static final int icon_dialog_upload_avatar = 2131624378;
    public static final int icon_dialog_video_fuzzy = 2131624379;
    public static final int icon_diamond_give_bg = 2131624380;
    public static final int icon_diamonds = 2131624381;
    public static final int icon_diamonds_alpha = 2131624382;
    public static final int icon_diamonds_p = 2131624383;
    public static final int icon_dice = 2131624384;
    public static final int icon_do_not_have_person = 2131624388;
    public static final int icon_dont_disturb = 2131624389;
    /**
     * Between icon_dont_disturb at 2131624389 and this field at 2131625407 the values jump by
     * 1018. That is the largest gap between neighbouring fields anywhere in the list.
     */
    public static final int icon_dynamic_auth = 2131625407;
    public static final int icon_dynamic_comment = 2131625409;
    public static final int icon_dynamic_comment_tip_close = 2131625410;
    public static final int icon_dynamic_like = 2131625414;
    public static final int icon_dynamic_more = 2131625415;
    public static final int icon_dynamic_new_peple = 2131625416;
    public static final int icon_dynamic_unlike = 2131625417;
    public static final int icon_edit = 2131625421;
    public static final int icon_emoticon_delete = 2131625432;
    public static final int icon_exit_icon = 2131625437;
    public static final int icon_expression = 2131625438;
    /**
     * The seven extension icons, from audio to video, take 2131625439 through 2131625445 with no
     * gaps.
     */
    public static final int icon_extension_audio = 2131625439;
    public static final int icon_extension_camera = 2131625440;
    public static final int icon_extension_gift = 2131625441;
    public static final int icon_extension_image = 2131625442;
    public static final int icon_extension_redpacket = 2131625443;
    public static final int icon_extension_topics = 2131625444;
    public static final int icon_extension_video = 2131625445;
    public static final int icon_family_invitation_bg = 2131625448;
    public static final int icon_family_upgrade_title = 2131625454;
    public static final int icon_fast_reply_more = 2131625455;
    public static final int icon_fast_reply_tip = 2131625456;
    public static final int icon_finish_avatar_bg = 2131625458;
    public static final int icon_finish_title = 2131625459;
    public static final int icon_finish_unread = 2131625460;
    public static final int icon_first_recharge_close = 2131625462;
    public static final int icon_first_recharge_top = 2131625464;
    /**
     * The firstrecharge fields run from 2131625465 to 2131625470. The three button positions sort
     * as center, left, right, and select follows them.
     */
    public static final int icon_firstrecharge_alipay = 2131625465;
    public static final int icon_firstrecharge_btn_center = 2131625466;
    public static final int icon_firstrecharge_btn_left = 2131625467;
    public static final int icon_firstrecharge_btn_right = 2131625468;
    public static final int icon_firstrecharge_btn_select = 2131625469;
    public static final int icon_firstrecharge_wechatpay = 2131625470;
    public static final int icon_float_audio = 2131625471;
    public static final int icon_follow = 2131625472;
    /**
     * After the three non-numbered fortune fields at 2131625475 to 2131625477, bg_01 to bg_10 hold
     * 2131625478 to 2131625487 and fg_01 to fg_10 hold 2131625488 to 2131625497. So bg_n is
     * 2131625477 + n and fg_n is 2131625487 + n. For n = 11, the bg formula gives 2131625488,
     * which is fg_01, and for n = 0 it gives icon_fortune_group_box. Levels outside 1 to 10 must
     * be rejected or clamped before any offset is used.
     */
    public static final int icon_fortune_default_box = 2131625475;
    public static final int icon_fortune_default_content = 2131625476;
    public static final int icon_fortune_group_box = 2131625477;
    public static final int icon_fortune_lv_bg_01 = 2131625478;
    public static final int icon_fortune_lv_bg_02 = 2131625479;
    public static final int icon_fortune_lv_bg_03 = 2131625480;
    public static final int icon_fortune_lv_bg_04 = 2131625481;
    public static final int icon_fortune_lv_bg_05 = 2131625482;
    public static final int icon_fortune_lv_bg_06 = 2131625483;
    public static final int icon_fortune_lv_bg_07 = 2131625484;
    public static final int icon_fortune_lv_bg_08 = 2131625485;
    public static final int icon_fortune_lv_bg_09 = 2131625486;
    public static final int icon_fortune_lv_bg_10 = 2131625487;
    public static final int icon_fortune_lv_fg_01 = 2131625488;
    public static final int icon_fortune_lv_fg_02 = 2131625489;
    public static final int icon_fortune_lv_fg_03 = 2131625490;
    public static final int icon_fortune_lv_fg_04 = 2131625491;
    public static final int icon_fortune_lv_fg_05 = 2131625492;
    public static final int icon_fortune_lv_fg_06 = 2131625493;
    public static final int icon_fortune_lv_fg_07 = 2131625494;
    public static final int icon_fortune_lv_fg_08 = 2131625495;
    public static final int icon_fortune_lv_fg_09 = 2131625496;
    public static final int icon_fortune_lv_fg_10 = 2131625497;
    /**
     * Dice faces 1 to 6 are 2131625497 + n, from 2131625498 to 2131625503, and finger 1 to 3 are
     * 2131625503 + n, from 2131625504 to 2131625506. The ranges touch: dice_0 by formula would be
     * icon_fortune_lv_fg_10, and dice_7 would be icon_game_msg_finger_1.
     */
    public static final int icon_game_msg_dice_1 = 2131625498;
    public static final int icon_game_msg_dice_2 = 2131625499;
    public static final int icon_game_msg_dice_3 = 2131625500;
    public static final int icon_game_msg_dice_4 = 2131625501;
    public static final int icon_game_msg_dice_5 = 2131625502;
    public static final int icon_game_msg_dice_6 = 2131625503;
    public static final int icon_game_msg_finger_1 = 2131625504;
    public static final int icon_game_msg_finger_2 = 2131625505;
    public static final int icon_game_msg_finger_3 = 2131625506;
    /**
     * Normal sorts before select, so each pair takes the lower value first: check at 2131625507
     * and 2131625508, and gift at 2131625510 and 2131625511. The close icon sits between the two
     * pairs.
     */
    public static final int icon_general_dialog_check_normal = 2131625507;
    public static final int icon_general_dialog_check_select = 2131625508;
    public static final int icon_general_dialog_close = 2131625509;
    public static final int icon_general_gift_normal = 2131625510;
    public static final int icon_general_gift_select = 2131625511;
    /**
     * The gift and giftview fields run from 2131625512 to 2131625527, with a single hole at
     * 2131625517.
     */
    public static final int icon_gift_all_select = 2131625512;
    public static final int icon_gift_all_select_cancle = 2131625513;
    public static final int icon_gift_all_select_mic = 2131625514;
    public static final int icon_gift_default = 2131625515;
    public static final int icon_gift_item_select_bg = 2131625516;
    public static final int icon_gift_send = 2131625518;
    public static final int icon_gift_type_normal = 2131625519;
    public static final int icon_gift_type_select = 2131625520;
    public static final int icon_gift_view_all_users = 2131625521;
    public static final int icon_gift_vip_tag = 2131625522;
    public static final int icon_giftstreamerview_bg = 2131625523;
    public static final int icon_giftview_bag_empty = 2131625524;
    public static final int icon_giftview_more = 2131625525;
    public static final int icon_giftview_noble_open = 2131625526;
    public static final int icon_giftview_noble_right = 2131625527;
    /**
     * The plain and pink variants are 2131625528 and 2131625532. The three values between them
     * belong to no field here.
     */
    public static final int icon_girl = 2131625528;
    public static final int icon_girl_pink = 2131625532;
    public static final int icon_gold_medal_bg = 2131625536;
    public static final int icon_guessing_game = 2131625548;
    /**
     * The guide icons mostly step by two: 2131625550, 2131625552, 2131625554 and 2131625556. After
     * that come 2131625557 for the _apply variant and 2131625560 for the voice room switch.
     */
    public static final int icon_guide_close_microphone = 2131625550;
    public static final int icon_guide_close_voice = 2131625552;
    public static final int icon_guide_on_wheat = 2131625554;
    public static final int icon_guide_on_wheat_manger = 2131625556;
    public static final int icon_guide_on_wheat_manger_apply = 2131625557;
    public static final int icon_guide_switch_voice_room = 2131625560;
    public static final int icon_hang_up = 2131625566;
    public static final int icon_home_click = 2131625572;
    public static final int icon_home_default = 2131625573;
    public static final int icon_home_scroll_top = 2131625577;
    public static final int icon_hot_topic = 2131625580;
    public static final int icon_image_add = 2131625586;
    public static final int icon_input_cancle = 2131625588;
    public static final int icon_invitation_join_family_close = 2131625592;
    public static final int icon_item_dynamic_right = 2131625597;
    public static final int icon_item_right = 2131625598;
    public static final int icon_join_family_limit_close = 2131625602;
    public static final int icon_join_family_limit_top = 2131625603;
    public static final int icon_keyboard = 2131625604;
    public static final int icon_keyboard_group = 2131625605;
    /**
     * The level backgrounds, diamond, icons and close button form one run from 2131625608 to
     * 2131625614. The plain names sort before the 2 and 3 suffixes.
     */
    public static final int icon_level_bg = 2131625608;
    public static final int icon_level_bg2 = 2131625609;
    public static final int icon_level_bg3 = 2131625610;
    public static final int icon_level_diamond = 2131625611;
    public static final int icon_level_icon = 2131625612;
    public static final int icon_level_icon2 = 2131625613;
    public static final int icon_level_up_close = 2131625614;
    public static final int icon_lightening_normal = 2131625616;
    public static final int icon_lightening_select = 2131625617;
    public static final int icon_like_dynamic_remind_title = 2131625618;
    /**
     * The 51 fields from _00 to _50 are consecutive, so icon_live_level_n equals 2131625628 + n
     * for n from 0 to 50; for example, n = 37 gives 2131625665. The next value, 2131625679,
     * belongs to no field here, and the next declared value is 2131625692. A level above 50 must
     * therefore be capped, because an uncapped offset yields an ID this class does not define.
     */
    public static final int icon_live_level_00 = 2131625628;
    public static final int icon_live_level_01 = 2131625629;
    public static final int icon_live_level_02 = 2131625630;
    public static final int icon_live_level_03 = 2131625631;
    public static final int icon_live_level_04 = 2131625632;
    public static final int icon_live_level_05 = 2131625633;
    public static final int icon_live_level_06 = 2131625634;
    public static final int icon_live_level_07 = 2131625635;
    public static final int icon_live_level_08 = 2131625636;
    public static final int icon_live_level_09 = 2131625637;
    public static final int icon_live_level_10 = 2131625638;
    public static final int icon_live_level_11 = 2131625639;
    public static final int icon_live_level_12 = 2131625640;
    public static final int icon_live_level_13 = 2131625641;
    public static final int icon_live_level_14 = 2131625642;
    public static final int icon_live_level_15 = 2131625643;
    public static final int icon_live_level_16 = 2131625644;
    public static final int icon_live_level_17 = 2131625645;
    public static final int icon_live_level_18 = 2131625646;
    public static final int icon_live_level_19 = 2131625647;
    public static final int icon_live_level_20 = 2131625648;
    public static final int icon_live_level_21 = 2131625649;
    public static final int icon_live_level_22 = 2131625650;
    public static final int icon_live_level_23 = 2131625651;
    public static final int icon_live_level_24 = 2131625652;
    public static final int icon_live_level_25 = 2131625653;
    public static final int icon_live_level_26 = 2131625654;
    public static final int icon_live_level_27 = 2131625655;
    public static final int icon_live_level_28 = 2131625656;
    public static final int icon_live_level_29 = 2131625657;
    public static final int icon_live_level_30 = 2131625658;
    public static final int icon_live_level_31 = 2131625659;
    public static final int icon_live_level_32 = 2131625660;
    public static final int icon_live_level_33 = 2131625661;
    public static final int icon_live_level_34 = 2131625662;
    public static final int icon_live_level_35 = 2131625663;
    public static final int icon_live_level_36 = 2131625664;
    public static final int icon_live_level_37 = 2131625665;
    public static final int icon_live_level_38 = 2131625666;
    public static final int icon_live_level_39 = 2131625667;
    public static final int icon_live_level_40 = 2131625668;
    public static final int icon_live_level_41 = 2131625669;
    public static final int icon_live_level_42 = 2131625670;
    public static final int icon_live_level_43 = 2131625671;
    public static final int icon_live_level_44 = 2131625672;
    public static final int icon_live_level_45 = 2131625673;
    public static final int icon_live_level_46 = 2131625674;
    public static final int icon_live_level_47 = 2131625675;
    public static final int icon_live_level_48 = 2131625676;
    public static final int icon_live_level_49 = 2131625677;
    public static final int icon_live_level_50 = 2131625678;
    /**
     * The lv_bg_01 to lv_bg_10 fields are 2131625691 + n and lv_fg_01 to lv_fg_10 are 2131625701 +
     * n, so fg_01 at 2131625702 directly follows bg_10. Each value is exactly 214 above the
     * fortune field with the same suffix; for example, 2131625692 minus 2131625478 is 214.
     */
    public static final int icon_live_lv_bg_01 = 2131625692;
    public static final int icon_live_lv_bg_02 = 2131625693;
    public static final int icon_live_lv_bg_03 = 2131625694;
    public static final int icon_live_lv_bg_04 = 2131625695;
    public static final int icon_live_lv_bg_05 = 2131625696;
    public static final int icon_live_lv_bg_06 = 2131625697;
    public static final int icon_live_lv_bg_07 = 2131625698;
    public static final int icon_live_lv_bg_08 = 2131625699;
    public static final int icon_live_lv_bg_09 = 2131625700;
    public static final int icon_live_lv_bg_10 = 2131625701;
    public static final int icon_live_lv_fg_01 = 2131625702;
    public static final int icon_live_lv_fg_02 = 2131625703;
    public static final int icon_live_lv_fg_03 = 2131625704;
    public static final int icon_live_lv_fg_04 = 2131625705;
    public static final int icon_live_lv_fg_05 = 2131625706;
    public static final int icon_live_lv_fg_06 = 2131625707;
    public static final int icon_live_lv_fg_07 = 2131625708;
    public static final int icon_live_lv_fg_08 = 2131625709;
    public static final int icon_live_lv_fg_09 = 2131625710;
    public static final int icon_live_lv_fg_10 = 2131625711;
    /**
     * This value, 2131625729, sits 18 above the last lv_fg field. Anything that scans an offset
     * range starting from that block would step through IDs that this class does not define.
     */
    public static final int icon_live_status = 2131625729;
    public static final int icon_location_topday_fate = 2131625744;
    public static final int icon_login_phone = 2131625745;
    public static final int icon_love_flower = 2131625748;
    public static final int icon_love_flower_close = 2131625749;
    /**
     * The three main auth variants are consecutive, from 2131625752 to 2131625754.
     * icon_main_location is at 2131625756, so 2131625755 is unused here.
     */
    public static final int icon_main_auth = 2131625752;
    public static final int icon_main_auth_new = 2131625753;
    public static final int icon_main_auth_person = 2131625754;
    public static final int icon_main_location = 2131625756;
    public static final int icon_manger = 2131625757;
    public static final int icon_medal_detail_top_bg = 2131625761;
    public static final int icon_medal_light_up = 2131625762;
    public static final int icon_menu = 2131625763;
    public static final int icon_min_audio_tip = 2131625772;
    public static final int icon_more_payset = 2131625776;
    /**
     * The 18 bubble fields run without gaps from 2131625777 to 2131625794. Both word orders exist
     * as separate fields: duke_right is 2131625778 and right_duke is 2131625790, king_right is
     * 2131625782 and right_king is 2131625791. Code that builds a name from parts must match the
     * exact spelling.
     */
    public static final int icon_msg_bubble_duke_left = 2131625777;
    public static final int icon_msg_bubble_duke_right = 2131625778;
    public static final int icon_msg_bubble_eight_left = 2131625779;
    public static final int icon_msg_bubble_eight_right = 2131625780;
    public static final int icon_msg_bubble_king_left = 2131625781;
    public static final int icon_msg_bubble_king_right = 2131625782;
    public static final int icon_msg_bubble_left = 2131625783;
    public static final int icon_msg_bubble_left_white = 2131625784;
    public static final int icon_msg_bubble_marquis_left = 2131625785;
    public static final int icon_msg_bubble_marquis_right = 2131625786;
    public static final int icon_msg_bubble_monarch_left = 2131625787;
    public static final int icon_msg_bubble_monarch_right = 2131625788;
    public static final int icon_msg_bubble_right = 2131625789;
    public static final int icon_msg_bubble_right_duke = 2131625790;
    public static final int icon_msg_bubble_right_king = 2131625791;
    public static final int icon_msg_bubble_right_king_hah = 2131625792;
    public static final int icon_msg_bubble_right_marquis = 2131625793;
    public static final int icon_msg_bubble_right_white = 2131625794;
    public static final int icon_nearby_open_location_cancel = 2131625809;
    /**
     * These two names differ by one letter but are distinct fields, 2131625811 and 2131625813.
     * Replacing one with the other changes which image is referenced. A third near-identical
     * field, icon_dynamic_new_peple, is 2131625416.
     */
    public static final int icon_new_people = 2131625811;
    public static final int icon_new_peple = 2131625813;
    /**
     * The eight numbered noble icons are consecutive, so icon_noble_n equals 2131625816 + n for n
     * from 1 to 8; for example, n = 5 gives 2131625821. With n = 9 the formula reaches 2131625825,
     * which is icon_noble_level, so indexes must stay within 1 to 8.
     */
    public static final int icon_noble_01 = 2131625817;
    public static final int icon_noble_02 = 2131625818;
    public static final int icon_noble_03 = 2131625819;
    public static final int icon_noble_04 = 2131625820;
    public static final int icon_noble_05 = 2131625821;
    public static final int icon_noble_06 = 2131625822;
    public static final int icon_noble_07 = 2131625823;
    public static final int icon_noble_08 = 2131625824;
    public static final int icon_noble_level = 2131625825;
    public static final int icon_noble_medal_go_to_live = 2131625826;
    public static final int icon_noble_medal_up_to = 2131625827;
    public static final int icon_noble_small = 2131625828;
    public static final int icon_online_matching_close = 2131625830;
    public static final int icon_open_red_packet = 2131625832;
    public static final int icon_packet_normal = 2131625839;
    public static final int icon_packet_select = 2131625840;
    public static final int icon_permission_title_bg = 2131625843;
    public static final int icon_pop_bg = 2131625866;
    public static final int icon_popwin_top_image = 2131625867;
    public static final int icon_present_title_bg = 2131625869;
    public static final int icon_preview_like_select = 2131625870;
    public static final int icon_preview_like_unselect = 2131625871;
    public static final int icon_product_select = 2131625873;
    public static final int icon_question_mark = 2131625877;
    public static final int icon_question_mark_2 = 2131625878;
    public static final int icon_rab_close = 2131625879;
    public static final int icon_ranking_empty = 2131625881;
    /**
     * With empty at 2131625881, the three ranks follow in word order: one 2131625882, three
     * 2131625883, two 2131625884. A rank position must be mapped to its field explicitly, because
     * adding it to one's value gives a mismatch.
     */
    public static final int icon_ranking_one = 2131625882;
    public static final int icon_ranking_three = 2131625883;
    public static final int icon_ranking_two = 2131625884;
    public static final int icon_real_name = 2131625885;
    public static final int icon_receive_blessing = 2131625888;
    public static final int icon_received_new_message = 2131625889;
    /**
     * The four recharge fields are consecutive, from 2131625890 to 2131625893. The two close
     * buttons sit after the two backgrounds only because of name order.
     */
    public static final int icon_recharge_bg_diamond = 2131625890;
    public static final int icon_recharge_bg_noble = 2131625891;
    public static final int icon_recharge_commen_close = 2131625892;
    public static final int icon_recharge_diamonds_close = 2131625893;
    public static final int icon_recorder = 2131625894;
    /**
     * The red packet backgrounds run from 2131625896 to 2131625899, then skip to 2131625902 for
     * the timeout background.
     */
    public static final int icon_red_packet_bg = 2131625896;
    public static final int icon_red_packet_bg_two = 2131625897;
    public static final int icon_red_packet_expired = 2131625898;
    public static final int icon_red_packet_open_bg = 2131625899;
    public static final int icon_red_packet_timeout_bg = 2131625902;
    public static final int icon_redness_normal = 2131625903;
    public static final int icon_redness_select = 2131625904;
    public static final int icon_redpacket_rain_start_bg = 2131625909;
    public static final int icon_redpacket_task_tip = 2131625911;
    public static final int icon_refresh = 2131625912;
    public static final int icon_report = 2131625913;
    public static final int icon_resend = 2131625916;
    public static final int icon_say_hello_avatar_storke_dialog = 2131625931;
    public static final int icon_say_hello_location = 2131625934;
    public static final int icon_say_hello_location_dialog = 2131625935;
    public static final int icon_search = 2131625936;
    /**
     * normal is 2131625941 and unselect is 2131625942. The two states sort by name, which places
     * normal first.
     */
    public static final int icon_select_number_normal = 2131625941;
    public static final int icon_select_number_unselect = 2131625942;
    public static final int icon_send = 2131625944;
    public static final int icon_send_redpacket = 2131625947;
    public static final int icon_show_effect_bg = 2131625959;
    public static final int icon_show_tease = 2131625961;
    public static final int icon_sign_in_close = 2131625962;
    public static final int icon_sign_succeed = 2131625963;
    public static final int icon_sign_tag = 2131625964;
    public static final int icon_silver_medal_bg = 2131625965;
    public static final int icon_smoothness_normal = 2131625966;
    public static final int icon_smoothness_select = 2131625967;
    /**
     * The left and left-white fields interleave: icon_sound_left_n is 2131625966 + 2n, and the
     * _white variant is one above it, so left_2 is 2131625970 and left_2_white is 2131625971. The
     * right frames have no white variant and are 2131625973 + n, from 2131625974 to 2131625976.
     */
    public static final int icon_sound_left_1 = 2131625968;
    public static final int icon_sound_left_1_white = 2131625969;
    public static final int icon_sound_left_2 = 2131625970;
    public static final int icon_sound_left_2_white = 2131625971;
    public static final int icon_sound_left_3 = 2131625972;
    public static final int icon_sound_left_3_white = 2131625973;
    public static final int icon_sound_right_1 = 2131625974;
    public static final int icon_sound_right_2 = 2131625975;
    public static final int icon_sound_right_3 = 2131625976;
    /**
     * The nomal spelling is the actual field name, at 2131625977, and select is 2131625978.
     * References must use the name exactly as written.
     */
    public static final int icon_speaker_nomal = 2131625977;
    public static final int icon_speaker_select = 2131625978;
    public static final int icon_speed_dating = 2131625979;
    /**
     * The four status icons take 2131625981 to 2131625984 in the order busy, leave, not_disturb,
     * online. That is name order, and it says nothing about any priority among the states.
     */
    public static final int icon_status_busy = 2131625981;
    public static final int icon_status_leave = 2131625982;
    public static final int icon_status_not_disturb = 2131625983;
    public static final int icon_status_online = 2131625984;
    public static final int icon_switch_camera = 2131625986;
    public static final int icon_switch_voice_room_finger_01 = 2131625987;
    /**
     * This field jumps 18 from the previous value, 2131625987, to 2131626005.
     */
    public static final int icon_test = 2131626005;
    public static final int icon_third_login = 2131626006;
    /**
     * select at 2131626007 and unselect at 2131626008 keep the same lower-for-select pattern as
     * the other name-sorted pairs.
     */
    public static final int icon_throw_ball_close_select = 2131626007;
    public static final int icon_throw_ball_close_unselect = 2131626008;
    public static final int icon_timeout_hangup = 2131626011;
    public static final int icon_tippopu_close = 2131626012;
    public static final int icon_title_back = 2131626013;
    public static final int icon_to_chat_message = 2131626014;
    public static final int icon_to_family_chat = 2131626017;
    public static final int icon_today_fate_normal = 2131626018;
    public static final int icon_today_fate_select = 2131626019;
    /**
     * Each _service variant sits two above its base icon: camera is 2131626022 and camera_service
     * 2131626024, image is 2131626029 and image_service 2131626031. The one exception is emoticon,
     * where the _service variant at 2131626027 directly follows the base at 2131626026.
     */
    public static final int icon_top_add = 2131626020;
    public static final int icon_top_call = 2131626021;
    public static final int icon_top_camera = 2131626022;
    public static final int icon_top_camera_service = 2131626024;
    public static final int icon_top_close = 2131626025;
    public static final int icon_top_emoticon = 2131626026;
    public static final int icon_top_emoticon_service = 2131626027;
    public static final int icon_top_gift = 2131626028;
    public static final int icon_top_image = 2131626029;
    public static final int icon_top_image_service = 2131626031;
    public static final int icon_top_topics = 2131626034;
    public static final int icon_topic_add = 2131626035;
    public static final int icon_tv_luck = 2131626050;
    public static final int icon_update_version_close = 2131626052;
    public static final int icon_user_datails_medal_bg = 2131626060;
    public static final int icon_user_item_right = 2131626078;
    public static final int icon_userdetail_level_20 = 2131626088;
    public static final int icon_userdetail_level_bg_20 = 2131626089;
    public static final int icon_verify_code = 2131626099;
    /**
     * The video dialog, mute and small cover fields form one gap-free run of eight, from
     * 2131626102 to 2131626109.
     */
    public static final int icon_video_dialog_beauty = 2131626102;
    public static final int icon_video_dialog_close = 2131626103;
    public static final int icon_video_dialog_close_au = 2131626104;
    public static final int icon_video_mute = 2131626105;
    public static final int icon_video_mute_normal = 2131626106;
    public static final int icon_video_mute_select = 2131626107;
    public static final int icon_video_smallcover_bg = 2131626108;
    public static final int icon_video_smallcover_center = 2131626109;
    public static final int icon_vip_gift_normal = 2131626115;
    public static final int icon_vip_gift_select = 2131626116;
    public static final int icon_voice = 2131626118;
    public static final int icon_voice_cancel = 2131626119;
    public static final int icon_voice_done = 2131626120;
    public static final int icon_voice_hall_close = 2131626122;
    public static final int icon_voice_hall_open = 2131626123;
    /**
     * Seven voice level numerals exist, with no eight. In word order they are five 2131626124,
     * four, one, seven, six, three, and two 2131626130, so one falls at 2131626126 in the middle.
     */
    public static final int icon_voice_level_five = 2131626124;
    public static final int icon_voice_level_four = 2131626125;
    public static final int icon_voice_level_one = 2131626126;
    public static final int icon_voice_level_seven = 2131626127;
    public static final int icon_voice_level_six = 2131626128;
    public static final int icon_voice_level_three = 2131626129;
    public static final int icon_voice_level_two = 2131626130;
    public static final int icon_voice_pause = 2131626132;
    public static final int icon_voice_play = 2131626133;
    public static final int icon_voice_record_article_voice = 2131626137;
    /**
     * The cancel and pour-triangle recording icons run from 2131626137 to 2131626142 in name
     * order. In that order the _precancel triangle follows the plain triangle.
     */
    public static final int icon_voice_record_cancel_select = 2131626138;
    public static final int icon_voice_record_cancel_z = 2131626139;
    public static final int icon_voice_record_pour_triangle = 2131626140;
    public static final int icon_voice_record_pour_triangle_precancel = 2131626141;
    public static final int icon_voice_reload = 2131626142;
    /**
     * The seven room category icons take 2131626144 to 2131626150. Open and close mic are not
     * adjacent, because down_mic and gift sort between them.
     */
    public static final int icon_voice_room_category_at = 2131626144;
    public static final int icon_voice_room_category_chat = 2131626145;
    public static final int icon_voice_room_category_close_mic = 2131626146;
    public static final int icon_voice_room_category_down_mic = 2131626147;
    public static final int icon_voice_room_category_gift = 2131626148;
    public static final int icon_voice_room_category_open_mic = 2131626149;
    public static final int icon_voice_room_category_up_mic = 2131626150;
    public static final int icon_voice_start = 2131626161;
    public static final int icon_voice_stop = 2131626162;
    public static final int icon_voice_to_short = 2131626163;
    /**
     * The voiceroom toggles are spaced unevenly: mic close 2131626173 and open 2131626175, setting
     * 2131626181, speaker close 2131626183 and open 2131626185. Close always has the lower value
     * of each pair only because of name order.
     */
    public static final int icon_voiceroom_mic_close = 2131626173;
    public static final int icon_voiceroom_mic_open = 2131626175;
    public static final int icon_voiceroom_setting = 2131626181;
    public static final int icon_voiceroom_speaker_close = 2131626183;
    public static final int icon_voiceroom_speaker_open = 2131626185;
    public static final int icon_weixin_login = 2131626193;
    public static final int icon_weixinpay = 2131626194;
    public static final int icon_ws_warning = 2131626220;
    /**
     * The iocn, ios and iv fields are consecutive, from 2131626248 to 2131626252. The iocn
     * spelling is the actual field name and must be used as written.
     */
    public static final int iocn_voice_room_status = 2131626248;
    public static final int ios_thumb_disable = 2131626249;
    public static final int ios_thumb_disable_barrage = 2131626250;
    public static final int ios_thumb_disable_top = 2131626251;
    public static final int iv_right_icon = 2131626252;
    public static final int net_error = 2131626255;
    public static final int percent_wave = 2131626256;
    /**
     * The pop pairs follow a fixed pattern: each normal value is 2131626255 + 2k, for k = 1 to 4
     * in the order first, last, middle, single, and each pressed value is one above its normal.
     * For example, middle_normal is 2131626261 and middle_pressed is 2131626262.
     */
    public static final int pop_first_normal = 2131626257;
    public static final int pop_first_pressed = 2131626258;
    public static final int pop_last_normal = 2131626259;
    public static final int pop_last_pressed = 2131626260;
    public static final int pop_middle_normal = 2131626261;
    public static final int pop_middle_pressed = 2131626262;
    public static final int pop_single_normal = 2131626263;
    public static final int pop_single_pressed = 2131626264;
    public static final int refresh = 2131626265;
    /**
     * The spinner suffixes sort as text, so the values do not follow the numbers. spinner_0 is
     * 2131626266 and spinner_1 is 2131626267, but 2131626268 is spinner_10, 2131626269 is
     * spinner_11, and spinner_2 only starts at 2131626270. Computing spinner_n as 2131626266 + n
     * is wrong for every n from 2 to 11, so frames must be listed explicitly in frame order.
     */
    public static final int spinner_0 = 2131626266;
    public static final int spinner_1 = 2131626267;
    public static final int spinner_10 = 2131626268;
    public static final int spinner_11 = 2131626269;
    public static final int spinner_2 = 2131626270;
    public static final int spinner_3 = 2131626271;
    public static final int spinner_4 = 2131626272;
    public static final int spinner_5 = 2131626273;
    public static final int spinner_6 = 2131626274;
    public static final int spinner_7 = 2131626275;
    public static final int spinner_8 = 2131626276;
    public static final int spinner_9 = 2131626277;
    /**
     * This is the highest value in the class, 2131626279. The value just below it, 2131626278,
     * belongs to no field here, so the list also ends on a gap.
     */
    public static final int title_bg_black = 2131626279;

    /**
     * The empty private constructor is the only constructor. It keeps code outside the class from
     * creating instances, which would serve no purpose since there are no instance members.
     */
    private R$mipmap() {
    }
}
