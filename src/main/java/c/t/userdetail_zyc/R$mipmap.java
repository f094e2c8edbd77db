/*
 * Maps each mipmap image name used in the c.t.userdetail_zyc package to a fixed int resource ID,
 * so calling code can name an image by field instead of by a raw number. The class has only public
 * static final int fields and a private constructor, so it holds no per-object state and is only
 * read through static access. Read top to bottom, the field names are sorted and their values
 * strictly ascend, so no two fields share an ID, but there are gaps where numbers are not listed
 * here. Every field except bg_user_detail has a constant initializer, so the Java compiler copies
 * its value as a literal into any class that references it. bg_user_detail is instead set once in
 * the static initializer at the end, and callers read it from this class at run time.
 */
package c.t.userdetail_zyc;

/**
 * Declared final with a private constructor and only static fields, so it works purely as a
 * namespace of int constants. Callers reference fields such as R$mipmap.icon_send and never hold
 * an instance. Because most fields are constant variables, changing a value here only reaches
 * another class after that class is recompiled.
 */
public final class R$mipmap {

	/**
	 * Private and empty so no code outside this class can create an instance. Nothing in the class
	 * needs one, since every member is static.
	 */
	private R$mipmap() {
	}

	/**
	 * The three anim_bulingbuling fields hold adjacent IDs, 2131623936 through 2131623938. The
	 * next field, audio_play_placeholder, jumps to 2131623940, so 2131623939 is not listed here,
	 * and code must not assume consecutive fields differ by exactly one.
	 */
	public final static int anim_bulingbuling = 2131623936;
	public final static int anim_bulingbuling_star = 2131623937;
	public final static int anim_bulingbuling_wa_wa = 2131623938;
	/**
	 * The plain and _purple placeholders are adjacent, 2131623940 and 2131623941. Each is a
	 * separate ID, so switching colour means swapping the field used, not adding an offset
	 * computed elsewhere.
	 */
	public final static int audio_play_placeholder = 2131623940;
	public final static int audio_play_placeholder_purple = 2131623941;
	public final static int bg_add_full = 2131623944;
	public final static int bg_call_dialog = 2131623951;
	public final static int bg_chat_default = 2131623953;
	public final static int bg_chat_free_card = 2131623954;
	public final static int bg_chat_get = 2131623955;
	/**
	 * The four red-packet backgrounds come in left/right pairs, and in each pair _select is
	 * _normal plus one: left is 2131623964 and 2131623965, right is 2131623966 and 2131623967.
	 * That holds only because of how these names sort, so code should pick the field by name, not
	 * by adding 1.
	 */
	public final static int bg_chat_list_empty = 2131623963;
	public final static int bg_chat_red_packet_left_normal = 2131623964;
	public final static int bg_chat_red_packet_left_select = 2131623965;
	public final static int bg_chat_red_packet_right_normal = 2131623966;
	public final static int bg_chat_red_packet_right_select = 2131623967;
	public final static int bg_cytm_chat_room = 2131623970;
	public final static int bg_empty = 2131623972;
	public final static int bg_exit = 2131623973;
	public final static int bg_exit_dialog_avatar = 2131623974;
	public final static int bg_exit_no_msg = 2131623975;
	public final static int bg_finish_unread = 2131623978;
	public final static int bg_first_buy_button = 2131623979;
	/**
	 * bg_gift_combox_1 to _5 are contiguous, so bg_gift_combox_n equals 2131623979 + n for n from
	 * 1 to 5. For example, n = 4 gives 2131623983, which matches bg_gift_combox_4. Any index
	 * outside 1 to 5 would land on bg_gift_customtag or bg_first_buy_button instead.
	 */
	public final static int bg_gift_combox_1 = 2131623980;
	public final static int bg_gift_combox_2 = 2131623981;
	public final static int bg_gift_combox_3 = 2131623982;
	public final static int bg_gift_combox_4 = 2131623983;
	public final static int bg_gift_combox_5 = 2131623984;
	public final static int bg_gift_customtag = 2131623985;
	public final static int bg_gift_naming = 2131623986;
	public final static int bg_giftview_banner_noble = 2131623987;
	/**
	 * bg_grab_ball (2131623988) and bg_rab_ball (2131624027) further down are two distinct fields
	 * with different IDs. Each name must be used exactly as spelled here, because a reference to
	 * one never resolves to the other.
	 */
	public final static int bg_grab_ball = 2131623988;
	public final static int bg_join_family_limit = 2131623993;
	public final static int bg_launcher = 2131623994;
	public final static int bg_level_up_dialog = 2131623996;
	public final static int bg_live_upgrade_dialog = 2131623999;
	public final static int bg_medal_upgrade_dialog = 2131624004;
	/**
	 * The noble barrage backgrounds use number words, so the alphabetical order does not follow
	 * numeric order. four is 2131624010 while five is 2131624009, and six (2131624012) is the
	 * highest. No one, two or three variant exists here, and default sits first at 2131624007, so
	 * a level number cannot be mapped to one of these by arithmetic.
	 */
	public final static int bg_noble_barrage_bg_default = 2131624007;
	public final static int bg_noble_barrage_bg_eight = 2131624008;
	public final static int bg_noble_barrage_bg_five = 2131624009;
	public final static int bg_noble_barrage_bg_four = 2131624010;
	public final static int bg_noble_barrage_bg_seven = 2131624011;
	public final static int bg_noble_barrage_bg_six = 2131624012;
	/**
	 * The two "member coming" defaults are not neighbours. The family variant is 2131624013, while
	 * bg_noble_member_coming_default is 2131624017, with the id, medal and medal name backgrounds
	 * sorted between them.
	 */
	public final static int bg_noble_family_member_coming_default = 2131624013;
	public final static int bg_noble_id_l = 2131624014;
	public final static int bg_noble_medal = 2131624015;
	public final static int bg_noble_medal_name = 2131624016;
	public final static int bg_noble_member_coming_default = 2131624017;
	/**
	 * The two numbered matching backgrounds and the title background are adjacent, 2131624019 to
	 * 2131624021. Here the numeric suffixes 01 and 02 do sort in numeric order, because they are
	 * zero-padded.
	 */
	public final static int bg_online_matching_01 = 2131624019;
	public final static int bg_online_matching_02 = 2131624020;
	public final static int bg_online_matching_title = 2131624021;
	public final static int bg_rab_ball = 2131624027;
	/**
	 * The room chat backgrounds follow the same word order as the barrage group: eight 2131624028,
	 * five 2131624029, four 2131624030, seven 2131624031, six 2131624032. Mapping a level to one
	 * of them needs an explicit choice per level, not an offset.
	 */
	public final static int bg_room_chat_eight = 2131624028;
	public final static int bg_room_chat_five = 2131624029;
	public final static int bg_room_chat_four = 2131624030;
	public final static int bg_room_chat_seven = 2131624031;
	public final static int bg_room_chat_six = 2131624032;
	public final static int bg_say_hello_edit_dialog = 2131624034;
	/**
	 * The sign-in images split into two runs, 2131624035 to 2131624037 and 2131624039 to
	 * 2131624042. bg_sign_light begins the second run after the unlisted 2131624038.
	 */
	public final static int bg_sign_in = 2131624035;
	public final static int bg_sign_in_btn = 2131624036;
	public final static int bg_sign_in_success_btn = 2131624037;
	public final static int bg_sign_light = 2131624039;
	public final static int bg_sign_succeed = 2131624040;
	public final static int bg_sign_succeed_btn = 2131624041;
	public final static int bg_sign_succeed_cancel = 2131624042;
	public final static int bg_station_recommend_hot = 2131624047;
	public final static int bg_station_recommend_hot_eight = 2131624048;
	public final static int bg_throw_ball = 2131624049;
	public final static int bg_today_fate = 2131624050;
	public final static int bg_top_title = 2131624051;
	public final static int bg_update_version_head = 2131624053;
	/**
	 * Eight user category backgrounds run without a gap from 2131624054 to 2131624061, in word
	 * order eight, five, four, one, seven, six, three, two. So one is 2131624057 and two is
	 * 2131624061. Code that indexes by category number has to list each field rather than add to a
	 * base.
	 */
	public final static int bg_user_category_eight = 2131624054;
	public final static int bg_user_category_five = 2131624055;
	public final static int bg_user_category_four = 2131624056;
	public final static int bg_user_category_one = 2131624057;
	public final static int bg_user_category_seven = 2131624058;
	public final static int bg_user_category_six = 2131624059;
	public final static int bg_user_category_three = 2131624060;
	public final static int bg_user_category_two = 2131624061;
	/**
	 * A blank final with no initializer here, so the static initializer below must assign it
	 * exactly once, or the class will not compile. Unlike the neighbouring fields, it cannot be a
	 * switch case label or an annotation value, and each read from another class fetches it at run
	 * time, which first triggers initialization of this class. Its value 2131624062 sits between
	 * bg_user_category_two (2131624061) and bg_vip_online_notice_eight (2131624066), keeping the
	 * ascending order.
	 */
	public final static int bg_user_detail;
	public final static int bg_vip_online_notice_eight = 2131624066;
	public final static int bg_vip_online_notice_seven = 2131624067;
	/**
	 * The three voice rank backgrounds are adjacent, 2131624069 to 2131624071, sorted as charm,
	 * fortune, online.
	 */
	public final static int bg_voice_rank_charm = 2131624069;
	public final static int bg_voice_rank_fortune = 2131624070;
	public final static int bg_voice_rank_online = 2131624071;
	/**
	 * The horn select and unselect pair are adjacent, 2131624072 and 2131624073, with select first
	 * only because it sorts first.
	 */
	public final static int bg_voice_record_horn_select = 2131624072;
	public final static int bg_voice_record_horn_unselect = 2131624073;
	/**
	 * A jump from 2131624073 to 2131624081 separates the bg_ fields from the rest, since names
	 * starting with c sort after bg.
	 */
	public final static int close_icon_white = 2131624081;
	public final static int dynamic_play_audio = 2131624082;
	public final static int dynamic_stop_audio = 2131624083;
	public final static int emperor_2 = 2131624084;
	public final static int family_voice_room_status = 2131624085;
	/**
	 * ic_launcher sorts ahead of every icon_ field because '_' comes before 'o' in character
	 * order. Its ID, 2131624093, is lower than any icon_ value.
	 */
	public final static int ic_launcher = 2131624093;
	public final static int icon_accost_select = 2131624105;
	public final static int icon_accost_unselect = 2131624106;
	public final static int icon_add = 2131624109;
	public final static int icon_add_album = 2131624110;
	public final static int icon_add_audio = 2131624111;
	public final static int icon_add_remark_close = 2131624112;
	public final static int icon_agreement_select = 2131624114;
	public final static int icon_agreement_unselect = 2131624115;
	public final static int icon_alipay = 2131624129;
	/**
	 * The icon_audio_ fields run from 2131624139 to 2131624150, but 2131624142 and 2131624149 are
	 * not listed. So icon_audio_left + 1 is not icon_audio_marquis.
	 */
	public final static int icon_audio_duke = 2131624139;
	public final static int icon_audio_king = 2131624140;
	public final static int icon_audio_left = 2131624141;
	public final static int icon_audio_marquis = 2131624143;
	public final static int icon_audio_monarch = 2131624144;
	/**
	 * The field name icon_audio_mute_momal is kept as spelled. Any reference must use this exact
	 * name, and renaming it changes every caller that uses the field.
	 */
	public final static int icon_audio_mute_momal = 2131624145;
	public final static int icon_audio_mute_select = 2131624146;
	public final static int icon_audio_play = 2131624147;
	public final static int icon_audio_right = 2131624148;
	public final static int icon_audio_type = 2131624150;
	/**
	 * The avatar error images step by two: one 2131624155, three 2131624157, two 2131624159. They
	 * are in word order, so three falls between one and two.
	 */
	public final static int icon_avatar_error_one = 2131624155;
	public final static int icon_avatar_error_three = 2131624157;
	public final static int icon_avatar_error_two = 2131624159;
	public final static int icon_back_auth = 2131624161;
	public final static int icon_back_black = 2131624162;
	public final static int icon_back_chat = 2131624163;
	public final static int icon_back_white = 2131624164;
	public final static int icon_banded = 2131624165;
	public final static int icon_beauty = 2131624167;
	public final static int icon_birthday_dialog_close = 2131624171;
	public final static int icon_birthday_happy = 2131624172;
	public final static int icon_boy = 2131624176;
	public final static int icon_boy_blue = 2131624177;
	/**
	 * The three medal backgrounds are far apart because each sorts under its own letter: bronze
	 * 2131624183, gold 2131625536, silver 2131625965.
	 */
	public final static int icon_bronze_medal_bg = 2131624183;
	public final static int icon_bulingbuling = 2131624184;
	/**
	 * icon_cake_1 to _5 are contiguous, so icon_cake_n equals 2131624184 + n. For example, n = 3
	 * gives 2131624187. Index 0 would give icon_bulingbuling and 6 would give
	 * icon_call_answer_audio.
	 */
	public final static int icon_cake_1 = 2131624185;
	public final static int icon_cake_2 = 2131624186;
	public final static int icon_cake_3 = 2131624187;
	public final static int icon_cake_4 = 2131624188;
	public final static int icon_cake_5 = 2131624189;
	/**
	 * The eight icon_call_ fields fill 2131624190 to 2131624197 without a gap, in name order: the
	 * answer pair, then follow, the four record icons, and vip.
	 */
	public final static int icon_call_answer_audio = 2131624190;
	public final static int icon_call_answer_video = 2131624191;
	public final static int icon_call_follow = 2131624192;
	public final static int icon_call_record_audio = 2131624193;
	public final static int icon_call_record_in = 2131624194;
	public final static int icon_call_record_out = 2131624195;
	public final static int icon_call_record_video = 2131624196;
	public final static int icon_call_vip = 2131624197;
	public final static int icon_camera_open = 2131624201;
	public final static int icon_change_batch = 2131624203;
	public final static int icon_chat_bubble_end = 2131624208;
	public final static int icon_chat_bubble_main = 2131624209;
	public final static int icon_chat_bubble_noble = 2131624210;
	public final static int icon_chat_bubble_start = 2131624211;
	public final static int icon_chat_bubble_style01 = 2131624212;
	public final static int icon_chat_bubble_style02 = 2131624213;
	public final static int icon_chat_bubble_top = 2131624214;
	public final static int icon_chat_image = 2131624219;
	public final static int icon_chat_king = 2131624220;
	public final static int icon_chat_red_packet_received = 2131624224;
	public final static int icon_chat_red_packet_unreceived = 2131624225;
	public final static int icon_chat_ring = 2131624226;
	public final static int icon_chat_white_back = 2131624233;
	public final static int icon_chatinput_send_redpacket = 2131624234;
	public final static int icon_chatinput_useful_expressions = 2131624235;
	public final static int icon_circle_avatar_default = 2131624237;
	public final static int icon_close_add_remark_clear = 2131624239;
	public final static int icon_close_add_remark_dialog_top = 2131624240;
	public final static int icon_close_redpacket = 2131624242;
	public final static int icon_contrast = 2131624250;
	public final static int icon_cytm_app_preview_accost = 2131624259;
	public final static int icon_cytm_dynamic_more = 2131624279;
	/**
	 * The two default avatars are adjacent, 2131624356 and 2131624357. The unsuffixed name and the
	 * _woman variant are separate IDs.
	 */
	public final static int icon_default_avatar = 2131624356;
	public final static int icon_default_avatar_woman = 2131624357;
	public final static int icon_default_gift = 2131624358;
	public final static int icon_delete_image = 2131624361;
	public final static int icon_designation_normal = 2131624362;
	public final static int icon_designation_select = 2131624363;
	/**
	 * The icon_dialog_ run covers 2131624368 to 2131624379, except 2131624372, which lies between
	 * icon_dialog_diamond and icon_dialog_loading_img.
	 */
	public final static int icon_dialog_bottom_close = 2131624368;
	public final static int icon_dialog_close = 2131624369;
	public final static int icon_dialog_close_x = 2131624370;
	public final static int icon_dialog_diamond = 2131624371;
	public final static int icon_dialog_loading_img = 2131624373;
	public final static int icon_dialog_narrow = 2131624374;
	public final static int icon_dialog_status_lock = 2131624375;
	public final static int icon_dialog_throwball = 2131624376;
	public final static int icon_dialog_today_fate_close = 2131624377;
	public final static int icon_dialog_upload_avatar = 2131624378;
	public final static int icon_dialog_video_fuzzy = 2131624379;
	public final static int icon_diamond_give_bg = 2131624380;
	public final static int icon_diamonds = 2131624381;
	public final static int icon_diamonds_alpha = 2131624382;
	public final static int icon_diamonds_p = 2131624383;
	public final static int icon_dice = 2131624384;
	public final static int icon_do_not_have_person = 2131624388;
	public final static int icon_dont_disturb = 2131624389;
	/**
	 * Values jump from icon_dont_disturb at 2131624389 to 2131625409 here, a difference of 1020.
	 * The IDs in between are not part of this class, so code must not expect to reach
	 * icon_dynamic_comment by stepping from earlier fields.
	 */
	public final static int icon_dynamic_comment = 2131625409;
	public final static int icon_dynamic_like = 2131625414;
	public final static int icon_dynamic_more = 2131625415;
	/**
	 * icon_dynamic_new_peple is kept as spelled. It is unrelated in value to icon_new_peple and
	 * icon_new_people further down.
	 */
	public final static int icon_dynamic_new_peple = 2131625416;
	public final static int icon_dynamic_unlike = 2131625417;
	public final static int icon_edit = 2131625421;
	public final static int icon_edit_profile_auth = 2131625428;
	public final static int icon_emoticon_delete = 2131625432;
	public final static int icon_exit_icon = 2131625437;
	public final static int icon_expression = 2131625438;
	public final static int icon_extension_audio = 2131625439;
	public final static int icon_extension_camera = 2131625440;
	public final static int icon_extension_gift = 2131625441;
	public final static int icon_extension_image = 2131625442;
	public final static int icon_extension_redpacket = 2131625443;
	public final static int icon_extension_topics = 2131625444;
	public final static int icon_extension_video = 2131625445;
	public final static int icon_family_invitation_bg = 2131625448;
	public final static int icon_family_upgrade_title = 2131625454;
	public final static int icon_fast_reply_more = 2131625455;
	public final static int icon_fast_reply_tip = 2131625456;
	public final static int icon_finish_avatar_bg = 2131625458;
	public final static int icon_finish_title = 2131625459;
	public final static int icon_finish_unread = 2131625460;
	public final static int icon_first_recharge_close = 2131625462;
	public final static int icon_first_recharge_top = 2131625464;
	/**
	 * The first-recharge images run from 2131625462 to 2131625470, except 2131625463. The alipay
	 * and wechatpay variants sit at both ends of the firstrecharge group only because of
	 * alphabetical order.
	 */
	public final static int icon_firstrecharge_alipay = 2131625465;
	public final static int icon_firstrecharge_btn_center = 2131625466;
	public final static int icon_firstrecharge_btn_left = 2131625467;
	public final static int icon_firstrecharge_btn_right = 2131625468;
	public final static int icon_firstrecharge_btn_select = 2131625469;
	public final static int icon_firstrecharge_wechatpay = 2131625470;
	public final static int icon_float_audio = 2131625471;
	public final static int icon_follow = 2131625472;
	public final static int icon_fortune_default_box = 2131625475;
	public final static int icon_fortune_default_content = 2131625476;
	public final static int icon_fortune_group_box = 2131625477;
	/**
	 * icon_fortune_lv_bg_01 to _10 are contiguous, so bg_NN equals 2131625477 + NN. For example,
	 * 05 gives 2131625482. The fg run continues straight on: fg_01 is bg_10 + 1 = 2131625488, so
	 * fg_NN equals 2131625487 + NN.
	 */
	public final static int icon_fortune_lv_bg_01 = 2131625478;
	public final static int icon_fortune_lv_bg_02 = 2131625479;
	public final static int icon_fortune_lv_bg_03 = 2131625480;
	public final static int icon_fortune_lv_bg_04 = 2131625481;
	public final static int icon_fortune_lv_bg_05 = 2131625482;
	public final static int icon_fortune_lv_bg_06 = 2131625483;
	public final static int icon_fortune_lv_bg_07 = 2131625484;
	public final static int icon_fortune_lv_bg_08 = 2131625485;
	public final static int icon_fortune_lv_bg_09 = 2131625486;
	public final static int icon_fortune_lv_bg_10 = 2131625487;
	public final static int icon_fortune_lv_fg_01 = 2131625488;
	public final static int icon_fortune_lv_fg_02 = 2131625489;
	public final static int icon_fortune_lv_fg_03 = 2131625490;
	public final static int icon_fortune_lv_fg_04 = 2131625491;
	public final static int icon_fortune_lv_fg_05 = 2131625492;
	public final static int icon_fortune_lv_fg_06 = 2131625493;
	public final static int icon_fortune_lv_fg_07 = 2131625494;
	public final static int icon_fortune_lv_fg_08 = 2131625495;
	public final static int icon_fortune_lv_fg_09 = 2131625496;
	public final static int icon_fortune_lv_fg_10 = 2131625497;
	/**
	 * The dice faces are contiguous, so icon_game_msg_dice_n equals 2131625497 + n for n from 1 to
	 * 6. For example, 6 gives 2131625503. The three finger images follow directly at 2131625504 to
	 * 2131625506, so a dice index of 7 would return finger_1.
	 */
	public final static int icon_game_msg_dice_1 = 2131625498;
	public final static int icon_game_msg_dice_2 = 2131625499;
	public final static int icon_game_msg_dice_3 = 2131625500;
	public final static int icon_game_msg_dice_4 = 2131625501;
	public final static int icon_game_msg_dice_5 = 2131625502;
	public final static int icon_game_msg_dice_6 = 2131625503;
	public final static int icon_game_msg_finger_1 = 2131625504;
	public final static int icon_game_msg_finger_2 = 2131625505;
	public final static int icon_game_msg_finger_3 = 2131625506;
	/**
	 * The general dialog check and gift pairs sit in one unbroken run, 2131625507 to 2131625511.
	 * In each pair _normal is one less than _select, because n sorts before s.
	 */
	public final static int icon_general_dialog_check_normal = 2131625507;
	public final static int icon_general_dialog_check_select = 2131625508;
	public final static int icon_general_dialog_close = 2131625509;
	public final static int icon_general_gift_normal = 2131625510;
	public final static int icon_general_gift_select = 2131625511;
	/**
	 * The gift and giftview icons run from 2131625512 to 2131625527 without 2131625517. So
	 * icon_gift_send is icon_gift_item_select_bg + 2, not + 1.
	 */
	public final static int icon_gift_all_select = 2131625512;
	public final static int icon_gift_all_select_cancle = 2131625513;
	public final static int icon_gift_all_select_mic = 2131625514;
	public final static int icon_gift_default = 2131625515;
	public final static int icon_gift_item_select_bg = 2131625516;
	public final static int icon_gift_send = 2131625518;
	public final static int icon_gift_type_normal = 2131625519;
	public final static int icon_gift_type_select = 2131625520;
	public final static int icon_gift_view_all_users = 2131625521;
	public final static int icon_gift_vip_tag = 2131625522;
	public final static int icon_giftstreamerview_bg = 2131625523;
	public final static int icon_giftview_bag_empty = 2131625524;
	public final static int icon_giftview_more = 2131625525;
	public final static int icon_giftview_noble_open = 2131625526;
	public final static int icon_giftview_noble_right = 2131625527;
	/**
	 * The girl icons run 2131625528, 2131625529, then 2131625532 for icon_girl_pink. Two IDs
	 * between them are not listed here.
	 */
	public final static int icon_girl = 2131625528;
	public final static int icon_girl_auth = 2131625529;
	public final static int icon_girl_pink = 2131625532;
	public final static int icon_gold_medal_bg = 2131625536;
	public final static int icon_guessing_game = 2131625548;
	public final static int icon_guide_close_microphone = 2131625550;
	public final static int icon_guide_close_voice = 2131625552;
	public final static int icon_guide_on_wheat = 2131625554;
	/**
	 * icon_guide_on_wheat_manger and _manger_apply keep the spelling shown. The guide icons step
	 * by two, except for the adjacent manger pair, 2131625556 and 2131625557.
	 */
	public final static int icon_guide_on_wheat_manger = 2131625556;
	public final static int icon_guide_on_wheat_manger_apply = 2131625557;
	public final static int icon_guide_switch_voice_room = 2131625560;
	public final static int icon_hang_up = 2131625566;
	public final static int icon_home_click = 2131625572;
	public final static int icon_home_default = 2131625573;
	public final static int icon_home_scroll_top = 2131625577;
	public final static int icon_image_add = 2131625586;
	public final static int icon_input_cancle = 2131625588;
	public final static int icon_invitation_join_family_close = 2131625592;
	public final static int icon_item_right = 2131625598;
	public final static int icon_join_family_limit_close = 2131625602;
	public final static int icon_join_family_limit_top = 2131625603;
	public final static int icon_keyboard = 2131625604;
	public final static int icon_keyboard_group = 2131625605;
	public final static int icon_level_bg = 2131625608;
	public final static int icon_level_bg2 = 2131625609;
	public final static int icon_level_bg3 = 2131625610;
	public final static int icon_level_diamond = 2131625611;
	public final static int icon_level_icon = 2131625612;
	public final static int icon_level_icon2 = 2131625613;
	public final static int icon_level_up_close = 2131625614;
	public final static int icon_lightening_normal = 2131625616;
	public final static int icon_lightening_select = 2131625617;
	public final static int icon_like_dynamic_remind_title = 2131625618;
	/**
	 * The 51 level icons from _00 to _50 are contiguous, so icon_live_level_NN equals 2131625628 +
	 * NN. For example, 37 gives 2131625665 and 50 gives 2131625678. Any level above 50 would pass
	 * the end of the run and has no field here.
	 */
	public final static int icon_live_level_00 = 2131625628;
	public final static int icon_live_level_01 = 2131625629;
	public final static int icon_live_level_02 = 2131625630;
	public final static int icon_live_level_03 = 2131625631;
	public final static int icon_live_level_04 = 2131625632;
	public final static int icon_live_level_05 = 2131625633;
	public final static int icon_live_level_06 = 2131625634;
	public final static int icon_live_level_07 = 2131625635;
	public final static int icon_live_level_08 = 2131625636;
	public final static int icon_live_level_09 = 2131625637;
	public final static int icon_live_level_10 = 2131625638;
	public final static int icon_live_level_11 = 2131625639;
	public final static int icon_live_level_12 = 2131625640;
	public final static int icon_live_level_13 = 2131625641;
	public final static int icon_live_level_14 = 2131625642;
	public final static int icon_live_level_15 = 2131625643;
	public final static int icon_live_level_16 = 2131625644;
	public final static int icon_live_level_17 = 2131625645;
	public final static int icon_live_level_18 = 2131625646;
	public final static int icon_live_level_19 = 2131625647;
	public final static int icon_live_level_20 = 2131625648;
	public final static int icon_live_level_21 = 2131625649;
	public final static int icon_live_level_22 = 2131625650;
	public final static int icon_live_level_23 = 2131625651;
	public final static int icon_live_level_24 = 2131625652;
	public final static int icon_live_level_25 = 2131625653;
	public final static int icon_live_level_26 = 2131625654;
	public final static int icon_live_level_27 = 2131625655;
	public final static int icon_live_level_28 = 2131625656;
	public final static int icon_live_level_29 = 2131625657;
	public final static int icon_live_level_30 = 2131625658;
	public final static int icon_live_level_31 = 2131625659;
	public final static int icon_live_level_32 = 2131625660;
	public final static int icon_live_level_33 = 2131625661;
	public final static int icon_live_level_34 = 2131625662;
	public final static int icon_live_level_35 = 2131625663;
	public final static int icon_live_level_36 = 2131625664;
	public final static int icon_live_level_37 = 2131625665;
	public final static int icon_live_level_38 = 2131625666;
	public final static int icon_live_level_39 = 2131625667;
	public final static int icon_live_level_40 = 2131625668;
	public final static int icon_live_level_41 = 2131625669;
	public final static int icon_live_level_42 = 2131625670;
	public final static int icon_live_level_43 = 2131625671;
	public final static int icon_live_level_44 = 2131625672;
	public final static int icon_live_level_45 = 2131625673;
	public final static int icon_live_level_46 = 2131625674;
	public final static int icon_live_level_47 = 2131625675;
	public final static int icon_live_level_48 = 2131625676;
	public final static int icon_live_level_49 = 2131625677;
	public final static int icon_live_level_50 = 2131625678;
	/**
	 * The icon_live_lv_ background and foreground runs are contiguous, like the fortune runs.
	 * bg_NN is 2131625691 + NN and fg_NN is 2131625701 + NN, so fg_10 is 2131625711. The group
	 * starts at 2131625692, with 13 unlisted IDs after icon_live_level_50.
	 */
	public final static int icon_live_lv_bg_01 = 2131625692;
	public final static int icon_live_lv_bg_02 = 2131625693;
	public final static int icon_live_lv_bg_03 = 2131625694;
	public final static int icon_live_lv_bg_04 = 2131625695;
	public final static int icon_live_lv_bg_05 = 2131625696;
	public final static int icon_live_lv_bg_06 = 2131625697;
	public final static int icon_live_lv_bg_07 = 2131625698;
	public final static int icon_live_lv_bg_08 = 2131625699;
	public final static int icon_live_lv_bg_09 = 2131625700;
	public final static int icon_live_lv_bg_10 = 2131625701;
	public final static int icon_live_lv_fg_01 = 2131625702;
	public final static int icon_live_lv_fg_02 = 2131625703;
	public final static int icon_live_lv_fg_03 = 2131625704;
	public final static int icon_live_lv_fg_04 = 2131625705;
	public final static int icon_live_lv_fg_05 = 2131625706;
	public final static int icon_live_lv_fg_06 = 2131625707;
	public final static int icon_live_lv_fg_07 = 2131625708;
	public final static int icon_live_lv_fg_08 = 2131625709;
	public final static int icon_live_lv_fg_09 = 2131625710;
	public final static int icon_live_lv_fg_10 = 2131625711;
	public final static int icon_live_status = 2131625729;
	public final static int icon_location_topday_fate = 2131625744;
	public final static int icon_login_phone = 2131625745;
	public final static int icon_love_flower = 2131625748;
	public final static int icon_love_flower_close = 2131625749;
	public final static int icon_main_auth = 2131625752;
	public final static int icon_main_auth_new = 2131625753;
	public final static int icon_main_auth_person = 2131625754;
	public final static int icon_main_location = 2131625756;
	public final static int icon_manger = 2131625757;
	public final static int icon_medal_detail_top_bg = 2131625761;
	public final static int icon_medal_light_up = 2131625762;
	public final static int icon_menu = 2131625763;
	public final static int icon_min_audio_tip = 2131625772;
	public final static int icon_more_auth = 2131625775;
	public final static int icon_more_payset = 2131625776;
	/**
	 * The rank-named bubbles come in adjacent left/right pairs, for example duke 2131625777 and
	 * 2131625778. The right_-prefixed names further down are separate IDs:
	 * icon_msg_bubble_right_duke is 2131625790, not 2131625778. So duke_right and right_duke must
	 * not be treated as the same image.
	 */
	public final static int icon_msg_bubble_duke_left = 2131625777;
	public final static int icon_msg_bubble_duke_right = 2131625778;
	public final static int icon_msg_bubble_eight_left = 2131625779;
	public final static int icon_msg_bubble_eight_right = 2131625780;
	public final static int icon_msg_bubble_king_left = 2131625781;
	public final static int icon_msg_bubble_king_right = 2131625782;
	public final static int icon_msg_bubble_left = 2131625783;
	public final static int icon_msg_bubble_left_white = 2131625784;
	public final static int icon_msg_bubble_marquis_left = 2131625785;
	public final static int icon_msg_bubble_marquis_right = 2131625786;
	public final static int icon_msg_bubble_monarch_left = 2131625787;
	public final static int icon_msg_bubble_monarch_right = 2131625788;
	public final static int icon_msg_bubble_right = 2131625789;
	public final static int icon_msg_bubble_right_duke = 2131625790;
	public final static int icon_msg_bubble_right_king = 2131625791;
	public final static int icon_msg_bubble_right_king_hah = 2131625792;
	public final static int icon_msg_bubble_right_marquis = 2131625793;
	public final static int icon_msg_bubble_right_white = 2131625794;
	public final static int icon_nearby_open_location_cancel = 2131625809;
	/**
	 * icon_new_people (2131625811) and icon_new_peple (2131625813) are two distinct fields with
	 * different IDs. The one-letter difference decides which image a caller gets.
	 */
	public final static int icon_new_people = 2131625811;
	public final static int icon_new_peple = 2131625813;
	/**
	 * icon_noble_01 to _08 are contiguous, so icon_noble_NN equals 2131625816 + NN. For example,
	 * 08 gives 2131625824. The next value, 2131625825, is icon_noble_level, not a ninth rank.
	 */
	public final static int icon_noble_01 = 2131625817;
	public final static int icon_noble_02 = 2131625818;
	public final static int icon_noble_03 = 2131625819;
	public final static int icon_noble_04 = 2131625820;
	public final static int icon_noble_05 = 2131625821;
	public final static int icon_noble_06 = 2131625822;
	public final static int icon_noble_07 = 2131625823;
	public final static int icon_noble_08 = 2131625824;
	public final static int icon_noble_level = 2131625825;
	public final static int icon_noble_medal_go_to_live = 2131625826;
	public final static int icon_noble_medal_up_to = 2131625827;
	public final static int icon_noble_small = 2131625828;
	public final static int icon_online_matching_close = 2131625830;
	public final static int icon_open_red_packet = 2131625832;
	public final static int icon_packet_normal = 2131625839;
	public final static int icon_packet_select = 2131625840;
	public final static int icon_permission_title_bg = 2131625843;
	public final static int icon_pop_bg = 2131625866;
	public final static int icon_popwin_top_image = 2131625867;
	public final static int icon_present_title_bg = 2131625869;
	public final static int icon_preview_like_select = 2131625870;
	public final static int icon_preview_like_unselect = 2131625871;
	public final static int icon_product_select = 2131625873;
	public final static int icon_question_mark = 2131625877;
	public final static int icon_question_mark_2 = 2131625878;
	public final static int icon_rab_close = 2131625879;
	public final static int icon_ranking_empty = 2131625881;
	/**
	 * The ranking icons are in word order: one 2131625882, three 2131625883, two 2131625884. So
	 * the third icon by ID is rank two.
	 */
	public final static int icon_ranking_one = 2131625882;
	public final static int icon_ranking_three = 2131625883;
	public final static int icon_ranking_two = 2131625884;
	public final static int icon_real_name = 2131625885;
	public final static int icon_receive_blessing = 2131625888;
	public final static int icon_received_new_message = 2131625889;
	public final static int icon_recharge_bg_diamond = 2131625890;
	public final static int icon_recharge_bg_noble = 2131625891;
	public final static int icon_recharge_commen_close = 2131625892;
	public final static int icon_recharge_diamonds_close = 2131625893;
	public final static int icon_recorder = 2131625894;
	public final static int icon_red_packet_bg = 2131625896;
	public final static int icon_red_packet_bg_two = 2131625897;
	public final static int icon_red_packet_expired = 2131625898;
	public final static int icon_red_packet_open_bg = 2131625899;
	public final static int icon_red_packet_timeout_bg = 2131625902;
	public final static int icon_redness_normal = 2131625903;
	public final static int icon_redness_select = 2131625904;
	public final static int icon_redpacket_rain_start_bg = 2131625909;
	public final static int icon_redpacket_task_tip = 2131625911;
	public final static int icon_refresh = 2131625912;
	public final static int icon_report = 2131625913;
	public final static int icon_resend = 2131625916;
	public final static int icon_say_hello_avatar_storke_dialog = 2131625931;
	public final static int icon_say_hello_location = 2131625934;
	public final static int icon_say_hello_location_dialog = 2131625935;
	public final static int icon_search = 2131625936;
	public final static int icon_select_number_normal = 2131625941;
	public final static int icon_select_number_unselect = 2131625942;
	public final static int icon_send = 2131625944;
	public final static int icon_send_redpacket = 2131625947;
	public final static int icon_show_effect_bg = 2131625959;
	public final static int icon_show_tease = 2131625961;
	public final static int icon_sign_in_close = 2131625962;
	public final static int icon_sign_succeed = 2131625963;
	public final static int icon_sign_tag = 2131625964;
	public final static int icon_silver_medal_bg = 2131625965;
	public final static int icon_smoothness_normal = 2131625966;
	public final static int icon_smoothness_select = 2131625967;
	/**
	 * In the left sound frames each plain frame is followed by its _white twin, so
	 * icon_sound_left_n equals 2131625966 + 2n. For example, n = 3 gives 2131625972, and its white
	 * twin is that value plus one. The right frames have no twin and step by one:
	 * icon_sound_right_n equals 2131625973 + n.
	 */
	public final static int icon_sound_left_1 = 2131625968;
	public final static int icon_sound_left_1_white = 2131625969;
	public final static int icon_sound_left_2 = 2131625970;
	public final static int icon_sound_left_2_white = 2131625971;
	public final static int icon_sound_left_3 = 2131625972;
	public final static int icon_sound_left_3_white = 2131625973;
	public final static int icon_sound_right_1 = 2131625974;
	public final static int icon_sound_right_2 = 2131625975;
	public final static int icon_sound_right_3 = 2131625976;
	public final static int icon_speaker_nomal = 2131625977;
	public final static int icon_speaker_select = 2131625978;
	public final static int icon_speed_dating = 2131625979;
	/**
	 * The four status icons fill 2131625981 to 2131625984 in name order busy, leave, not_disturb,
	 * online. The order comes from the names, not from any status ranking.
	 */
	public final static int icon_status_busy = 2131625981;
	public final static int icon_status_leave = 2131625982;
	public final static int icon_status_not_disturb = 2131625983;
	public final static int icon_status_online = 2131625984;
	public final static int icon_switch_camera = 2131625986;
	public final static int icon_switch_voice_room_finger_01 = 2131625987;
	public final static int icon_test = 2131626005;
	public final static int icon_third_login = 2131626006;
	public final static int icon_throw_ball_close_select = 2131626007;
	public final static int icon_throw_ball_close_unselect = 2131626008;
	public final static int icon_timeout_hangup = 2131626011;
	public final static int icon_tippopu_close = 2131626012;
	public final static int icon_title_back = 2131626013;
	public final static int icon_to_chat_message = 2131626014;
	public final static int icon_to_family_chat = 2131626017;
	public final static int icon_today_fate_normal = 2131626018;
	public final static int icon_today_fate_select = 2131626019;
	/**
	 * The icon_top_ run spans 2131626020 to 2131626034, with 2131626023, 2131626030, 2131626032
	 * and 2131626033 missing. The _service variants each sit two above their plain form, for
	 * example camera 2131626022 and camera_service 2131626024.
	 */
	public final static int icon_top_add = 2131626020;
	public final static int icon_top_call = 2131626021;
	public final static int icon_top_camera = 2131626022;
	public final static int icon_top_camera_service = 2131626024;
	public final static int icon_top_close = 2131626025;
	public final static int icon_top_emoticon = 2131626026;
	public final static int icon_top_emoticon_service = 2131626027;
	public final static int icon_top_gift = 2131626028;
	public final static int icon_top_image = 2131626029;
	public final static int icon_top_image_service = 2131626031;
	public final static int icon_top_topics = 2131626034;
	public final static int icon_tv_luck = 2131626050;
	public final static int icon_update_version_close = 2131626052;
	public final static int icon_user_datails_medal_bg = 2131626060;
	public final static int icon_user_detail_album_empty = 2131626061;
	public final static int icon_user_detail_comments_auth = 2131626066;
	public final static int icon_user_detail_copy_uid_auth = 2131626067;
	public final static int icon_user_detail_dynamic_empty = 2131626068;
	public final static int icon_user_detail_edit_auth = 2131626069;
	public final static int icon_user_detail_like_auth = 2131626070;
	public final static int icon_user_detail_unlike_auth = 2131626074;
	public final static int icon_user_detail_watch_auth = 2131626077;
	public final static int icon_user_item_right = 2131626078;
	/**
	 * Only level 20 has a userdetail icon and background here, at 2131626088 and 2131626089. No
	 * other level number has a matching field.
	 */
	public final static int icon_userdetail_level_20 = 2131626088;
	public final static int icon_userdetail_level_bg_20 = 2131626089;
	public final static int icon_verify_code = 2131626099;
	public final static int icon_video_dialog_beauty = 2131626102;
	public final static int icon_video_dialog_close = 2131626103;
	public final static int icon_video_dialog_close_au = 2131626104;
	public final static int icon_video_mute = 2131626105;
	public final static int icon_video_mute_normal = 2131626106;
	public final static int icon_video_mute_select = 2131626107;
	public final static int icon_video_smallcover_bg = 2131626108;
	public final static int icon_video_smallcover_center = 2131626109;
	public final static int icon_vip_gift_normal = 2131626115;
	public final static int icon_vip_gift_select = 2131626116;
	public final static int icon_voice = 2131626118;
	public final static int icon_voice_cancel = 2131626119;
	public final static int icon_voice_done = 2131626120;
	public final static int icon_voice_hall_close = 2131626122;
	public final static int icon_voice_hall_open = 2131626123;
	/**
	 * The seven voice level icons fill 2131626124 to 2131626130 in word order, so one is
	 * 2131626126 and two is the highest, 2131626130. A level number needs an explicit per-level
	 * mapping.
	 */
	public final static int icon_voice_level_five = 2131626124;
	public final static int icon_voice_level_four = 2131626125;
	public final static int icon_voice_level_one = 2131626126;
	public final static int icon_voice_level_seven = 2131626127;
	public final static int icon_voice_level_six = 2131626128;
	public final static int icon_voice_level_three = 2131626129;
	public final static int icon_voice_level_two = 2131626130;
	public final static int icon_voice_pause = 2131626132;
	public final static int icon_voice_play = 2131626133;
	/**
	 * The voice record icons cover 2131626137 to 2131626141. The precancel triangle is one above
	 * the plain triangle because its longer name sorts right after.
	 */
	public final static int icon_voice_record_article_voice = 2131626137;
	public final static int icon_voice_record_cancel_select = 2131626138;
	public final static int icon_voice_record_cancel_z = 2131626139;
	public final static int icon_voice_record_pour_triangle = 2131626140;
	public final static int icon_voice_record_pour_triangle_precancel = 2131626141;
	public final static int icon_voice_reload = 2131626142;
	public final static int icon_voice_room_category_at = 2131626144;
	public final static int icon_voice_room_category_chat = 2131626145;
	public final static int icon_voice_room_category_close_mic = 2131626146;
	public final static int icon_voice_room_category_down_mic = 2131626147;
	public final static int icon_voice_room_category_gift = 2131626148;
	public final static int icon_voice_room_category_open_mic = 2131626149;
	public final static int icon_voice_room_category_up_mic = 2131626150;
	public final static int icon_voice_start = 2131626161;
	public final static int icon_voice_stop = 2131626162;
	public final static int icon_voice_to_short = 2131626163;
	/**
	 * The voiceroom mic and speaker pairs step by two: mic close 2131626173, open 2131626175;
	 * speaker close 2131626183, open 2131626185. The IDs between them are not listed.
	 */
	public final static int icon_voiceroom_mic_close = 2131626173;
	public final static int icon_voiceroom_mic_open = 2131626175;
	public final static int icon_voiceroom_setting = 2131626181;
	public final static int icon_voiceroom_speaker_close = 2131626183;
	public final static int icon_voiceroom_speaker_open = 2131626185;
	public final static int icon_weixin_login = 2131626193;
	public final static int icon_weixinpay = 2131626194;
	public final static int icon_ws_warning = 2131626220;
	/**
	 * iocn_voice_room_status is kept as spelled and sorts before the ios_ fields, since 'c' comes
	 * before 's'. Its value 2131626248 follows a jump from icon_ws_warning at 2131626220.
	 */
	public final static int iocn_voice_room_status = 2131626248;
	/**
	 * The three disabled thumb images are adjacent, 2131626249 to 2131626251. The unsuffixed name
	 * comes first.
	 */
	public final static int ios_thumb_disable = 2131626249;
	public final static int ios_thumb_disable_barrage = 2131626250;
	public final static int ios_thumb_disable_top = 2131626251;
	public final static int iv_right_icon = 2131626252;
	public final static int net_error = 2131626255;
	public final static int percent_wave = 2131626256;
	/**
	 * The pop_ backgrounds form four normal/pressed pairs, 2131626257 to 2131626264, and in each
	 * pair _pressed is _normal + 1. The pairs sort as first, last, middle, single, not in
	 * on-screen order.
	 */
	public final static int pop_first_normal = 2131626257;
	public final static int pop_first_pressed = 2131626258;
	public final static int pop_last_normal = 2131626259;
	public final static int pop_last_pressed = 2131626260;
	public final static int pop_middle_normal = 2131626261;
	public final static int pop_middle_pressed = 2131626262;
	public final static int pop_single_normal = 2131626263;
	public final static int pop_single_pressed = 2131626264;
	public final static int refresh = 2131626265;
	/**
	 * The spinner frames are sorted as text, so spinner_10 and spinner_11 come right after
	 * spinner_1. spinner_0 + n is frame n only for n of 0 or 1. For example, 2131626266 + 2 =
	 * 2131626268, which is spinner_10, not spinner_2. Frame order must be taken from the field
	 * names, not from the ID.
	 */
	public final static int spinner_0 = 2131626266;
	public final static int spinner_1 = 2131626267;
	public final static int spinner_10 = 2131626268;
	public final static int spinner_11 = 2131626269;
	public final static int spinner_2 = 2131626270;
	public final static int spinner_3 = 2131626271;
	public final static int spinner_4 = 2131626272;
	public final static int spinner_5 = 2131626273;
	public final static int spinner_6 = 2131626274;
	public final static int spinner_7 = 2131626275;
	public final static int spinner_8 = 2131626276;
	public final static int spinner_9 = 2131626277;
	/**
	 * The last constant field and the highest ID in the class, 2131626279. spinner_9 is
	 * 2131626277, so 2131626278 is not listed.
	 */
	public final static int title_bg_black = 2131626279;

	// Assigned in the static initializer, so bg_user_detail is not a compile-time constant.
	static {
		// Runs once, during class initialization and before any other code can read
		// bg_user_detail. It is the field's only assignment, and adding a second one, or removing
		// this one, stops the class from compiling. The value keeps the field in ascending order
		// between its neighbours at 2131624061 and 2131624066.
		bg_user_detail = 2131624062;
	}
}
