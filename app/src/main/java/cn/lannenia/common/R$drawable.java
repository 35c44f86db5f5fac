/*
 * Holds a fixed table of named int constants, each identifying one drawable resource, so code can
 * name a drawable by field instead of by a raw number. Nothing is computed or changed at run time:
 * there are no methods and no state besides these public static final values, and readers only
 * fetch them. Because each initializer is a compile-time constant, javac copies the number into
 * every class that reads it, so editing a value here does not reach callers compiled earlier until
 * they are rebuilt as well.
 */
package cn.lannenia.common;

/**
 * Fields are reached statically as R$drawable.name with no instance. Since each is a constant
 * expression, it can also serve as a case label in a switch over a drawable ID. The values ascend
 * strictly in field order, which is also the alphabetical order of the names, so no two fields
 * share a number and an ID maps back to a single name.
 */
public final class R$drawable {
  /**
   * The first run is contiguous: from 2131230727 here to abc_vector_test at 2131230812 each value
   * is exactly one above the one before, giving 2131230812 - 2131230727 + 1 = 86 fields.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

  public static final int abc_action_bar_item_background_material = 2131230728;

  public static final int abc_btn_borderless_material = 2131230729;

  public static final int abc_btn_check_material = 2131230730;

  public static final int abc_btn_check_material_anim = 2131230731;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

  public static final int abc_btn_colored_material = 2131230734;

  public static final int abc_btn_default_mtrl_shape = 2131230735;

  public static final int abc_btn_radio_material = 2131230736;

  public static final int abc_btn_radio_material_anim = 2131230737;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

  public static final int abc_cab_background_internal_bg = 2131230742;

  public static final int abc_cab_background_top_material = 2131230743;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

  public static final int abc_control_background_material = 2131230745;

  public static final int abc_dialog_material_background = 2131230746;

  public static final int abc_edit_text_material = 2131230747;

  public static final int abc_ic_ab_back_material = 2131230748;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

  public static final int abc_ic_clear_material = 2131230750;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

  public static final int abc_ic_go_search_api_material = 2131230752;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_overflow_material = 2131230755;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

  public static final int abc_ic_search_api_material = 2131230759;

  public static final int abc_ic_star_black_16dp = 2131230760;

  public static final int abc_ic_star_black_36dp = 2131230761;

  public static final int abc_ic_star_black_48dp = 2131230762;

  public static final int abc_ic_star_half_black_16dp = 2131230763;

  public static final int abc_ic_star_half_black_36dp = 2131230764;

  public static final int abc_ic_star_half_black_48dp = 2131230765;

  public static final int abc_ic_voice_search_api_material = 2131230766;

  public static final int abc_item_background_holo_dark = 2131230767;

  public static final int abc_item_background_holo_light = 2131230768;

  public static final int abc_list_divider_material = 2131230769;

  public static final int abc_list_divider_mtrl_alpha = 2131230770;

  public static final int abc_list_focused_holo = 2131230771;

  public static final int abc_list_longpressed_holo = 2131230772;

  public static final int abc_list_pressed_holo_dark = 2131230773;

  public static final int abc_list_pressed_holo_light = 2131230774;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230775;

  public static final int abc_list_selector_background_transition_holo_light = 2131230776;

  public static final int abc_list_selector_disabled_holo_dark = 2131230777;

  public static final int abc_list_selector_disabled_holo_light = 2131230778;

  public static final int abc_list_selector_holo_dark = 2131230779;

  public static final int abc_list_selector_holo_light = 2131230780;

  /**
   * Contiguity holds across the prefix groups inside this run: abc_list_selector_holo_light is
   * 2131230780 and abc_menu_hardkey_panel_mtrl_mult is 2131230781.
   */
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

  public static final int abc_popup_background_mtrl_mult = 2131230782;

  public static final int abc_ratingbar_indicator_material = 2131230783;

  public static final int abc_ratingbar_material = 2131230784;

  public static final int abc_ratingbar_small_material = 2131230785;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230790;

  public static final int abc_seekbar_thumb_material = 2131230791;

  public static final int abc_seekbar_tick_mark_material = 2131230792;

  public static final int abc_seekbar_track_material = 2131230793;

  public static final int abc_spinner_mtrl_am_alpha = 2131230794;

  public static final int abc_spinner_textfield_background_material = 2131230795;

  public static final int abc_switch_thumb_material = 2131230796;

  public static final int abc_switch_track_mtrl_alpha = 2131230797;

  public static final int abc_tab_indicator_material = 2131230798;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230799;

  public static final int abc_text_cursor_material = 2131230800;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230802;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230806;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

  public static final int abc_textfield_default_mtrl_alpha = 2131230808;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

  public static final int abc_textfield_search_material = 2131230811;

  public static final int abc_vector_test = 2131230812;

  /**
   * The step from abc_vector_test at 2131230812 to 2131230823 is 11, not 1, so no ID can be worked
   * out from a neighbour by adding one; always read the field itself.
   */
  public static final int avd_hide_password = 2131230823;

  public static final int avd_show_password = 2131230824;

  public static final int bar_icon_more_black = 2131230825;

  /**
   * Another jump: bar_icon_more_black is 2131230825 and this is 2131230858, 33 higher. It is
   * followed directly by blank at 2131230859.
   */
  public static final int black_background = 2131230858;

  public static final int blank = 2131230859;

  /**
   * This is 2131230861, two above blank, so 2131230860 belongs to no field in this table. From
   * here the values climb by one through btn_radio_on_to_off_mtrl_animation at 2131230870, ten
   * fields in all.
   */
  public static final int brvah_sample_footer_loading = 2131230861;

  public static final int brvah_sample_footer_loading_progress = 2131230862;

  public static final int btn_checkbox_checked_mtrl = 2131230863;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230864;

  public static final int btn_checkbox_unchecked_mtrl = 2131230865;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230866;

  public static final int btn_radio_off_mtrl = 2131230867;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230868;

  public static final int btn_radio_on_mtrl = 2131230869;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230870;

  /**
   * The three debug fields run 2131230892 to 2131230894. The design fields then begin at
   * 2131230896, skipping 2131230895, and run contiguously to 2131230901.
   */
  public static final int debug_black = 2131230892;

  public static final int debug_green = 2131230893;

  public static final int debug_ic_clear_green = 2131230894;

  public static final int design_bottom_navigation_item_background = 2131230896;

  public static final int design_fab_background = 2131230897;

  public static final int design_ic_visibility = 2131230898;

  public static final int design_ic_visibility_off = 2131230899;

  public static final int design_password_eye = 2131230900;

  public static final int design_snackbar_background = 2131230901;

  /**
   * gray_radius at 2131230944 sits 43 above design_snackbar_background at 2131230901. The next
   * field, h5_icon_back, is 2131230947, three higher still.
   */
  public static final int gray_radius = 2131230944;

  public static final int h5_icon_back = 2131230947;

  /**
   * The ic_ fields form two short runs: 2131230977 to 2131230981, then 2131230984 to 2131230991.
   * 2131230982 and 2131230983 fall between them with no field.
   */
  public static final int ic_arrow_drop_down_white_24dp = 2131230977;

  public static final int ic_check_white_18dp = 2131230978;

  public static final int ic_empty_dracula = 2131230979;

  public static final int ic_empty_zhihu = 2131230980;

  public static final int ic_gif = 2131230981;

  public static final int ic_mtrl_checked_circle = 2131230984;

  public static final int ic_mtrl_chip_checked_black = 2131230985;

  public static final int ic_mtrl_chip_checked_circle = 2131230986;

  public static final int ic_mtrl_chip_close_circle = 2131230987;

  public static final int ic_photo_camera_white_24dp = 2131230988;

  public static final int ic_play_circle_outline_white_48dp = 2131230989;

  public static final int ic_preview_radio_off = 2131230990;

  public static final int ic_preview_radio_on = 2131230991;

  /**
   * The icon_ fields are sparse: four consecutive values 2131230995 to 2131230998, then
   * icon_delete at 2131231016 (18 above icon_back_white) and icon_toast_success at 2131231056 (40
   * above that).
   */
  public static final int icon_avatar_boy = 2131230995;

  public static final int icon_avatar_girl = 2131230996;

  public static final int icon_back = 2131230997;

  public static final int icon_back_white = 2131230998;

  public static final int icon_delete = 2131231016;

  public static final int icon_toast_success = 2131231056;

  /**
   * The seven material_ fields run contiguously from 2131231072 to 2131231078, so
   * material_ic_menu_arrow_up_black_24dp equals material_ic_calendar_black_24dp plus 6.
   */
  public static final int material_ic_calendar_black_24dp = 2131231072;

  public static final int material_ic_clear_black_24dp = 2131231073;

  public static final int material_ic_edit_black_24dp = 2131231074;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231075;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231076;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231077;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231078;

  /**
   * The longest run after the first starts here: 2131231081 through
   * notify_panel_notification_icon_bg at 2131231102 steps by one, 22 fields. It spans the mtrl_,
   * navigation_, notification_ and notify_ names.
   */
  public static final int mtrl_dialog_background = 2131231081;

  public static final int mtrl_dropdown_arrow = 2131231082;

  public static final int mtrl_ic_arrow_drop_down = 2131231083;

  public static final int mtrl_ic_arrow_drop_up = 2131231084;

  public static final int mtrl_ic_cancel = 2131231085;

  public static final int mtrl_ic_error = 2131231086;

  public static final int mtrl_popupmenu_background = 2131231087;

  public static final int mtrl_popupmenu_background_dark = 2131231088;

  public static final int mtrl_tabs_default_indicator = 2131231089;

  public static final int navigation_empty_icon = 2131231090;

  public static final int notification_action_background = 2131231091;

  public static final int notification_bg = 2131231092;

  public static final int notification_bg_low = 2131231093;

  public static final int notification_bg_low_normal = 2131231094;

  public static final int notification_bg_low_pressed = 2131231095;

  public static final int notification_bg_normal = 2131231096;

  public static final int notification_bg_normal_pressed = 2131231097;

  public static final int notification_icon_background = 2131231098;

  public static final int notification_template_icon_bg = 2131231099;

  public static final int notification_template_icon_low_bg = 2131231100;

  public static final int notification_tile_bg = 2131231101;

  public static final int notify_panel_notification_icon_bg = 2131231102;

  /**
   * Past that run the table thins out: 2131231105, 2131231119, 2131231124, then the shape_ fields
   * at 2131231138, 2131231139 and 2131231141, the last skipping 2131231140.
   */
  public static final int permission_shape_wait_background = 2131231105;

  public static final int selector_background = 2131231119;

  public static final int shadow_left = 2131231124;

  /**
   * The shape_ names sort as plain strings, not by number inside the name: shape_black60_r30 comes
   * before shape_black60_r8 because the character 3 sorts before 8, and the values follow that
   * order.
   */
  public static final int shape_black60_r30 = 2131231138;

  public static final int shape_black60_r8 = 2131231139;

  public static final int shape_black86_r20 = 2131231141;

  /**
   * test_custom_background at 2131231210 is 69 above shape_black86_r20 at 2131231141.
   * tooltip_frame_dark then starts a three-field run, 2131231212 to 2131231214, ending at trans.
   */
  public static final int test_custom_background = 2131231210;

  public static final int tooltip_frame_dark = 2131231212;

  public static final int tooltip_frame_light = 2131231213;

  public static final int trans = 2131231214;

  /**
   * This is the last field and the largest value, 2131231345, which is 131 above trans. Across the
   * whole table the values span 2131231345 - 2131230727 = 618, far more than the number of fields,
   * so the numbers cannot be used as dense array indices.
   */
  public static final int white_radius = 2131231345;
}
