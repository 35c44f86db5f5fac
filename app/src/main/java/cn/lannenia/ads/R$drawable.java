/*
 * Maps drawable resource names to int resource ids, so code can name a drawable with a constant
 * instead of looking it up by string. The class has only public static final int fields and no
 * methods or mutable state, so there is no call order to follow. Callers just read the constants.
 * Every value shares the high half 0x7f08, and the fields are listed in name order with ids
 * strictly rising, which means no two fields share an id. The ids form seven contiguous runs with
 * gaps between them, so an id cannot always be derived from its neighbour by counting.
 */
package cn.lannenia.ads;

/**
 * The class is final and holds only constants, so nothing needs an instance or a subclass to read
 * it. Each field is a static final int set from a constant expression, so Java copies its value
 * into every class that reads it at compile time. Editing a number here has no effect on callers
 * that are already compiled until they are rebuilt.
 */
public final class R$drawable {
    /**
     * Android resource ids pack three fields into one int as 0xPPTTEEEE: a package byte, a type
     * byte and a 16-bit entry index. For this first field, 0x7f080007 gives package 0x7f, type
     * 0x08 and entry 0x0007, which is 7. The top bit is clear in every value here, so each id is a
     * positive int.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
    public static final int abc_action_bar_item_background_material = 0x7f080008;
    public static final int abc_btn_borderless_material = 0x7f080009;
    public static final int abc_btn_check_material = 0x7f08000a;
    public static final int abc_btn_check_material_anim = 0x7f08000b;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
    public static final int abc_btn_colored_material = 0x7f08000e;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
    public static final int abc_btn_radio_material = 0x7f080010;
    public static final int abc_btn_radio_material_anim = 0x7f080011;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
    /**
     * Entries 0x0014 and 0x0015 sit side by side even though the name suffixes jump from 00001 to
     * 00012. The ids follow the name order of the listed fields, not the digits inside the names.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
    public static final int abc_cab_background_internal_bg = 0x7f080016;
    public static final int abc_cab_background_top_material = 0x7f080017;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
    public static final int abc_control_background_material = 0x7f080019;
    public static final int abc_dialog_material_background = 0x7f08001a;
    public static final int abc_edit_text_material = 0x7f08001b;
    /**
     * A constant here is only an int and does not check that the drawable exists. A value that
     * does not match the packaged resources makes lookups such as Resources.getDrawable throw
     * Resources.NotFoundException at run time, or pick up a different drawable if the number is
     * taken.
     */
    public static final int abc_ic_ab_back_material = 0x7f08001c;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
    public static final int abc_ic_clear_material = 0x7f08001e;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_go_search_api_material = 0x7f080020;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_overflow_material = 0x7f080023;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_search_api_material = 0x7f080027;
    public static final int abc_ic_star_black_16dp = 0x7f080028;
    public static final int abc_ic_star_black_36dp = 0x7f080029;
    public static final int abc_ic_star_black_48dp = 0x7f08002a;
    public static final int abc_ic_star_half_black_16dp = 0x7f08002b;
    public static final int abc_ic_star_half_black_36dp = 0x7f08002c;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002d;
    public static final int abc_ic_voice_search_api_material = 0x7f08002e;
    public static final int abc_item_background_holo_dark = 0x7f08002f;
    public static final int abc_item_background_holo_light = 0x7f080030;
    public static final int abc_list_divider_material = 0x7f080031;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080032;
    public static final int abc_list_focused_holo = 0x7f080033;
    public static final int abc_list_longpressed_holo = 0x7f080034;
    public static final int abc_list_pressed_holo_dark = 0x7f080035;
    public static final int abc_list_pressed_holo_light = 0x7f080036;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;
    public static final int abc_list_selector_holo_dark = 0x7f08003b;
    public static final int abc_list_selector_holo_light = 0x7f08003c;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003e;
    public static final int abc_ratingbar_indicator_material = 0x7f08003f;
    public static final int abc_ratingbar_material = 0x7f080040;
    public static final int abc_ratingbar_small_material = 0x7f080041;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;
    public static final int abc_seekbar_thumb_material = 0x7f080047;
    public static final int abc_seekbar_tick_mark_material = 0x7f080048;
    public static final int abc_seekbar_track_material = 0x7f080049;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;
    public static final int abc_spinner_textfield_background_material = 0x7f08004b;
    public static final int abc_switch_thumb_material = 0x7f08004c;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;
    public static final int abc_tab_indicator_material = 0x7f08004e;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;
    public static final int abc_text_cursor_material = 0x7f080050;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;
    public static final int abc_textfield_search_material = 0x7f08005b;
    /**
     * This field closes the first contiguous run, which began at 0x7f080007: 86 fields cover
     * entries 7 through 92 with no index skipped.
     */
    public static final int abc_vector_test = 0x7f08005c;
    /**
     * The id jumps from entry 0x005c (92) to 0x005e (94), and index 93 belongs to no field in this
     * class. Code that walks ids by adding one would reach a value with no matching constant here.
     */
    public static final int appdownloader_action_bg = 0x7f08005e;
    public static final int appdownloader_action_new_bg = 0x7f08005f;
    public static final int appdownloader_ad_detail_download_progress = 0x7f080060;
    public static final int appdownloader_detail_download_success_bg = 0x7f080061;
    public static final int appdownloader_download_progress_bar_horizontal = 0x7f080062;
    public static final int appdownloader_download_progress_bar_horizontal_new = 0x7f080063;
    public static final int appdownloader_download_progress_bar_horizontal_night = 0x7f080064;
    /**
     * Another gap: the previous run ends at 0x0064 (100) and this one starts at 0x008f (143),
     * leaving 42 indexes between them that no field here uses. This run of eight ends at 0x0096
     * (150).
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f08008f;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080090;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080091;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080092;
    public static final int btn_radio_off_mtrl = 0x7f080093;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080094;
    public static final int btn_radio_on_mtrl = 0x7f080095;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080096;
    /**
     * The gdt_ fields form a run of 24 at entries 0x00c8 through 0x00df (200 to 223), one id per
     * field with no holes. The run begins after the gap that follows 0x0096 (150).
     */
    public static final int gdt_ic_back = 0x7f0800c8;
    public static final int gdt_ic_browse = 0x7f0800c9;
    public static final int gdt_ic_download = 0x7f0800ca;
    public static final int gdt_ic_enter_fullscreen = 0x7f0800cb;
    public static final int gdt_ic_exit_fullscreen = 0x7f0800cc;
    public static final int gdt_ic_express_back_to_port = 0x7f0800cd;
    public static final int gdt_ic_express_close = 0x7f0800ce;
    public static final int gdt_ic_express_enter_fullscreen = 0x7f0800cf;
    public static final int gdt_ic_express_pause = 0x7f0800d0;
    public static final int gdt_ic_express_play = 0x7f0800d1;
    public static final int gdt_ic_express_volume_off = 0x7f0800d2;
    public static final int gdt_ic_express_volume_on = 0x7f0800d3;
    public static final int gdt_ic_native_back = 0x7f0800d4;
    public static final int gdt_ic_native_download = 0x7f0800d5;
    public static final int gdt_ic_native_volume_off = 0x7f0800d6;
    public static final int gdt_ic_native_volume_on = 0x7f0800d7;
    public static final int gdt_ic_pause = 0x7f0800d8;
    public static final int gdt_ic_play = 0x7f0800d9;
    public static final int gdt_ic_progress_thumb_normal = 0x7f0800da;
    public static final int gdt_ic_replay = 0x7f0800db;
    public static final int gdt_ic_seekbar_background = 0x7f0800dc;
    public static final int gdt_ic_seekbar_progress = 0x7f0800dd;
    public static final int gdt_ic_volume_off = 0x7f0800de;
    public static final int gdt_ic_volume_on = 0x7f0800df;
    /**
     * Ids resume at 0x0173 (371) after the gdt_ run ends at 0x00df (223). They then form a
     * contiguous run of 12 fields up to 0x017e (382) on the notify_ line.
     */
    public static final int notification_action_background = 0x7f080173;
    public static final int notification_bg = 0x7f080174;
    public static final int notification_bg_low = 0x7f080175;
    public static final int notification_bg_low_normal = 0x7f080176;
    public static final int notification_bg_low_pressed = 0x7f080177;
    public static final int notification_bg_normal = 0x7f080178;
    public static final int notification_bg_normal_pressed = 0x7f080179;
    public static final int notification_icon_background = 0x7f08017a;
    public static final int notification_template_icon_bg = 0x7f08017b;
    public static final int notification_template_icon_low_bg = 0x7f08017c;
    public static final int notification_tile_bg = 0x7f08017d;
    public static final int notify_panel_notification_icon_bg = 0x7f08017e;
    /**
     * The two tooltip fields take 0x01ec and 0x01ed (492 and 493), a two-field run that follows
     * the gap after 0x017e (382).
     */
    public static final int tooltip_frame_dark = 0x7f0801ec;
    public static final int tooltip_frame_light = 0x7f0801ed;
    /**
     * A single index, 0x01ee (494), is skipped before this line. From here to the end of the
     * class, 127 fields run without holes from 0x01ef to 0x026d. Within this block, an id minus
     * 0x7f0801ef gives the field's zero-based position: tt_ad_logo at 0x7f0801f4 is position 5.
     */
    public static final int tt_ad_backup_bk = 0x7f0801ef;
    public static final int tt_ad_backup_bk2 = 0x7f0801f0;
    public static final int tt_ad_cover_btn_begin_bg = 0x7f0801f1;
    public static final int tt_ad_cover_btn_draw_begin_bg = 0x7f0801f2;
    public static final int tt_ad_download_progress_bar_horizontal = 0x7f0801f3;
    public static final int tt_ad_logo = 0x7f0801f4;
    public static final int tt_ad_logo_background = 0x7f0801f5;
    public static final int tt_ad_logo_reward_full = 0x7f0801f6;
    public static final int tt_ad_logo_small = 0x7f0801f7;
    public static final int tt_ad_skip_btn_bg = 0x7f0801f8;
    public static final int tt_app_detail_back_btn = 0x7f0801f9;
    public static final int tt_app_detail_bg = 0x7f0801fa;
    public static final int tt_app_detail_black = 0x7f0801fb;
    public static final int tt_app_detail_info = 0x7f0801fc;
    public static final int tt_back_video = 0x7f0801fd;
    public static final int tt_backup_btn_1 = 0x7f0801fe;
    public static final int tt_backup_btn_2 = 0x7f0801ff;
    public static final int tt_browser_download_selector = 0x7f080200;
    public static final int tt_browser_progress_style = 0x7f080201;
    public static final int tt_circle_solid_mian = 0x7f080202;
    public static final int tt_close_move_detail = 0x7f080203;
    public static final int tt_close_move_details_normal = 0x7f080204;
    public static final int tt_close_move_details_pressed = 0x7f080205;
    public static final int tt_comment_tv = 0x7f080206;
    public static final int tt_common_download_bg = 0x7f080207;
    public static final int tt_common_download_btn_bg = 0x7f080208;
    public static final int tt_custom_dialog_bg = 0x7f080209;
    public static final int tt_detail_video_btn_bg = 0x7f08020a;
    public static final int tt_dislike_bottom_seletor = 0x7f08020b;
    public static final int tt_dislike_cancle_bg_selector = 0x7f08020c;
    public static final int tt_dislike_dialog_bg = 0x7f08020d;
    public static final int tt_dislike_icon = 0x7f08020e;
    public static final int tt_dislike_icon2 = 0x7f08020f;
    public static final int tt_dislike_middle_seletor = 0x7f080210;
    public static final int tt_dislike_son_tag = 0x7f080211;
    public static final int tt_dislike_top_bg = 0x7f080212;
    public static final int tt_dislike_top_seletor = 0x7f080213;
    public static final int tt_download_btn_bg = 0x7f080214;
    public static final int tt_download_corner_bg = 0x7f080215;
    public static final int tt_download_dialog_btn_bg = 0x7f080216;
    public static final int tt_draw_back_bg = 0x7f080217;
    public static final int tt_enlarge_video = 0x7f080218;
    public static final int tt_forward_video = 0x7f080219;
    public static final int tt_install_bk = 0x7f08021a;
    public static final int tt_install_btn_bk = 0x7f08021b;
    public static final int tt_leftbackbutton_titlebar_photo_preview = 0x7f08021c;
    public static final int tt_leftbackicon_selector = 0x7f08021d;
    /**
     * Names that differ only by a _for_dark or _press suffix still get their own ids, and each
     * pair here holds distinct ints. Swapping a name for its variant therefore selects a different
     * drawable, never the same one.
     */
    public static final int tt_leftbackicon_selector_for_dark = 0x7f08021e;
    public static final int tt_lefterbackicon_titlebar = 0x7f08021f;
    public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f080220;
    public static final int tt_lefterbackicon_titlebar_press = 0x7f080221;
    public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f080222;
    public static final int tt_mute = 0x7f080223;
    public static final int tt_mute_btn_bg = 0x7f080224;
    public static final int tt_new_pause_video = 0x7f080225;
    public static final int tt_new_pause_video_press = 0x7f080226;
    public static final int tt_new_play_video = 0x7f080227;
    public static final int tt_normalscreen_loading = 0x7f080228;
    public static final int tt_open_app_detail_download_btn_bg = 0x7f080229;
    public static final int tt_open_app_detail_list_item = 0x7f08022a;
    public static final int tt_play_movebar_textpage = 0x7f08022b;
    public static final int tt_playable_btn_bk = 0x7f08022c;
    public static final int tt_playable_l_logo = 0x7f08022d;
    public static final int tt_playable_progress_style = 0x7f08022e;
    public static final int tt_refreshing_video_textpage = 0x7f08022f;
    public static final int tt_refreshing_video_textpage_normal = 0x7f080230;
    public static final int tt_refreshing_video_textpage_pressed = 0x7f080231;
    public static final int tt_reward_countdown_bg = 0x7f080232;
    public static final int tt_reward_dislike_icon = 0x7f080233;
    public static final int tt_reward_full_new_bar_bg = 0x7f080234;
    public static final int tt_reward_full_new_bar_btn_bg = 0x7f080235;
    public static final int tt_reward_full_video_backup_btn_bg = 0x7f080236;
    public static final int tt_reward_video_download_btn_bg = 0x7f080237;
    /**
     * The seven tt_seek_ fields take the consecutive ids 0x0238 through 0x023e (568 to 574). A
     * caller needs the exact field for each variant; the spacing only reflects name order, so
     * offsetting from tt_seek_thumb is not a reliable way to choose a state.
     */
    public static final int tt_seek_progress = 0x7f080238;
    public static final int tt_seek_thumb = 0x7f080239;
    public static final int tt_seek_thumb_fullscreen = 0x7f08023a;
    public static final int tt_seek_thumb_fullscreen_press = 0x7f08023b;
    public static final int tt_seek_thumb_fullscreen_selector = 0x7f08023c;
    public static final int tt_seek_thumb_normal = 0x7f08023d;
    public static final int tt_seek_thumb_press = 0x7f08023e;
    public static final int tt_shadow_btn_back = 0x7f08023f;
    public static final int tt_shadow_btn_back_withoutnight = 0x7f080240;
    public static final int tt_shadow_fullscreen_top = 0x7f080241;
    public static final int tt_shadow_lefterback_titlebar = 0x7f080242;
    public static final int tt_shadow_lefterback_titlebar_press = 0x7f080243;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f080244;
    public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f080245;
    public static final int tt_shrink_fullscreen = 0x7f080246;
    public static final int tt_shrink_video = 0x7f080247;
    public static final int tt_skip_text_bg = 0x7f080248;
    public static final int tt_splash_mute = 0x7f080249;
    public static final int tt_splash_unmute = 0x7f08024a;
    public static final int tt_star_empty_bg = 0x7f08024b;
    public static final int tt_star_full_bg = 0x7f08024c;
    public static final int tt_stop_movebar_textpage = 0x7f08024d;
    public static final int tt_suggestion_logo = 0x7f08024e;
    /**
     * The six titlebar close fields hold the consecutive ids 0x024f through 0x0254 (591 to 596).
     * Compare such ids only for equality with these constants, because their numeric order means
     * nothing beyond the name order seen here.
     */
    public static final int tt_titlebar_close_drawable = 0x7f08024f;
    public static final int tt_titlebar_close_for_dark = 0x7f080250;
    public static final int tt_titlebar_close_press = 0x7f080251;
    public static final int tt_titlebar_close_press_for_dark = 0x7f080252;
    public static final int tt_titlebar_close_seletor = 0x7f080253;
    public static final int tt_titlebar_close_seletor_for_dark = 0x7f080254;
    public static final int tt_unmute = 0x7f080255;
    public static final int tt_video_black_desc_gradient = 0x7f080256;
    public static final int tt_video_close_drawable = 0x7f080257;
    public static final int tt_video_loading_progress_bar = 0x7f080258;
    public static final int tt_video_progress_drawable = 0x7f080259;
    public static final int tt_video_traffic_continue_play_bg = 0x7f08025a;
    public static final int tt_white_lefterbackicon_titlebar = 0x7f08025b;
    public static final int tt_white_lefterbackicon_titlebar_press = 0x7f08025c;
    /**
     * tt_ names sort before ttdownloader_ names because '_' (0x5F) comes before 'd' (0x64) in
     * ASCII. Following that order, the ids continue without a gap at 0x025d (605), right after
     * tt_white_lefterbackicon_titlebar_press at 0x025c (604).
     */
    public static final int ttdownloader_bg_ad_corner_red_button = 0x7f08025d;
    public static final int ttdownloader_bg_ad_install_vivo = 0x7f08025e;
    public static final int ttdownloader_bg_ad_left_corner_gray = 0x7f08025f;
    public static final int ttdownloader_bg_ad_right_corner_gray = 0x7f080260;
    public static final int ttdownloader_bg_ad_white_top_corner = 0x7f080261;
    public static final int ttdownloader_bg_button_blue_corner = 0x7f080262;
    public static final int ttdownloader_bg_huawei_btn1 = 0x7f080263;
    public static final int ttdownloader_bg_huawei_btn2 = 0x7f080264;
    public static final int ttdownloader_bg_kllk_btn1 = 0x7f080265;
    public static final int ttdownloader_bg_kllk_btn2 = 0x7f080266;
    public static final int ttdownloader_bg_phone_border = 0x7f080267;
    public static final int ttdownloader_bg_phone_cover = 0x7f080268;
    public static final int ttdownloader_bg_transparent = 0x7f080269;
    public static final int ttdownloader_bg_vivo_btn1 = 0x7f08026a;
    public static final int ttdownloader_bg_vivo_btn2 = 0x7f08026b;
    public static final int ttdownloader_bg_white_corner = 0x7f08026c;
    /**
     * The last field has the highest id in the class, 0x7f08026d, whose entry index 0x026d is 621.
     * Any id above it with the 0x7f08 prefix has no field in this class.
     */
    public static final int ttdownloader_icon_finger = 0x7f08026d;
}
