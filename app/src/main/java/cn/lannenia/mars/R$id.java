/*
 * Declares one int constant per named identifier, all in one final class, and holds no other state
 * or behaviour, so nothing here needs a call order or setup. Each value follows Android's
 * 0xPPTTEEEE resource id layout: package byte 0x7f, type byte 0x09, then a 16-bit entry index. The
 * fields are listed in ascending character order of their names, and each value is exactly one
 * above the value before it. The first entry is 0x0000 and the last is 0x0467, so the index runs
 * without gaps across all 1128 fields.
 */
package cn.lannenia.mars;

/** Resource identifiers. */
public final class R$id {
  /**
   * First field, entry index 0x0000, so it equals the type base 0x7f090000 (decimal 2131296256).
   * Every constant in the class is a compile-time constant. Java therefore copies the literal into
   * each class that reads it, and a class compiled against older values keeps those numbers until
   * it is recompiled. Because the top byte 0x7f is below 0x80, the int sign bit is clear, and
   * every value in the class is a positive int.
   */
  public static final int ALT = 0x7f090000;

  /**
   * Entry 0x0001. Ordering compares names by raw character code. Here "BOTTOM_END" and
   * "BOTTOM_START" match up to 'E' (0x45) against 'S' (0x53), so the END form comes first and gets
   * the lower number.
   */
  public static final int BOTTOM_END = 0x7f090001;

  public static final int BOTTOM_START = 0x7f090002;

  /**
   * Entry 0x0003. This name sorts after "BOTTOM_START" even though both begin with 'B', because
   * the second characters are 'O' (0x4F) and 'a' (0x61). Uppercase letters have lower codes, so
   * all-caps names run ahead of mixed-case ones that share a first letter.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f090003;

  /**
   * Entry 0x0004. The four names sharing the "BaseQuickAdapter_" prefix differ first at the
   * letters 'd', 'd', 's', 'v'. The two 'd' names are then decided by "databinding" against
   * "dragging" ('a' 0x61 before 'r' 0x72), which gives 0x0003 and 0x0004.
   */
  public static final int BaseQuickAdapter_dragging_support = 0x7f090004;

  public static final int BaseQuickAdapter_swiping_support = 0x7f090005;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f090006;

  /**
   * Entry 0x0007 comes right after the last "BaseQuickAdapter_" name (0x0006), because the
   * comparison stops at the first character, 'B' against 'C'.
   */
  public static final int CTRL = 0x7f090007;

  public static final int FUNCTION = 0x7f090008;

  /**
   * Entry 0x0009. "FUNCTION" (0x0008) precedes this name because 'U' (0x55) is below 'i' (0x69).
   * The following name differs only at 'B' against 'F', so it takes 0x000a.
   */
  public static final int FixedBehind = 0x7f090009;

  public static final int FixedFront = 0x7f09000a;

  /**
   * Entry 0x000b. "META" sorts before "MatchLayout" (0x000c) because 'E' (0x45) is below 'a'
   * (0x61), the same uppercase-first rule seen with the 'B' and 'F' names.
   */
  public static final int META = 0x7f09000b;

  public static final int MatchLayout = 0x7f09000c;

  public static final int NO_DEBUG = 0x7f09000d;

  /**
   * Entry 0x000e. "SHIFT" precedes the "SHOW_" names because 'I' is below 'O'. Among those three
   * names, "SHOW_ALL" (0x000f) beats "SHOW_PATH" (0x0010) at 'A' against 'P', and "SHOW_PATH"
   * beats "SHOW_PROGRESS" (0x0011) at 'A' against 'R'.
   */
  public static final int SHIFT = 0x7f09000e;

  public static final int SHOW_ALL = 0x7f09000f;

  public static final int SHOW_PATH = 0x7f090010;

  public static final int SHOW_PROGRESS = 0x7f090011;

  /**
   * Entry 0x0012. "SYM" sorts ahead of "Scale" (0x0013) because 'Y' (0x59) is below 'c' (0x63).
   * The mixed-case name therefore lands between the all-caps S and T names.
   */
  public static final int SYM = 0x7f090012;

  public static final int Scale = 0x7f090013;

  /**
   * Entry 0x0014. "TOP_END" and "TOP_START" (0x0015) come before "Translate" (0x0016) because 'O'
   * (0x4F) is below 'r' (0x72). That closes the run of names starting with an uppercase letter.
   */
  public static final int TOP_END = 0x7f090014;

  public static final int TOP_START = 0x7f090015;

  public static final int Translate = 0x7f090016;

  /**
   * Entry 0x0017, decimal 23. This is the first name starting with a lowercase letter. Every one
   * of the 23 names before it starts with an uppercase letter, since every uppercase code lies
   * below 'a' (0x61).
   */
  public static final int accelerate = 0x7f090017;

  /**
   * Entry 0x0018. "accessibility_action_" sorts before "accessibility_custom_" at 'a' against 'c'.
   * This field therefore sits just ahead of the numbered block that starts at 0x0019.
   */
  public static final int accessibility_action_clickable_span = 0x7f090018;

  /**
   * Entry 0x0019 is the first of 32 numbered names, suffixes 0 to 31, that occupy 0x0019 through
   * 0x0038. The order compares characters, not numbers, so the suffix cannot be added to a base to
   * find a value. For example, suffix 10 is 0x001b, not 0x0019 + 10 = 0x0023, because "10" follows
   * "1" and precedes "2".
   */
  public static final int accessibility_custom_action_0 = 0x7f090019;

  /**
   * Entry 0x001a. Suffix "1" is a prefix of "10" through "19", and a shorter prefix sorts first.
   * So this field comes directly before the ten two-digit names starting with '1'.
   */
  public static final int accessibility_custom_action_1 = 0x7f09001a;

  /**
   * Entry 0x001b. "10" is compared to "2" at the first digit, '1' against '2'. That places it, and
   * the rest of the 10 to 19 run through 0x0024, ahead of suffix 2.
   */
  public static final int accessibility_custom_action_10 = 0x7f09001b;

  public static final int accessibility_custom_action_11 = 0x7f09001c;

  public static final int accessibility_custom_action_12 = 0x7f09001d;

  public static final int accessibility_custom_action_13 = 0x7f09001e;

  public static final int accessibility_custom_action_14 = 0x7f09001f;

  public static final int accessibility_custom_action_15 = 0x7f090020;

  public static final int accessibility_custom_action_16 = 0x7f090021;

  public static final int accessibility_custom_action_17 = 0x7f090022;

  public static final int accessibility_custom_action_18 = 0x7f090023;

  public static final int accessibility_custom_action_19 = 0x7f090024;

  /**
   * Entry 0x0025. Suffix "2" comes after every suffix that starts with '1' and before "20" to "29"
   * (0x0026 to 0x002f). Its distance from suffix 0 is therefore 12 entries, not 2.
   */
  public static final int accessibility_custom_action_2 = 0x7f090025;

  public static final int accessibility_custom_action_20 = 0x7f090026;

  public static final int accessibility_custom_action_21 = 0x7f090027;

  public static final int accessibility_custom_action_22 = 0x7f090028;

  public static final int accessibility_custom_action_23 = 0x7f090029;

  public static final int accessibility_custom_action_24 = 0x7f09002a;

  public static final int accessibility_custom_action_25 = 0x7f09002b;

  public static final int accessibility_custom_action_26 = 0x7f09002c;

  public static final int accessibility_custom_action_27 = 0x7f09002d;

  public static final int accessibility_custom_action_28 = 0x7f09002e;

  public static final int accessibility_custom_action_29 = 0x7f09002f;

  /**
   * Entry 0x0030. Suffix "3" is followed directly by "30" and "31" (0x0031 and 0x0032), because
   * suffixes 32 and above do not appear. Suffix "4" then takes 0x0033.
   */
  public static final int accessibility_custom_action_3 = 0x7f090030;

  public static final int accessibility_custom_action_30 = 0x7f090031;

  public static final int accessibility_custom_action_31 = 0x7f090032;

  public static final int accessibility_custom_action_4 = 0x7f090033;

  public static final int accessibility_custom_action_5 = 0x7f090034;

  public static final int accessibility_custom_action_6 = 0x7f090035;

  public static final int accessibility_custom_action_7 = 0x7f090036;

  public static final int accessibility_custom_action_8 = 0x7f090037;

  /**
   * Entry 0x0038 is the last of the numbered block: 0x0038 - 0x0019 + 1 = 0x20, which is 32
   * fields. The highest suffix, 31, sits at 0x0032, not here. This is because '9' is the largest
   * leading digit in the block.
   */
  public static final int accessibility_custom_action_9 = 0x7f090038;

  /**
   * Entry 0x0039. "action0" comes before "action_bar" (0x003a) because '0' (0x30) is below '_'
   * (0x5F). A digit right after a shared prefix therefore wins over an underscore.
   */
  public static final int action0 = 0x7f090039;

  public static final int action_bar = 0x7f09003a;

  public static final int action_bar_activity_content = 0x7f09003b;

  public static final int action_bar_container = 0x7f09003c;

  public static final int action_bar_root = 0x7f09003d;

  public static final int action_bar_spinner = 0x7f09003e;

  public static final int action_bar_subtitle = 0x7f09003f;

  public static final int action_bar_title = 0x7f090040;

  public static final int action_container = 0x7f090041;

  public static final int action_context_bar = 0x7f090042;

  public static final int action_divider = 0x7f090043;

  public static final int action_image = 0x7f090044;

  public static final int action_menu_divider = 0x7f090045;

  public static final int action_menu_presenter = 0x7f090046;

  public static final int action_mode_bar = 0x7f090047;

  public static final int action_mode_bar_stub = 0x7f090048;

  public static final int action_mode_close_button = 0x7f090049;

  /**
   * Entry 0x004a. "action_text" sorts before "actions" (0x004b) because '_' (0x5F) is below 's'
   * (0x73). Names that continue with an underscore can precede a name that is one letter longer
   * with no separator.
   */
  public static final int action_text = 0x7f09004a;

  public static final int actions = 0x7f09004b;

  public static final int activity_chooser_view_content = 0x7f09004c;

  public static final int add = 0x7f09004d;

  public static final int album_cover = 0x7f09004e;

  public static final int album_media_count = 0x7f09004f;

  public static final int album_name = 0x7f090050;

  /**
   * Entry 0x0051. "alertTitle" beats "aligned" (0x0052) at the third character, 'e' against 'i'.
   * After that, "all" (0x0053) precedes "always" (0x0054) because it is their shared prefix.
   */
  public static final int alertTitle = 0x7f090051;

  public static final int aligned = 0x7f090052;

  public static final int all = 0x7f090053;

  public static final int always = 0x7f090054;

  public static final int analytics_tag_view_activity = 0x7f090055;

  /**
   * Entry 0x0056. Its neighbour ending in "2" (0x0057) has this whole name as a prefix, so it
   * comes immediately after. "analytics_tag_view_id" (0x0058) follows because 'f' is below 'i'.
   */
  public static final int analytics_tag_view_fragment_name = 0x7f090056;

  public static final int analytics_tag_view_fragment_name2 = 0x7f090057;

  public static final int analytics_tag_view_id = 0x7f090058;

  public static final int analytics_tag_view_ignored = 0x7f090059;

  public static final int analytics_tag_view_onclick_timestamp = 0x7f09005a;

  public static final int analytics_tag_view_properties = 0x7f09005b;

  public static final int analytics_tag_view_value = 0x7f09005c;

  public static final int animateToEnd = 0x7f09005d;

  public static final int animateToStart = 0x7f09005e;

  /**
   * Entry 0x005f. The "app_" names (0x005f to 0x0061) come before the "appdownloader_" names
   * (0x0062 to 0x006d) because '_' (0x5F) is below 'd' (0x64).
   */
  public static final int app_icon_iv = 0x7f09005f;

  public static final int app_name_tv = 0x7f090060;

  public static final int app_store_tv = 0x7f090061;

  public static final int appdownloader_action = 0x7f090062;

  public static final int appdownloader_desc = 0x7f090063;

  /**
   * Entry 0x0064. Its sibling with the "_new" suffix (0x0065) starts with this name, so it follows
   * directly. "appdownloader_download_size" (0x0066) comes after both at 'p' against 's'.
   */
  public static final int appdownloader_download_progress = 0x7f090064;

  public static final int appdownloader_download_progress_new = 0x7f090065;

  public static final int appdownloader_download_size = 0x7f090066;

  public static final int appdownloader_download_status = 0x7f090067;

  public static final int appdownloader_download_success = 0x7f090068;

  public static final int appdownloader_download_success_size = 0x7f090069;

  public static final int appdownloader_download_success_status = 0x7f09006a;

  public static final int appdownloader_download_text = 0x7f09006b;

  public static final int appdownloader_icon = 0x7f09006c;

  public static final int appdownloader_root = 0x7f09006d;

  public static final int arc_bg = 0x7f09006e;

  public static final int arc_view = 0x7f09006f;

  public static final int asConfigured = 0x7f090070;

  public static final int async = 0x7f090071;

  /**
   * Entry 0x0072. "auto" is a prefix of the next three names, so it comes first. "autoComplete",
   * "autoCompleteToEnd" and "autoCompleteToStart" take 0x0073 to 0x0075. "automatic" (0x0076)
   * follows them because 'C' (0x43) is below 'm' (0x6D).
   */
  public static final int auto = 0x7f090072;

  public static final int autoComplete = 0x7f090073;

  public static final int autoCompleteToEnd = 0x7f090074;

  public static final int autoCompleteToStart = 0x7f090075;

  public static final int automatic = 0x7f090076;

  public static final int back_view = 0x7f090077;

  public static final int bannerContainer = 0x7f090078;

  public static final int bannerDefaultImage = 0x7f090079;

  public static final int bannerTitle = 0x7f09007a;

  public static final int bannerViewPager = 0x7f09007b;

  public static final int bar_translucent = 0x7f09007c;

  public static final int barrier = 0x7f09007d;

  public static final int baseline = 0x7f09007e;

  public static final int beginOnFirstDraw = 0x7f09007f;

  public static final int beginning = 0x7f090080;

  public static final int blocking = 0x7f090081;

  public static final int both = 0x7f090082;

  public static final int bottom = 0x7f090083;

  public static final int bottom_button = 0x7f090084;

  public static final int bottom_toolbar = 0x7f090085;

  public static final int bounce = 0x7f090086;

  public static final int btn_again = 0x7f090087;

  public static final int btn_back = 0x7f090088;

  public static final int btn_back_trans = 0x7f090089;

  public static final int btn_more = 0x7f09008a;

  /**
   * Entry 0x008b. The two-level order shows here. "buttonPanel" (0x008c) precedes "button_apply"
   * (0x008d) because 'P' (0x50) is below '_' (0x5F). So a camel-case name sorts before a name that
   * uses an underscore after the same stem.
   */
  public static final int button = 0x7f09008b;

  public static final int buttonPanel = 0x7f09008c;

  public static final int button_apply = 0x7f09008d;

  public static final int button_back = 0x7f09008e;

  public static final int button_coin_mode = 0x7f09008f;

  public static final int button_game = 0x7f090090;

  public static final int button_preview = 0x7f090091;

  public static final int button_ranking_list = 0x7f090092;

  public static final int button_task = 0x7f090093;

  public static final int cache_measures = 0x7f090094;

  public static final int cancel_action = 0x7f090095;

  public static final int cancel_button = 0x7f090096;

  public static final int cancel_tv = 0x7f090097;

  public static final int card_view = 0x7f090098;

  /**
   * Entry 0x0099. "center" comes first, then "centerCrop" (0x009a) and "centerInside" (0x009b),
   * and only then "center_crop" (0x009c). Uppercase letters, like digits, are below '_'. Two names
   * that read alike can therefore hold values that are several entries apart.
   */
  public static final int center = 0x7f090099;

  public static final int centerCrop = 0x7f09009a;

  public static final int centerInside = 0x7f09009b;

  public static final int center_crop = 0x7f09009c;

  public static final int center_horizontal = 0x7f09009d;

  public static final int center_inside = 0x7f09009e;

  public static final int center_line = 0x7f09009f;

  public static final int center_vertical = 0x7f0900a0;

  public static final int chain = 0x7f0900a1;

  public static final int chains = 0x7f0900a2;

  public static final int check_view = 0x7f0900a3;

  public static final int checkbox = 0x7f0900a4;

  public static final int checked = 0x7f0900a5;

  public static final int child_breakthrough = 0x7f0900a6;

  public static final int child_point = 0x7f0900a7;

  public static final int child_ranking = 0x7f0900a8;

  public static final int child_times = 0x7f0900a9;

  /**
   * Entry 0x00aa. "chip" is followed by "chip1" to "chip3" (0x00ab to 0x00ad) and then
   * "chip_group" (0x00ae), since the digit codes 0x31 to 0x33 are all below '_'.
   */
  public static final int chip = 0x7f0900aa;

  public static final int chip1 = 0x7f0900ab;

  public static final int chip2 = 0x7f0900ac;

  public static final int chip3 = 0x7f0900ad;

  public static final int chip_group = 0x7f0900ae;

  public static final int chronometer = 0x7f0900af;

  public static final int circleIndicator = 0x7f0900b0;

  public static final int cl_audio_container = 0x7f0900b1;

  public static final int cl_container = 0x7f0900b2;

  public static final int cl_guide1 = 0x7f0900b3;

  public static final int cl_guide2 = 0x7f0900b4;

  public static final int cl_guide3 = 0x7f0900b5;

  public static final int cl_guide4 = 0x7f0900b6;

  public static final int cl_main = 0x7f0900b7;

  public static final int cl_mine_container = 0x7f0900b8;

  public static final int cl_player_container = 0x7f0900b9;

  public static final int cl_stage_container = 0x7f0900ba;

  public static final int clamp = 0x7f0900bb;

  public static final int clear_text = 0x7f0900bc;

  public static final int clip_horizontal = 0x7f0900bd;

  public static final int clip_vertical = 0x7f0900be;

  public static final int coin = 0x7f0900bf;

  public static final int coin_lottie = 0x7f0900c0;

  public static final int collapseActionView = 0x7f0900c1;

  public static final int confirm_button = 0x7f0900c2;

  public static final int confirm_tv = 0x7f0900c3;

  public static final int container = 0x7f0900c4;

  public static final int content = 0x7f0900c5;

  public static final int contentPanel = 0x7f0900c6;

  public static final int content_ll = 0x7f0900c7;

  public static final int coordinator = 0x7f0900c8;

  public static final int cos = 0x7f0900c9;

  public static final int custom = 0x7f0900ca;

  public static final int customPanel = 0x7f0900cb;

  public static final int custom_view = 0x7f0900cc;

  public static final int cut = 0x7f0900cd;

  public static final int date_picker_actions = 0x7f0900ce;

  public static final int decelerate = 0x7f0900cf;

  public static final int decelerateAndComplete = 0x7f0900d0;

  public static final int decor_content_parent = 0x7f0900d1;

  public static final int default_activity_button = 0x7f0900d2;

  public static final int default_footer_progressbar = 0x7f0900d3;

  public static final int default_footer_title = 0x7f0900d4;

  public static final int default_header_arrow = 0x7f0900d5;

  public static final int default_header_progressbar = 0x7f0900d6;

  public static final int default_header_text = 0x7f0900d7;

  /**
   * Entry 0x00d8. "default_header_time" precedes "default_header_title" (0x00d9) at the third
   * letter of the last word, 'm' (0x6D) against 't' (0x74).
   */
  public static final int default_header_time = 0x7f0900d8;

  public static final int default_header_title = 0x7f0900d9;

  public static final int deltaRelative = 0x7f0900da;

  public static final int dependency_ordering = 0x7f0900db;

  public static final int design_bottom_sheet = 0x7f0900dc;

  public static final int design_menu_item_action_area = 0x7f0900dd;

  public static final int design_menu_item_action_area_stub = 0x7f0900de;

  public static final int design_menu_item_text = 0x7f0900df;

  public static final int design_navigation_view = 0x7f0900e0;

  public static final int dialog_button = 0x7f0900e1;

  public static final int dimensions = 0x7f0900e2;

  public static final int din_alternate_bold = 0x7f0900e3;

  public static final int direct = 0x7f0900e4;

  public static final int disableHome = 0x7f0900e5;

  public static final int disablePostScroll = 0x7f0900e6;

  public static final int disableScroll = 0x7f0900e7;

  /**
   * Entry 0x00e8. "drag" is followed by six camel-case names in the alphabetical order of their
   * capitals, D, E, L, R, S, U, at 0x00e9 to 0x00ee. "dropdown_menu" (0x00ef) comes after them
   * because 'a' is below 'o'.
   */
  public static final int drag = 0x7f0900e8;

  public static final int dragDown = 0x7f0900e9;

  public static final int dragEnd = 0x7f0900ea;

  public static final int dragLeft = 0x7f0900eb;

  public static final int dragRight = 0x7f0900ec;

  public static final int dragStart = 0x7f0900ed;

  public static final int dragUp = 0x7f0900ee;

  public static final int dropdown_menu = 0x7f0900ef;

  public static final int easeIn = 0x7f0900f0;

  public static final int easeInOut = 0x7f0900f1;

  public static final int easeOut = 0x7f0900f2;

  public static final int edit_content_view = 0x7f0900f3;

  public static final int edit_query = 0x7f0900f4;

  public static final int empty_view = 0x7f0900f5;

  public static final int empty_view_content = 0x7f0900f6;

  public static final int end = 0x7f0900f7;

  public static final int end_padder = 0x7f0900f8;

  public static final int enterAlways = 0x7f0900f9;

  public static final int enterAlwaysCollapsed = 0x7f0900fa;

  public static final int et_code = 0x7f0900fb;

  public static final int et_content = 0x7f0900fc;

  public static final int et_id_card = 0x7f0900fd;

  public static final int et_name = 0x7f0900fe;

  public static final int et_phone = 0x7f0900ff;

  /**
   * Entry 0x0100, decimal 256. This is the first value whose entry index needs more than one byte.
   * The index has 16 bits, so entries up to 0xFFFF fit without touching the type byte 0x09. The
   * last index used in this class is 0x0467.
   */
  public static final int exitUntilCollapsed = 0x7f090100;

  /**
   * Entry 0x0101 opens the 21 names that share the "exomedia_" prefix, which run through 0x0115.
   * The "exomedia_controls_" names come before "exomedia_video_" because 'c' is below 'v'.
   */
  public static final int exomedia_controls_center = 0x7f090101;

  public static final int exomedia_controls_current_time = 0x7f090102;

  public static final int exomedia_controls_description = 0x7f090103;

  public static final int exomedia_controls_end_time = 0x7f090104;

  public static final int exomedia_controls_extra_container = 0x7f090105;

  public static final int exomedia_controls_fast_forward_btn = 0x7f090106;

  public static final int exomedia_controls_interactive_container = 0x7f090107;

  public static final int exomedia_controls_leanback_ripple = 0x7f090108;

  public static final int exomedia_controls_next_btn = 0x7f090109;

  public static final int exomedia_controls_parent = 0x7f09010a;

  public static final int exomedia_controls_play_pause_btn = 0x7f09010b;

  public static final int exomedia_controls_previous_btn = 0x7f09010c;

  public static final int exomedia_controls_rewind_btn = 0x7f09010d;

  public static final int exomedia_controls_sub_title = 0x7f09010e;

  public static final int exomedia_controls_text_container = 0x7f09010f;

  public static final int exomedia_controls_title = 0x7f090110;

  public static final int exomedia_controls_video_loading = 0x7f090111;

  public static final int exomedia_controls_video_progress = 0x7f090112;

  public static final int exomedia_controls_video_seek = 0x7f090113;

  public static final int exomedia_video_preview_image = 0x7f090114;

  public static final int exomedia_video_view = 0x7f090115;

  public static final int expand = 0x7f090116;

  public static final int expand_activities_button = 0x7f090117;

  public static final int expanded_menu = 0x7f090118;

  public static final int fade = 0x7f090119;

  public static final int fill = 0x7f09011a;

  public static final int fill_horizontal = 0x7f09011b;

  public static final int fill_vertical = 0x7f09011c;

  public static final int filled = 0x7f09011d;

  /**
   * Entry 0x011e. "fitCenter", "fitToContents" and "fitXY" (0x011e to 0x0120) sort before
   * "fit_center" (0x0121). Their capital letters are below '_', the same camel-before-underscore
   * rule that applies to the "center" names.
   */
  public static final int fitCenter = 0x7f09011e;

  public static final int fitToContents = 0x7f09011f;

  public static final int fitXY = 0x7f090120;

  public static final int fit_center = 0x7f090121;

  public static final int fit_end = 0x7f090122;

  public static final int fit_start = 0x7f090123;

  public static final int fit_xy = 0x7f090124;

  public static final int fixed = 0x7f090125;

  public static final int fl_contain = 0x7f090126;

  public static final int fl_top_custom = 0x7f090127;

  public static final int flip = 0x7f090128;

  public static final int floating = 0x7f090129;

  public static final int follow = 0x7f09012a;

  public static final int forever = 0x7f09012b;

  public static final int frame_layout = 0x7f09012c;

  public static final int ghost_view = 0x7f09012d;

  public static final int ghost_view_holder = 0x7f09012e;

  public static final int gif = 0x7f09012f;

  public static final int glide_custom_view_target_tag = 0x7f090130;

  public static final int gone = 0x7f090131;

  public static final int graph = 0x7f090132;

  public static final int graph_wrap = 0x7f090133;

  public static final int group_divider = 0x7f090134;

  public static final int group_progress = 0x7f090135;

  public static final int group_view = 0x7f090136;

  public static final int group_withdraw = 0x7f090137;

  public static final int grouping = 0x7f090138;

  public static final int groups = 0x7f090139;

  public static final int guide = 0x7f09013a;

  public static final int guide4_finger = 0x7f09013b;

  public static final int guide_line = 0x7f09013c;

  public static final int hackyViewPager = 0x7f09013d;

  public static final int hardware = 0x7f09013e;

  public static final int head_frame = 0x7f09013f;

  public static final int hideable = 0x7f090140;

  public static final int hint = 0x7f090141;

  public static final int home = 0x7f090142;

  public static final int homeAsUp = 0x7f090143;

  public static final int honorRequest = 0x7f090144;

  public static final int icon = 0x7f090145;

  public static final int icon_group = 0x7f090146;

  public static final int icon_task = 0x7f090147;

  public static final int ifRoom = 0x7f090148;

  public static final int ignore = 0x7f090149;

  public static final int ignoreRequest = 0x7f09014a;

  public static final int image = 0x7f09014b;

  public static final int image_view = 0x7f09014c;

  public static final int immersion_fits_layout_overlap = 0x7f09014d;

  public static final int immersion_navigation_bar_view = 0x7f09014e;

  public static final int immersion_status_bar_view = 0x7f09014f;

  public static final int include_button = 0x7f090150;

  public static final int include_grade = 0x7f090151;

  /**
   * Entry 0x0152. "include_info0" to "include_info2" take 0x0152 to 0x0154, and "include_lottery0"
   * to "include_lottery7" take 0x0155 to 0x015c. Within one run of single-digit suffixes, the
   * suffix does add to the base. For example, lottery5 is 0x0155 + 5 = 0x015a.
   */
  public static final int include_info0 = 0x7f090152;

  public static final int include_info1 = 0x7f090153;

  public static final int include_info2 = 0x7f090154;

  public static final int include_lottery0 = 0x7f090155;

  public static final int include_lottery1 = 0x7f090156;

  public static final int include_lottery2 = 0x7f090157;

  public static final int include_lottery3 = 0x7f090158;

  public static final int include_lottery4 = 0x7f090159;

  public static final int include_lottery5 = 0x7f09015a;

  public static final int include_lottery6 = 0x7f09015b;

  public static final int include_lottery7 = 0x7f09015c;

  public static final int indicatorInside = 0x7f09015d;

  public static final int info = 0x7f09015e;

  public static final int install_app_tv = 0x7f09015f;

  public static final int install_dialog_click_layout = 0x7f090160;

  public static final int install_dialog_description = 0x7f090161;

  public static final int install_hijack_view = 0x7f090162;

  public static final int install_huawei_btn2 = 0x7f090163;

  public static final int install_kllk_btn1 = 0x7f090164;

  public static final int install_kllk_btn2 = 0x7f090165;

  public static final int invisible = 0x7f090166;

  public static final int italic = 0x7f090167;

  public static final int item_touch_helper_previous_elevation = 0x7f090168;

  public static final int item_view = 0x7f090169;

  /**
   * Entry 0x016a opens the 86 names that start with "iv_", which run through 0x01bf (0x01bf -
   * 0x016a + 1 = 0x56). Each name in that range can be found in order by the same character
   * comparison used above.
   */
  public static final int iv_activity = 0x7f09016a;

  public static final int iv_avatar = 0x7f09016b;

  public static final int iv_award_multiple = 0x7f09016c;

  public static final int iv_back = 0x7f09016d;

  public static final int iv_bg = 0x7f09016e;

  public static final int iv_button = 0x7f09016f;

  public static final int iv_cancel = 0x7f090170;

  public static final int iv_card_bg = 0x7f090171;

  public static final int iv_card_default = 0x7f090172;

  public static final int iv_card_gift = 0x7f090173;

  public static final int iv_card_title = 0x7f090174;

  public static final int iv_cd = 0x7f090175;

  public static final int iv_cd_switcher = 0x7f090176;

  public static final int iv_change_status = 0x7f090177;

  public static final int iv_close = 0x7f090178;

  public static final int iv_coin = 0x7f090179;

  public static final int iv_coin_count = 0x7f09017a;

  public static final int iv_come = 0x7f09017b;

  public static final int iv_correct_hand = 0x7f09017c;

  public static final int iv_dan_grading = 0x7f09017d;

  public static final int iv_delete = 0x7f09017e;

  public static final int iv_empty = 0x7f09017f;

  public static final int iv_first_point = 0x7f090180;

  public static final int iv_gift = 0x7f090181;

  public static final int iv_guide1 = 0x7f090182;

  public static final int iv_guide2 = 0x7f090183;

  public static final int iv_guide3 = 0x7f090184;

  public static final int iv_guide4 = 0x7f090185;

  public static final int iv_guide_coin = 0x7f090186;

  public static final int iv_guide_finger = 0x7f090187;

  public static final int iv_guide_hand = 0x7f090188;

  public static final int iv_head = 0x7f090189;

  public static final int iv_icon = 0x7f09018a;

  public static final int iv_img_question_container = 0x7f09018b;

  public static final int iv_last_question = 0x7f09018c;

  public static final int iv_left_icon = 0x7f09018d;

  /**
   * Entry 0x018e. "iv_light" is immediately followed by "iv_light2" (0x018f), which it prefixes.
   * "iv_logo" (0x0190) comes next because 'i' is below 'o'.
   */
  public static final int iv_light = 0x7f09018e;

  public static final int iv_light2 = 0x7f09018f;

  public static final int iv_logo = 0x7f090190;

  public static final int iv_lottery = 0x7f090191;

  public static final int iv_mark = 0x7f090192;

  public static final int iv_match_success = 0x7f090193;

  public static final int iv_matching = 0x7f090194;

  public static final int iv_mine_avatar = 0x7f090195;

  public static final int iv_mine_bg = 0x7f090196;

  public static final int iv_mine_flag = 0x7f090197;

  public static final int iv_mine_grade = 0x7f090198;

  public static final int iv_my_avatar = 0x7f090199;

  public static final int iv_next = 0x7f09019a;

  public static final int iv_notice = 0x7f09019b;

  public static final int iv_player_avatar = 0x7f09019c;

  public static final int iv_player_bg = 0x7f09019d;

  public static final int iv_player_flag = 0x7f09019e;

  public static final int iv_player_grade = 0x7f09019f;

  public static final int iv_prop = 0x7f0901a0;

  public static final int iv_rank = 0x7f0901a1;

  public static final int iv_rank_grade_image = 0x7f0901a2;

  public static final int iv_rank_hands = 0x7f0901a3;

  public static final int iv_rank_mans = 0x7f0901a4;

  public static final int iv_rank_pk = 0x7f0901a5;

  public static final int iv_rank_result = 0x7f0901a6;

  public static final int iv_rank_result_desc = 0x7f0901a7;

  public static final int iv_red_point = 0x7f0901a8;

  public static final int iv_reward_icon = 0x7f0901a9;

  public static final int iv_right_btn = 0x7f0901aa;

  public static final int iv_right_icon = 0x7f0901ab;

  public static final int iv_share = 0x7f0901ac;

  public static final int iv_stage_change = 0x7f0901ad;

  public static final int iv_tab_icon = 0x7f0901ae;

  public static final int iv_tag = 0x7f0901af;

  public static final int iv_task_award = 0x7f0901b0;

  public static final int iv_task_tag = 0x7f0901b1;

  public static final int iv_text_breakthrough = 0x7f0901b2;

  public static final int iv_text_point = 0x7f0901b3;

  public static final int iv_text_rank = 0x7f0901b4;

  public static final int iv_text_ranking_list = 0x7f0901b5;

  public static final int iv_text_task = 0x7f0901b6;

  public static final int iv_text_times = 0x7f0901b7;

  public static final int iv_tongji_clear = 0x7f0901b8;

  public static final int iv_tongji_switch = 0x7f0901b9;

  public static final int iv_tools_icon = 0x7f0901ba;

  public static final int iv_top = 0x7f0901bb;

  public static final int iv_top_bg = 0x7f0901bc;

  public static final int iv_top_tiaofu = 0x7f0901bd;

  public static final int iv_top_title = 0x7f0901be;

  public static final int iv_vs = 0x7f0901bf;

  public static final int jumpToEnd = 0x7f0901c0;

  public static final int jumpToStart = 0x7f0901c1;

  public static final int kllk_install_tv = 0x7f0901c2;

  public static final int labeled = 0x7f0901c3;

  public static final int largeLabel = 0x7f0901c4;

  public static final int layout = 0x7f0901c5;

  public static final int layout_privacy_phone = 0x7f0901c6;

  public static final int layout_privacy_storage = 0x7f0901c7;

  public static final int layout_title_bar = 0x7f0901c8;

  /**
   * Entry 0x01c9. "ldc_card0" to "ldc_card5" take 0x01c9 to 0x01ce, so card n equals 0x01c9 + n.
   * "ldc_final_card" (0x01cf) follows at 'c' against 'f', then "ldv_container" (0x01d0) at 'c'
   * against 'v'.
   */
  public static final int ldc_card0 = 0x7f0901c9;

  public static final int ldc_card1 = 0x7f0901ca;

  public static final int ldc_card2 = 0x7f0901cb;

  public static final int ldc_card3 = 0x7f0901cc;

  public static final int ldc_card4 = 0x7f0901cd;

  public static final int ldc_card5 = 0x7f0901ce;

  public static final int ldc_final_card = 0x7f0901cf;

  public static final int ldv_container = 0x7f0901d0;

  public static final int left = 0x7f0901d1;

  /**
   * Entry 0x01d2. "line3" holds the very next value, 0x01d3. Values depend only on the position of
   * each name in sorted order, so no number lies between two adjacent fields whatever their
   * suffixes.
   */
  public static final int line1 = 0x7f0901d2;

  public static final int line3 = 0x7f0901d3;

  public static final int linear = 0x7f0901d4;

  public static final int listMode = 0x7f0901d5;

  public static final int listView = 0x7f0901d6;

  public static final int list_item = 0x7f0901d7;

  public static final int ll_content = 0x7f0901d8;

  public static final int ll_nodata = 0x7f0901d9;

  public static final int ll_point = 0x7f0901da;

  public static final int ll_prop_container = 0x7f0901db;

  public static final int ll_root = 0x7f0901dc;

  public static final int ll_settings = 0x7f0901dd;

  public static final int ll_share = 0x7f0901de;

  public static final int ll_stage_list = 0x7f0901df;

  public static final int ll_tag_container = 0x7f0901e0;

  public static final int ll_task_center = 0x7f0901e1;

  public static final int load_more_load_end_view = 0x7f0901e2;

  public static final int load_more_load_fail_view = 0x7f0901e3;

  public static final int load_more_loading_view = 0x7f0901e4;

  public static final int load_view = 0x7f0901e5;

  public static final int loading_lottie = 0x7f0901e6;

  public static final int loading_progress = 0x7f0901e7;

  public static final int loading_text = 0x7f0901e8;

  public static final int local_install_hijack_layout = 0x7f0901e9;

  public static final int lottery_view = 0x7f0901ea;

  public static final int lottery_view_list = 0x7f0901eb;

  public static final int lottie_coin = 0x7f0901ec;

  public static final int lottie_layer_name = 0x7f0901ed;

  public static final int ltv_coin = 0x7f0901ee;

  public static final int ltv_task_center = 0x7f0901ef;

  public static final int lucky_card = 0x7f0901f0;

  public static final int lv_lottery = 0x7f0901f1;

  public static final int masked = 0x7f0901f2;

  public static final int matrix = 0x7f0901f3;

  public static final int media_actions = 0x7f0901f4;

  public static final int media_thumbnail = 0x7f0901f5;

  public static final int message = 0x7f0901f6;

  public static final int middle = 0x7f0901f7;

  public static final int mini = 0x7f0901f8;

  public static final int mirror = 0x7f0901f9;

  public static final int month_grid = 0x7f0901fa;

  public static final int month_navigation_bar = 0x7f0901fb;

  public static final int month_navigation_fragment_toggle = 0x7f0901fc;

  public static final int month_navigation_next = 0x7f0901fd;

  public static final int month_navigation_previous = 0x7f0901fe;

  public static final int month_title = 0x7f0901ff;

  /**
   * Entry 0x0200, decimal 512. Position in the sorted list fixes it, so adding or removing any
   * name that sorts before it would change this value.
   */
  public static final int motion_base = 0x7f090200;

  /**
   * Entry 0x0201 opens the 21 names that start with "mtrl_", which run through 0x0215. Within
   * them, "calendar" comes before "card" ('l' against 'r'), and "internal" comes before "motion"
   * and "picker".
   */
  public static final int mtrl_calendar_day_selector_frame = 0x7f090201;

  public static final int mtrl_calendar_days_of_week = 0x7f090202;

  public static final int mtrl_calendar_frame = 0x7f090203;

  public static final int mtrl_calendar_main_pane = 0x7f090204;

  public static final int mtrl_calendar_months = 0x7f090205;

  public static final int mtrl_calendar_selection_frame = 0x7f090206;

  public static final int mtrl_calendar_text_input_frame = 0x7f090207;

  public static final int mtrl_calendar_year_selector_frame = 0x7f090208;

  public static final int mtrl_card_checked_layer_id = 0x7f090209;

  public static final int mtrl_child_content_container = 0x7f09020a;

  public static final int mtrl_internal_children_alpha_tag = 0x7f09020b;

  public static final int mtrl_motion_snapshot_view = 0x7f09020c;

  public static final int mtrl_picker_fullscreen = 0x7f09020d;

  public static final int mtrl_picker_header = 0x7f09020e;

  public static final int mtrl_picker_header_selection_text = 0x7f09020f;

  public static final int mtrl_picker_header_title_and_selection = 0x7f090210;

  public static final int mtrl_picker_header_toggle = 0x7f090211;

  public static final int mtrl_picker_text_input_date = 0x7f090212;

  public static final int mtrl_picker_text_input_range_end = 0x7f090213;

  public static final int mtrl_picker_text_input_range_start = 0x7f090214;

  public static final int mtrl_picker_title_text = 0x7f090215;

  public static final int multiply = 0x7f090216;

  public static final int navigation_header_container = 0x7f090217;

  public static final int never = 0x7f090218;

  public static final int noScroll = 0x7f090219;

  public static final int none = 0x7f09021a;

  public static final int normal = 0x7f09021b;

  public static final int notification_background = 0x7f09021c;

  public static final int notification_bar_image = 0x7f09021d;

  public static final int notification_large_icon1 = 0x7f09021e;

  public static final int notification_large_icon2 = 0x7f09021f;

  public static final int notification_main_column = 0x7f090220;

  public static final int notification_main_column_container = 0x7f090221;

  public static final int notification_text = 0x7f090222;

  public static final int notification_title = 0x7f090223;

  /**
   * Entry 0x0224. "numIndicator" prefixes "numIndicatorInside" (0x0225). The next name, "off"
   * (0x0226), comes just before "on" (0x0227) because 'f' is below 'n'.
   */
  public static final int numIndicator = 0x7f090224;

  public static final int numIndicatorInside = 0x7f090225;

  public static final int off = 0x7f090226;

  public static final int on = 0x7f090227;

  public static final int original = 0x7f090228;

  public static final int originalLayout = 0x7f090229;

  public static final int outline = 0x7f09022a;

  public static final int overlap = 0x7f09022b;

  public static final int packed = 0x7f09022c;

  public static final int pager = 0x7f09022d;

  public static final int parallax = 0x7f09022e;

  /**
   * Entry 0x022f. "parent" is followed by "parentPanel" (0x0230) and "parentRelative" (0x0231),
   * then "parent_matrix" (0x0232). Capitals again sort ahead of '_'.
   */
  public static final int parent = 0x7f09022f;

  public static final int parentPanel = 0x7f090230;

  public static final int parentRelative = 0x7f090231;

  public static final int parent_matrix = 0x7f090232;

  public static final int password_toggle = 0x7f090233;

  public static final int path = 0x7f090234;

  public static final int pathRelative = 0x7f090235;

  public static final int pb_my_score = 0x7f090236;

  public static final int pb_player_score = 0x7f090237;

  public static final int peekHeight = 0x7f090238;

  public static final int percent = 0x7f090239;

  public static final int pin = 0x7f09023a;

  public static final int play_video_view = 0x7f09023b;

  public static final int point_mode = 0x7f09023c;

  public static final int position = 0x7f09023d;

  public static final int postLayout = 0x7f09023e;

  public static final int product_list = 0x7f09023f;

  public static final int progressBar1 = 0x7f090240;

  public static final int progress_circular = 0x7f090241;

  public static final int progress_horizontal = 0x7f090242;

  public static final int pull_refresh = 0x7f090243;

  public static final int qr_code = 0x7f090244;

  public static final int radio = 0x7f090245;

  public static final int ratio = 0x7f090246;

  public static final int rb_privacy = 0x7f090247;

  public static final int rectangles = 0x7f090248;

  public static final int recyclerview = 0x7f090249;

  public static final int refresh = 0x7f09024a;

  public static final int repeat = 0x7f09024b;

  public static final int restart = 0x7f09024c;

  public static final int reverse = 0x7f09024d;

  public static final int reverseSawtooth = 0x7f09024e;

  public static final int right = 0x7f09024f;

  public static final int right_icon = 0x7f090250;

  public static final int right_side = 0x7f090251;

  public static final int rl_top_bar = 0x7f090252;

  public static final int root = 0x7f090253;

  public static final int root_view = 0x7f090254;

  public static final int rounded = 0x7f090255;

  public static final int row_index_key = 0x7f090256;

  public static final int rv_list = 0x7f090257;

  public static final int rv_rank = 0x7f090258;

  public static final int save_non_transition_alpha = 0x7f090259;

  public static final int save_overlay_view = 0x7f09025a;

  public static final int sawtooth = 0x7f09025b;

  public static final int scale = 0x7f09025c;

  public static final int screen = 0x7f09025d;

  public static final int scroll = 0x7f09025e;

  public static final int scrollIndicatorDown = 0x7f09025f;

  public static final int scrollIndicatorUp = 0x7f090260;

  public static final int scrollView = 0x7f090261;

  public static final int scroll_horizontal = 0x7f090262;

  public static final int scroll_view = 0x7f090263;

  public static final int scrollable = 0x7f090264;

  public static final int search_badge = 0x7f090265;

  public static final int search_bar = 0x7f090266;

  public static final int search_button = 0x7f090267;

  public static final int search_close_btn = 0x7f090268;

  public static final int search_edit_frame = 0x7f090269;

  public static final int search_go_btn = 0x7f09026a;

  public static final int search_mag_icon = 0x7f09026b;

  public static final int search_plate = 0x7f09026c;

  public static final int search_src_text = 0x7f09026d;

  public static final int search_voice_btn = 0x7f09026e;

  public static final int seek_bar = 0x7f09026f;

  public static final int select_dialog_listview = 0x7f090270;

  public static final int select_type_view = 0x7f090271;

  public static final int selected = 0x7f090272;

  public static final int selected_album = 0x7f090273;

  public static final int shimmer_lottie_view = 0x7f090274;

  public static final int shimmer_view = 0x7f090275;

  public static final int shortcut = 0x7f090276;

  public static final int showCustom = 0x7f090277;

  public static final int showHome = 0x7f090278;

  public static final int showTitle = 0x7f090279;

  public static final int shrink = 0x7f09027a;

  public static final int sign_day = 0x7f09027b;

  public static final int sign_done = 0x7f09027c;

  public static final int sign_icon = 0x7f09027d;

  public static final int sign_list = 0x7f09027e;

  public static final int sin = 0x7f09027f;

  public static final int size = 0x7f090280;

  public static final int skipCollapsed = 0x7f090281;

  public static final int slide = 0x7f090282;

  public static final int smallLabel = 0x7f090283;

  public static final int snackbar_action = 0x7f090284;

  public static final int snackbar_text = 0x7f090285;

  public static final int snap = 0x7f090286;

  public static final int snapMargins = 0x7f090287;

  public static final int software = 0x7f090288;

  public static final int space = 0x7f090289;

  public static final int space_bottom = 0x7f09028a;

  public static final int space_status_bar = 0x7f09028b;

  public static final int space_top = 0x7f09028c;

  public static final int spacer = 0x7f09028d;

  public static final int spline = 0x7f09028e;

  public static final int split_action_bar = 0x7f09028f;

  public static final int spread = 0x7f090290;

  public static final int spread_inside = 0x7f090291;

  public static final int square = 0x7f090292;

  public static final int src_atop = 0x7f090293;

  public static final int src_in = 0x7f090294;

  public static final int src_over = 0x7f090295;

  public static final int srl_classics_arrow = 0x7f090296;

  public static final int srl_classics_center = 0x7f090297;

  public static final int srl_classics_progress = 0x7f090298;

  public static final int srl_classics_title = 0x7f090299;

  public static final int srl_classics_update = 0x7f09029a;

  public static final int standard = 0x7f09029b;

  public static final int start = 0x7f09029c;

  public static final int startHorizontal = 0x7f09029d;

  public static final int startVertical = 0x7f09029e;

  public static final int staticLayout = 0x7f09029f;

  public static final int staticPostLayout = 0x7f0902a0;

  public static final int status_bar = 0x7f0902a1;

  public static final int status_bar_latest_event_content = 0x7f0902a2;

  public static final int stop = 0x7f0902a3;

  public static final int stretch = 0x7f0902a4;

  public static final int sub_title = 0x7f0902a5;

  public static final int submenuarrow = 0x7f0902a6;

  public static final int submit_area = 0x7f0902a7;

  public static final int tabMode = 0x7f0902a8;

  /**
   * Entry 0x02a9 opens the ten names that start with "tag_", which run through 0x02b2. The four
   * "tag_accessibility_" names come first because 'a' is below every other letter that follows
   * "tag_".
   */
  public static final int tag_accessibility_actions = 0x7f0902a9;

  public static final int tag_accessibility_clickable_spans = 0x7f0902aa;

  public static final int tag_accessibility_heading = 0x7f0902ab;

  public static final int tag_accessibility_pane_title = 0x7f0902ac;

  public static final int tag_ignore = 0x7f0902ad;

  public static final int tag_screen_reader_focusable = 0x7f0902ae;

  public static final int tag_transition_group = 0x7f0902af;

  public static final int tag_unhandled_key_event_manager = 0x7f0902b0;

  public static final int tag_unhandled_key_listeners = 0x7f0902b1;

  public static final int tag_view_name = 0x7f0902b2;

  public static final int target = 0x7f0902b3;

  public static final int task_daily = 0x7f0902b4;

  public static final int task_exchange = 0x7f0902b5;

  public static final int task_exchange_list = 0x7f0902b6;

  public static final int task_list = 0x7f0902b7;

  public static final int task_progress = 0x7f0902b8;

  public static final int task_sign = 0x7f0902b9;

  public static final int task_with_draw = 0x7f0902ba;

  public static final int test_checkbox_android_button_tint = 0x7f0902bb;

  public static final int test_checkbox_app_button_tint = 0x7f0902bc;

  public static final int test_radiobutton_android_button_tint = 0x7f0902bd;

  public static final int test_radiobutton_app_button_tint = 0x7f0902be;

  /**
   * Entry 0x02bf. The next names go "text2" (0x02c0), "textEnd" (0x02c1), "textSpacerNoButtons",
   * "textSpacerNoTitle", "textStart", "textView" (0x02c5), then "text_input_end_icon" (0x02c6),
   * and finally the "textinput_" names from 0x02c8. This follows from the codes '2' < 'E' < 'S' <
   * 'V' < '_' < 'i'.
   */
  public static final int text = 0x7f0902bf;

  public static final int text2 = 0x7f0902c0;

  public static final int textEnd = 0x7f0902c1;

  public static final int textSpacerNoButtons = 0x7f0902c2;

  public static final int textSpacerNoTitle = 0x7f0902c3;

  public static final int textStart = 0x7f0902c4;

  public static final int textView = 0x7f0902c5;

  public static final int text_input_end_icon = 0x7f0902c6;

  public static final int text_input_start_icon = 0x7f0902c7;

  public static final int textinput_counter = 0x7f0902c8;

  public static final int textinput_error = 0x7f0902c9;

  public static final int textinput_helper_text = 0x7f0902ca;

  public static final int textinput_placeholder = 0x7f0902cb;

  public static final int textinput_prefix_text = 0x7f0902cc;

  public static final int textinput_suffix_text = 0x7f0902cd;

  public static final int time = 0x7f0902ce;

  public static final int times_mode = 0x7f0902cf;

  public static final int title = 0x7f0902d0;

  public static final int titleDividerNoCustom = 0x7f0902d1;

  public static final int titleView = 0x7f0902d2;

  public static final int title_template = 0x7f0902d3;

  public static final int toggle = 0x7f0902d4;

  public static final int toolbar = 0x7f0902d5;

  public static final int tools_list = 0x7f0902d6;

  public static final int top = 0x7f0902d7;

  public static final int topPanel = 0x7f0902d8;

  public static final int top_bar = 0x7f0902d9;

  public static final int top_toolbar = 0x7f0902da;

  public static final int top_view_area = 0x7f0902db;

  public static final int touch_outside = 0x7f0902dc;

  public static final int transitionToEnd = 0x7f0902dd;

  public static final int transitionToStart = 0x7f0902de;

  public static final int transition_current_scene = 0x7f0902df;

  public static final int transition_layout_save = 0x7f0902e0;

  public static final int transition_position = 0x7f0902e1;

  public static final int transition_scene_layoutid_cache = 0x7f0902e2;

  public static final int transition_transform = 0x7f0902e3;

  public static final int triangle = 0x7f0902e4;

  /**
   * Entry 0x02e5 opens the largest shared-prefix block, 183 names starting with "tt_" that run
   * through 0x039b (0x039b - 0x02e5 + 1 = 0xb7).
   */
  public static final int tt_ad_logo = 0x7f0902e5;

  public static final int tt_app_detail_back_tv = 0x7f0902e6;

  public static final int tt_app_developer_tv = 0x7f0902e7;

  public static final int tt_app_name_tv = 0x7f0902e8;

  public static final int tt_app_privacy_back_tv = 0x7f0902e9;

  public static final int tt_app_privacy_title = 0x7f0902ea;

  public static final int tt_app_privacy_tv = 0x7f0902eb;

  public static final int tt_app_privacy_url_tv = 0x7f0902ec;

  public static final int tt_app_version_tv = 0x7f0902ed;

  public static final int tt_backup_draw_bg = 0x7f0902ee;

  public static final int tt_battery_time_layout = 0x7f0902ef;

  public static final int tt_browser_download_btn = 0x7f0902f0;

  public static final int tt_browser_download_btn_stub = 0x7f0902f1;

  public static final int tt_browser_progress = 0x7f0902f2;

  public static final int tt_browser_titlebar_dark_view_stub = 0x7f0902f3;

  public static final int tt_browser_titlebar_view_stub = 0x7f0902f4;

  public static final int tt_browser_webview = 0x7f0902f5;

  public static final int tt_browser_webview_loading = 0x7f0902f6;

  public static final int tt_bu_close = 0x7f0902f7;

  public static final int tt_bu_desc = 0x7f0902f8;

  public static final int tt_bu_dislike = 0x7f0902f9;

  public static final int tt_bu_download = 0x7f0902fa;

  public static final int tt_bu_icon = 0x7f0902fb;

  public static final int tt_bu_img = 0x7f0902fc;

  public static final int tt_bu_img_1 = 0x7f0902fd;

  public static final int tt_bu_img_2 = 0x7f0902fe;

  public static final int tt_bu_img_3 = 0x7f0902ff;

  public static final int tt_bu_img_container = 0x7f090300;

  public static final int tt_bu_img_content = 0x7f090301;

  public static final int tt_bu_name = 0x7f090302;

  public static final int tt_bu_score = 0x7f090303;

  public static final int tt_bu_score_bar = 0x7f090304;

  public static final int tt_bu_title = 0x7f090305;

  public static final int tt_bu_video_container = 0x7f090306;

  public static final int tt_bu_video_container_inner = 0x7f090307;

  public static final int tt_bu_video_icon = 0x7f090308;

  public static final int tt_bu_video_name1 = 0x7f090309;

  public static final int tt_bu_video_name2 = 0x7f09030a;

  public static final int tt_bu_video_score = 0x7f09030b;

  public static final int tt_bu_video_score_bar = 0x7f09030c;

  public static final int tt_click_lower_non_content_layout = 0x7f09030d;

  public static final int tt_click_upper_non_content_layout = 0x7f09030e;

  public static final int tt_column_line = 0x7f09030f;

  public static final int tt_comment_backup = 0x7f090310;

  public static final int tt_comment_close = 0x7f090311;

  public static final int tt_comment_commit = 0x7f090312;

  public static final int tt_comment_content = 0x7f090313;

  public static final int tt_comment_number = 0x7f090314;

  public static final int tt_comment_vertical = 0x7f090315;

  public static final int tt_dislike_header_back = 0x7f090316;

  public static final int tt_dislike_header_tv = 0x7f090317;

  public static final int tt_dislike_line1 = 0x7f090318;

  public static final int tt_dislike_title_content = 0x7f090319;

  public static final int tt_download_app_btn = 0x7f09031a;

  public static final int tt_download_app_detail = 0x7f09031b;

  public static final int tt_download_app_developer = 0x7f09031c;

  public static final int tt_download_app_privacy = 0x7f09031d;

  public static final int tt_download_app_version = 0x7f09031e;

  public static final int tt_download_btn = 0x7f09031f;

  public static final int tt_download_cancel = 0x7f090320;

  public static final int tt_download_icon = 0x7f090321;

  public static final int tt_download_layout = 0x7f090322;

  public static final int tt_download_title = 0x7f090323;

  public static final int tt_edit_suggestion = 0x7f090324;

  public static final int tt_filer_words_lv = 0x7f090325;

  public static final int tt_filer_words_lv_second = 0x7f090326;

  public static final int tt_image = 0x7f090327;

  public static final int tt_insert_ad_img = 0x7f090328;

  public static final int tt_insert_ad_logo = 0x7f090329;

  public static final int tt_insert_ad_text = 0x7f09032a;

  public static final int tt_insert_dislike_icon_img = 0x7f09032b;

  public static final int tt_insert_express_ad_fl = 0x7f09032c;

  public static final int tt_install_btn_no = 0x7f09032d;

  public static final int tt_install_btn_yes = 0x7f09032e;

  public static final int tt_install_content = 0x7f09032f;

  public static final int tt_install_title = 0x7f090330;

  public static final int tt_item_desc_tv = 0x7f090331;

  public static final int tt_item_select_img = 0x7f090332;

  public static final int tt_item_title_tv = 0x7f090333;

  public static final int tt_item_tv = 0x7f090334;

  public static final int tt_item_tv_son = 0x7f090335;

  public static final int tt_message = 0x7f090336;

  public static final int tt_native_video_container = 0x7f090337;

  public static final int tt_native_video_frame = 0x7f090338;

  public static final int tt_native_video_img_cover = 0x7f090339;

  public static final int tt_native_video_img_cover_viewStub = 0x7f09033a;

  public static final int tt_native_video_img_id = 0x7f09033b;

  public static final int tt_native_video_layout = 0x7f09033c;

  public static final int tt_native_video_play = 0x7f09033d;

  public static final int tt_native_video_titlebar = 0x7f09033e;

  public static final int tt_negtive = 0x7f09033f;

  public static final int tt_open_app_detail_layout = 0x7f090340;

  public static final int tt_playable_ad_close = 0x7f090341;

  public static final int tt_playable_ad_close_layout = 0x7f090342;

  public static final int tt_playable_loading = 0x7f090343;

  public static final int tt_playable_pb_view = 0x7f090344;

  public static final int tt_playable_play = 0x7f090345;

  public static final int tt_playable_progress_tip = 0x7f090346;

  public static final int tt_positive = 0x7f090347;

  public static final int tt_privacy_layout = 0x7f090348;

  public static final int tt_privacy_list = 0x7f090349;

  public static final int tt_privacy_webview = 0x7f09034a;

  public static final int tt_rb_score = 0x7f09034b;

  public static final int tt_rb_score_backup = 0x7f09034c;

  public static final int tt_reward_ad_appname = 0x7f09034d;

  public static final int tt_reward_ad_appname_backup = 0x7f09034e;

  public static final int tt_reward_ad_download = 0x7f09034f;

  public static final int tt_reward_ad_download_backup = 0x7f090350;

  public static final int tt_reward_ad_download_layout = 0x7f090351;

  public static final int tt_reward_ad_icon = 0x7f090352;

  public static final int tt_reward_ad_icon_backup = 0x7f090353;

  public static final int tt_reward_browser_webview = 0x7f090354;

  public static final int tt_reward_full_endcard_backup = 0x7f090355;

  public static final int tt_reward_playable_loading = 0x7f090356;

  public static final int tt_reward_root = 0x7f090357;

  public static final int tt_rl_download = 0x7f090358;

  public static final int tt_root_view = 0x7f090359;

  public static final int tt_splash_ad_gif = 0x7f09035a;

  public static final int tt_splash_express_container = 0x7f09035b;

  public static final int tt_splash_skip_btn = 0x7f09035c;

  public static final int tt_splash_video_ad_mute = 0x7f09035d;

  public static final int tt_splash_video_container = 0x7f09035e;

  public static final int tt_title = 0x7f09035f;

  public static final int tt_titlebar_app_detail = 0x7f090360;

  public static final int tt_titlebar_app_name = 0x7f090361;

  public static final int tt_titlebar_app_privacy = 0x7f090362;

  public static final int tt_titlebar_back = 0x7f090363;

  public static final int tt_titlebar_close = 0x7f090364;

  public static final int tt_titlebar_detail_layout = 0x7f090365;

  public static final int tt_titlebar_developer = 0x7f090366;

  public static final int tt_titlebar_dislike = 0x7f090367;

  public static final int tt_titlebar_title = 0x7f090368;

  public static final int tt_top_countdown = 0x7f090369;

  public static final int tt_top_dislike = 0x7f09036a;

  public static final int tt_top_layout_proxy = 0x7f09036b;

  public static final int tt_top_mute = 0x7f09036c;

  public static final int tt_top_skip = 0x7f09036d;

  public static final int tt_video_ad_bottom_layout = 0x7f09036e;

  public static final int tt_video_ad_button = 0x7f09036f;

  public static final int tt_video_ad_button_draw = 0x7f090370;

  public static final int tt_video_ad_close = 0x7f090371;

  public static final int tt_video_ad_close_layout = 0x7f090372;

  public static final int tt_video_ad_cover = 0x7f090373;

  public static final int tt_video_ad_cover_center_layout = 0x7f090374;

  public static final int tt_video_ad_cover_center_layout_draw = 0x7f090375;

  public static final int tt_video_ad_covers = 0x7f090376;

  public static final int tt_video_ad_finish_cover_image = 0x7f090377;

  public static final int tt_video_ad_full_screen = 0x7f090378;

  public static final int tt_video_ad_logo_image = 0x7f090379;

  public static final int tt_video_ad_name = 0x7f09037a;

  public static final int tt_video_ad_replay = 0x7f09037b;

  public static final int tt_video_app_detail = 0x7f09037c;

  public static final int tt_video_app_detail_layout = 0x7f09037d;

  public static final int tt_video_app_name = 0x7f09037e;

  public static final int tt_video_app_privacy = 0x7f09037f;

  public static final int tt_video_back = 0x7f090380;

  public static final int tt_video_btn_ad_image_tv = 0x7f090381;

  public static final int tt_video_close = 0x7f090382;

  public static final int tt_video_current_time = 0x7f090383;

  public static final int tt_video_developer = 0x7f090384;

  public static final int tt_video_draw_layout_viewStub = 0x7f090385;

  public static final int tt_video_fullscreen_back = 0x7f090386;

  public static final int tt_video_loading_cover_image = 0x7f090387;

  public static final int tt_video_loading_progress = 0x7f090388;

  public static final int tt_video_loading_retry = 0x7f090389;

  public static final int tt_video_loading_retry_layout = 0x7f09038a;

  public static final int tt_video_play = 0x7f09038b;

  public static final int tt_video_progress = 0x7f09038c;

  public static final int tt_video_retry = 0x7f09038d;

  public static final int tt_video_retry_des = 0x7f09038e;

  public static final int tt_video_reward_bar = 0x7f09038f;

  public static final int tt_video_reward_container = 0x7f090390;

  public static final int tt_video_seekbar = 0x7f090391;

  public static final int tt_video_time_left_time = 0x7f090392;

  public static final int tt_video_time_play = 0x7f090393;

  public static final int tt_video_title = 0x7f090394;

  public static final int tt_video_top_layout = 0x7f090395;

  public static final int tt_video_top_title = 0x7f090396;

  public static final int tt_video_traffic_continue_play_btn = 0x7f090397;

  public static final int tt_video_traffic_continue_play_tv = 0x7f090398;

  public static final int tt_video_traffic_tip_layout = 0x7f090399;

  public static final int tt_video_traffic_tip_layout_viewStub = 0x7f09039a;

  public static final int tt_video_traffic_tip_tv = 0x7f09039b;

  /**
   * Entry 0x039c opens the 144 names that start with "tv_", which run through 0x042b (0x042b -
   * 0x039c + 1 = 0x90). The block begins directly after the last "tt_" value because "tt_" sorts
   * before "tv_" at 't' against 'v'.
   */
  public static final int tv_action = 0x7f09039c;

  public static final int tv_again = 0x7f09039d;

  public static final int tv_agree = 0x7f09039e;

  /**
   * Entry 0x039f. "tv_answer" is followed by "tv_answer1" to "tv_answer4" at 0x03a0 to 0x03a3.
   * Within that run, answer n equals 0x039f + n.
   */
  public static final int tv_answer = 0x7f09039f;

  public static final int tv_answer1 = 0x7f0903a0;

  public static final int tv_answer2 = 0x7f0903a1;

  public static final int tv_answer3 = 0x7f0903a2;

  public static final int tv_answer4 = 0x7f0903a3;

  public static final int tv_auth_code = 0x7f0903a4;

  public static final int tv_award = 0x7f0903a5;

  public static final int tv_bind_desc = 0x7f0903a6;

  public static final int tv_bind_title = 0x7f0903a7;

  public static final int tv_bottom_btn = 0x7f0903a8;

  public static final int tv_bottom_tip = 0x7f0903a9;

  public static final int tv_breakthrough_hint = 0x7f0903aa;

  public static final int tv_button = 0x7f0903ab;

  public static final int tv_button_bind = 0x7f0903ac;

  public static final int tv_cancel = 0x7f0903ad;

  public static final int tv_cancel_matching = 0x7f0903ae;

  public static final int tv_card_hint = 0x7f0903af;

  public static final int tv_certified_status = 0x7f0903b0;

  public static final int tv_close = 0x7f0903b1;

  public static final int tv_code_title = 0x7f0903b2;

  public static final int tv_coin = 0x7f0903b3;

  public static final int tv_coin_count = 0x7f0903b4;

  public static final int tv_coin_num = 0x7f0903b5;

  public static final int tv_coin_tips = 0x7f0903b6;

  public static final int tv_condition = 0x7f0903b7;

  public static final int tv_confirm = 0x7f0903b8;

  public static final int tv_content = 0x7f0903b9;

  public static final int tv_correct_count = 0x7f0903ba;

  public static final int tv_count = 0x7f0903bb;

  public static final int tv_current_pass = 0x7f0903bc;

  public static final int tv_dan_grading = 0x7f0903bd;

  public static final int tv_danmu = 0x7f0903be;

  public static final int tv_desc = 0x7f0903bf;

  public static final int tv_dismiss = 0x7f0903c0;

  public static final int tv_down_img = 0x7f0903c1;

  public static final int tv_empty = 0x7f0903c2;

  public static final int tv_enter_game = 0x7f0903c3;

  public static final int tv_enter_main = 0x7f0903c4;

  public static final int tv_get_code = 0x7f0903c5;

  public static final int tv_gift = 0x7f0903c6;

  public static final int tv_grade_name = 0x7f0903c7;

  public static final int tv_group_desc = 0x7f0903c8;

  public static final int tv_guide1 = 0x7f0903c9;

  public static final int tv_hint = 0x7f0903ca;

  public static final int tv_ignore = 0x7f0903cb;

  public static final int tv_item_title = 0x7f0903cc;

  public static final int tv_last_question = 0x7f0903cd;

  public static final int tv_left_award = 0x7f0903ce;

  public static final int tv_letter_count = 0x7f0903cf;

  public static final int tv_login = 0x7f0903d0;

  public static final int tv_logo = 0x7f0903d1;

  public static final int tv_logout = 0x7f0903d2;

  public static final int tv_lottery_name = 0x7f0903d3;

  public static final int tv_lottery_rate = 0x7f0903d4;

  public static final int tv_message = 0x7f0903d5;

  public static final int tv_mine_grade = 0x7f0903d6;

  public static final int tv_mine_name = 0x7f0903d7;

  /**
   * Entry 0x03d8. "ones" sorts before "tens" ('o' against 't'), so the ones field holds the lower
   * value (0x03d8 against 0x03d9). The "tv_second_" pair follows the same rule at 0x0404 and
   * 0x0405.
   */
  public static final int tv_minute_ones_place = 0x7f0903d8;

  public static final int tv_minute_tens_place = 0x7f0903d9;

  public static final int tv_my_coin = 0x7f0903da;

  public static final int tv_my_coin_count = 0x7f0903db;

  public static final int tv_my_coin_rmb = 0x7f0903dc;

  public static final int tv_my_increase_score = 0x7f0903dd;

  public static final int tv_my_score = 0x7f0903de;

  public static final int tv_name = 0x7f0903df;

  public static final int tv_new_mode = 0x7f0903e0;

  public static final int tv_next_step = 0x7f0903e1;

  public static final int tv_notice = 0x7f0903e2;

  public static final int tv_obtain = 0x7f0903e3;

  public static final int tv_offline_income = 0x7f0903e4;

  public static final int tv_ok = 0x7f0903e5;

  public static final int tv_permission_desc = 0x7f0903e6;

  public static final int tv_permission_name = 0x7f0903e7;

  public static final int tv_phone_login = 0x7f0903e8;

  public static final int tv_phone_title = 0x7f0903e9;

  public static final int tv_player_grade = 0x7f0903ea;

  public static final int tv_player_increase_score = 0x7f0903eb;

  public static final int tv_player_name = 0x7f0903ec;

  public static final int tv_player_score = 0x7f0903ed;

  public static final int tv_point_hint = 0x7f0903ee;

  public static final int tv_point_tickets = 0x7f0903ef;

  public static final int tv_progress = 0x7f0903f0;

  public static final int tv_prompt = 0x7f0903f1;

  public static final int tv_prop_count = 0x7f0903f2;

  public static final int tv_question_desc = 0x7f0903f3;

  public static final int tv_rank = 0x7f0903f4;

  public static final int tv_rank_grade_name = 0x7f0903f5;

  public static final int tv_rank_hint = 0x7f0903f6;

  public static final int tv_rank_name = 0x7f0903f7;

  public static final int tv_rank_offline_income = 0x7f0903f8;

  public static final int tv_ranking_hint = 0x7f0903f9;

  public static final int tv_read = 0x7f0903fa;

  public static final int tv_read_answer = 0x7f0903fb;

  public static final int tv_refuse = 0x7f0903fc;

  public static final int tv_return_home = 0x7f0903fd;

  public static final int tv_reward_coin_count = 0x7f0903fe;

  public static final int tv_right_award = 0x7f0903ff;

  public static final int tv_right_desc = 0x7f090400;

  public static final int tv_right_title = 0x7f090401;

  public static final int tv_rmb = 0x7f090402;

  public static final int tv_score = 0x7f090403;

  public static final int tv_second_ones_place = 0x7f090404;

  public static final int tv_second_tens_place = 0x7f090405;

  public static final int tv_set_ringtone = 0x7f090406;

  public static final int tv_share = 0x7f090407;

  public static final int tv_sign = 0x7f090408;

  public static final int tv_sign_day = 0x7f090409;

  public static final int tv_sign_double = 0x7f09040a;

  public static final int tv_sign_tip = 0x7f09040b;

  public static final int tv_stage_change = 0x7f09040c;

  public static final int tv_stage_count = 0x7f09040d;

  public static final int tv_stage_desc = 0x7f09040e;

  public static final int tv_start = 0x7f09040f;

  public static final int tv_stay = 0x7f090410;

  public static final int tv_tab_name = 0x7f090411;

  public static final int tv_task_button = 0x7f090412;

  public static final int tv_task_desc = 0x7f090413;

  public static final int tv_task_exchange_button = 0x7f090414;

  public static final int tv_task_hint = 0x7f090415;

  public static final int tv_task_name = 0x7f090416;

  public static final int tv_text_question_container = 0x7f090417;

  public static final int tv_time = 0x7f090418;

  public static final int tv_time_range = 0x7f090419;

  public static final int tv_time_remaining = 0x7f09041a;

  public static final int tv_timer = 0x7f09041b;

  public static final int tv_times_hint = 0x7f09041c;

  public static final int tv_times_tickets = 0x7f09041d;

  public static final int tv_times_time_range = 0x7f09041e;

  public static final int tv_tip = 0x7f09041f;

  public static final int tv_tips = 0x7f090420;

  public static final int tv_title = 0x7f090421;

  public static final int tv_toast = 0x7f090422;

  public static final int tv_tool_count = 0x7f090423;

  public static final int tv_tools_desc = 0x7f090424;

  public static final int tv_tools_name = 0x7f090425;

  public static final int tv_top_btn = 0x7f090426;

  public static final int tv_withdraw = 0x7f090427;

  public static final int tv_withdraw_rule = 0x7f090428;

  public static final int tv_withdraw_rule_title = 0x7f090429;

  public static final int tv_withdraw_schedule = 0x7f09042a;

  public static final int tv_withdraw_shop_title = 0x7f09042b;

  public static final int unchecked = 0x7f09042c;

  public static final int uniform = 0x7f09042d;

  public static final int unlabeled = 0x7f09042e;

  public static final int up = 0x7f09042f;

  /**
   * Entry 0x0430. "upush_notification1" and "upush_notification2" take consecutive values. They
   * come after "up" (0x042f), which is a prefix of both.
   */
  public static final int upush_notification1 = 0x7f090430;

  public static final int upush_notification2 = 0x7f090431;

  public static final int useLogo = 0x7f090432;

  public static final int video_duration = 0x7f090433;

  public static final int video_play_button = 0x7f090434;

  public static final int video_view_api_impl_stub = 0x7f090435;

  /**
   * Entry 0x0436 opens the 42 names that start with "view_", which run through 0x045f (0x045f -
   * 0x0436 + 1 = 0x2a).
   */
  public static final int view_anim = 0x7f090436;

  public static final int view_bag = 0x7f090437;

  public static final int view_bg = 0x7f090438;

  public static final int view_blank = 0x7f090439;

  public static final int view_bottom = 0x7f09043a;

  public static final int view_center = 0x7f09043b;

  public static final int view_close = 0x7f09043c;

  public static final int view_code = 0x7f09043d;

  public static final int view_coin = 0x7f09043e;

  public static final int view_conditions = 0x7f09043f;

  public static final int view_contain = 0x7f090440;

  public static final int view_danmu = 0x7f090441;

  public static final int view_group_coin = 0x7f090442;

  public static final int view_group_coin_mode = 0x7f090443;

  public static final int view_group_rank_list = 0x7f090444;

  public static final int view_group_task = 0x7f090445;

  public static final int view_group_top = 0x7f090446;

  public static final int view_guide = 0x7f090447;

  public static final int view_guide2 = 0x7f090448;

  public static final int view_head = 0x7f090449;

  public static final int view_line = 0x7f09044a;

  public static final int view_lottie_load = 0x7f09044b;

  public static final int view_lottie_refresh = 0x7f09044c;

  public static final int view_obtain = 0x7f09044d;

  public static final int view_obtain_sp = 0x7f09044e;

  public static final int view_offset_helper = 0x7f09044f;

  public static final int view_pager = 0x7f090450;

  public static final int view_question_bg = 0x7f090451;

  public static final int view_rank = 0x7f090452;

  public static final int view_shadow = 0x7f090453;

  public static final int view_share_content = 0x7f090454;

  public static final int view_show_info = 0x7f090455;

  public static final int view_sign_double = 0x7f090456;

  public static final int view_solo = 0x7f090457;

  public static final int view_tab_bottom = 0x7f090458;

  public static final int view_timer = 0x7f090459;

  public static final int view_title_bar = 0x7f09045a;

  public static final int view_top = 0x7f09045b;

  public static final int view_top_btn = 0x7f09045c;

  public static final int view_update_grade = 0x7f09045d;

  public static final int view_wechat = 0x7f09045e;

  public static final int view_withdraw_record = 0x7f09045f;

  public static final int visible = 0x7f090460;

  public static final int webView1 = 0x7f090461;

  public static final int weixin_view = 0x7f090462;

  public static final int withText = 0x7f090463;

  public static final int withinBounds = 0x7f090464;

  /**
   * Entry 0x0465. "wrap" prefixes "wrap_content", so it takes the lower value and "wrap_content"
   * gets 0x0466.
   */
  public static final int wrap = 0x7f090465;

  public static final int wrap_content = 0x7f090466;

  /**
   * Last field, entry 0x0467 (decimal 1127), giving 1128 fields in total. Its full value is
   * 2131296256 + 1127 = 2131297383. Values are assigned by sorted position with no gaps. So a name
   * inserted while keeping that order would move every later value up by one, and any stored copy
   * of a number would then point at a different name.
   */
  public static final int zero_corner_chip = 0x7f090467;
}
