package com.melrotec;

public final class R {
	private R() {}
	
	public static final class anim {
		private anim() {}

		public static int fade_in = 2130772003;
		public static int fade_in_from_top = 2130772004;
		public static int fade_out = 2130772005;
		public static int fade_out_from_top = 2130772006;
		public static int slide_in_left = 2130772044;
		public static int slide_in_left_galler_toggle = 2130772045;
		public static int slide_in_right = 2130772046;
		public static int slide_out_left = 2130772047;
		public static int slide_out_left_gallery_toggle = 2130772048;
		public static int slide_out_right = 2130772049;
	}

	public static final class attr {
		private attr() {}

		public static int colors = 2130968881;
		public static int orientation = 2130969469;
		public static int selectedColorIndex = 2130969561;
	}


	public static final class bool {
		private bool() {}

		public static int abc_action_bar_embed_tabs = 2131034112;
		public static int abc_allow_stacked_button_bar = 2131034113;
		public static int abc_config_actionMenuItemAllCaps = 2131034114;
		public static int abc_config_closeDialogWhenTouchOutside = 2131034115;
		public static int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131034116;
		public static int isNotIceCreamSandwich = 2131034117;
		public static int shouldAddPromoMirror = 2131034119;
		public static int shouldAddPromoPipCamera = 2131034120;
		public static int shouldAddPromoPipCollage = 2131034121;
		public static int showAvocarrot = 2131034122;
		public static int showInterstitialAds = 2131034123;
		public static int showMirrorCollage = 2131034124;
		public static int testFANColor = 2131034125;
	}

	public static final class color {
		private color() {}

		public static int abc_input_method_navigation_guard = 2131099657;
		public static int abc_search_url_text_normal = 2131099663;
		public static int abc_search_url_text_pressed = 2131099664;
		public static int abc_search_url_text_selected = 2131099665;
		public static int accent = 2131099674;
		public static int accent_material_dark = 2131099675;
		public static int accent_material_light = 2131099676;
		public static int admob_native_ad_base_color = 2131099678;
		public static int admob_native_ad_button_color = 2131099679;
		public static int admob_native_advanced_bg_color = 2131099680;
		public static int admob_native_advanced_text_color = 2131099681;
		public static int admob_native_advanced_text_color_front = 2131099682;
		public static int admob_native_front_ad_base_color = 2131099683;
		public static int background_floating_material_dark = 2131099686;
		public static int background_floating_material_light = 2131099687;
		public static int background_material_dark = 2131099688;
		public static int background_material_light = 2131099689;
		public static int bright_foreground_disabled_material_dark = 2131099699;
		public static int bright_foreground_disabled_material_light = 2131099700;
		public static int bright_foreground_inverse_material_dark = 2131099701;
		public static int bright_foreground_inverse_material_light = 2131099702;
		public static int bright_foreground_material_dark = 2131099703;
		public static int bright_foreground_material_light = 2131099704;
		public static int btn_pressed_click = 2131099706;
		public static int btn_pressed_normal = 2131099707;
		public static int button_material_dark = 2131099708;
		public static int button_material_light = 2131099709;
		public static int button_text_color = 2131099710;
		public static int collage_blue = 2131099715;
		public static int collage_blue_pressed = 2131099716;
		public static int collage_footer_button_color_normal = 2131099717;
		public static int collage_green = 2131099718;
		public static int collage_green_pressed = 2131099719;
		public static int collage_orange = 2131099720;
		public static int collage_orange_pressed = 2131099721;
		public static int collage_pink = 2131099722;
		public static int collage_pink_pressed = 2131099723;
		public static int collage_purple = 2131099724;
		public static int collage_purple_pressed = 2131099725;
		public static int collage_tool_background_color = 2131099726;
		public static int collage_yellow = 2131099727;
		public static int collage_yellow_pressed = 2131099728;
		public static int colorAccent = 2131099729;
		public static int colorPrimary = 2131099730;
		public static int colorPrimaryDark = 2131099731;
		public static int color_pattern_delete_bg = 2131099734;
		public static int color_pattern_delete_bg_pressed = 2131099735;
		public static int common_google_signin_btn_text_dark_default = 2131099736;
		public static int common_google_signin_btn_text_dark_disabled = 2131099737;
		public static int common_google_signin_btn_text_dark_focused = 2131099738;
		public static int common_google_signin_btn_text_dark_pressed = 2131099739;
		public static int common_google_signin_btn_text_light_default = 2131099740;
		public static int common_google_signin_btn_text_light_disabled = 2131099741;
		public static int common_google_signin_btn_text_light_focused = 2131099742;
		public static int common_google_signin_btn_text_light_pressed = 2131099743;
		public static int context_bg_color_normal = 2131099744;
		public static int context_bg_color_pressed = 2131099745;
		public static int context_menu_button_text_color = 2131099746;
		public static int dark_layout_normal = 2131099747;
		public static int dark_layout_pressed = 2131099748;
		public static int dark_pressed_color = 2131099749;
		public static int dialog_1 = 2131099791;
		public static int dialog_2 = 2131099792;
		public static int dim_foreground_disabled_material_dark = 2131099793;
		public static int dim_foreground_disabled_material_light = 2131099794;
		public static int dim_foreground_material_dark = 2131099795;
		public static int dim_foreground_material_light = 2131099796;
		public static int exit_text_view_bg_color_pressed = 2131099799;
		public static int fan_button_green = 2131099800;
		public static int footer_button_color_pressed = 2131099801;
		public static int foreground_material_dark = 2131099802;
		public static int foreground_material_light = 2131099803;
		public static int gallery_count_color = 2131099804;
		public static int gallery_folder_count_text_color = 2131099805;
		public static int gallery_folder_path_text_color = 2131099806;
		public static int gallery_grid_item_text_color = 2131099807;
		public static int gallery_header_color = 2131099808;
		public static int gallery_ok_button_normal = 2131099809;
		public static int gallery_ok_button_pressed = 2131099810;
		public static int gray = 2131099811;
		public static int gray_light = 2131099812;
		public static int highlighted_text_material_dark = 2131099814;
		public static int highlighted_text_material_light = 2131099815;
		public static int image_saved_mirror_promo_color_normal = 2131099816;
		public static int image_saved_mirror_promo_color_pressed = 2131099817;
		public static int interstitial_splash_screen_bg_color = 2131099818;
		public static int lib_adjustment_background_color = 2131099820;
		public static int lib_adjustment_background_pressed_color = 2131099821;
		public static int lib_adjustment_text_color = 2131099822;
		public static int lib_color_table = 2131099823;
		public static int lib_filter_container_bg_color = 2131099824;
		public static int lib_footer_button_color_normal = 2131099825;
		public static int lib_footer_button_color_pressed = 2131099826;
		public static int lib_footer_second_bg = 2131099827;
		public static int lib_header_bg = 2131099828;
		public static int lib_horizontal_background_color = 2131099829;
		public static int lib_horozontal_listview_color = 2131099830;
		public static int lib_main_activity_color = 2131099831;
		public static int lib_selected_effect_color = 2131099832;
		public static int light_layout_normal = 2131099833;
		public static int light_layout_pressed = 2131099834;
		public static int light_pressed_color = 2131099835;
		public static int material_blue_grey_800 = 2131100251;
		public static int material_blue_grey_900 = 2131100252;
		public static int material_blue_grey_950 = 2131100253;
		public static int material_deep_teal_200 = 2131100255;
		public static int material_deep_teal_500 = 2131100256;
		public static int material_grey_100 = 2131100323;
		public static int material_grey_300 = 2131100324;
		public static int material_grey_50 = 2131100325;
		public static int material_grey_600 = 2131100326;
		public static int material_grey_800 = 2131100327;
		public static int material_grey_850 = 2131100328;
		public static int material_grey_900 = 2131100329;
		public static int md_btn_selected = 2131100407;
		public static int nav_list_item_pressed = 2131100463;
		public static int nav_list_view_bg = 2131100464;
		public static int notification_action_color_filter = 2131100465;
		public static int notification_icon_bg_color = 2131100466;
		public static int notification_material_background_media_default_color = 2131100467;
		public static int primary = 2131100471;
		public static int primary_dark = 2131100472;
		public static int primary_dark_material_dark = 2131100473;
		public static int primary_dark_material_light = 2131100474;
		public static int primary_material_dark = 2131100475;
		public static int primary_material_light = 2131100476;
		public static int primary_text_default_material_dark = 2131100477;
		public static int primary_text_default_material_light = 2131100478;
		public static int primary_text_disabled_material_dark = 2131100479;
		public static int primary_text_disabled_material_light = 2131100480;
		public static int rate_request_base_color = 2131100524;
		public static int ripple_material_dark = 2131100528;
		public static int ripple_material_light = 2131100529;
		public static int save_image_blue = 2131100530;
		public static int save_image_blue_pressed = 2131100531;
		public static int save_image_cyan = 2131100532;
		public static int save_image_cyan_pressed = 2131100533;
		public static int save_image_green = 2131100534;
		public static int save_image_green_pressed = 2131100535;
		public static int save_image_main_bg_color = 2131100536;
		public static int save_image_main_circle_text_color = 2131100537;
		public static int save_image_purple = 2131100538;
		public static int save_image_purple_pressed = 2131100539;
		public static int save_image_red = 2131100540;
		public static int save_image_red_pressed = 2131100541;
		public static int save_image_yellow = 2131100542;
		public static int save_image_yellow_pressed = 2131100543;
		public static int save_screen_bg_color = 2131100544;
		public static int secondary_text_default_material_dark = 2131100545;
		public static int secondary_text_default_material_light = 2131100546;
		public static int secondary_text_disabled_material_dark = 2131100547;
		public static int secondary_text_disabled_material_light = 2131100548;
		public static int selected_text_color = 2131100549;
		public static int semi_transparent = 2131100550;
		public static int splash_bg_color = 2131100552;
		public static int switch_thumb_disabled_material_dark = 2131100553;
		public static int switch_thumb_disabled_material_light = 2131100554;
		public static int switch_thumb_normal_material_dark = 2131100557;
		public static int switch_thumb_normal_material_light = 2131100558;
		public static int text_lib_toolbar_button_bg = 2131100610;
		public static int text_lib_toolbar_button_bg_pressed = 2131100611;
		public static int theme = 2131100612;
		public static int theme_collage_bg = 2131100613;
		public static int theme_mirror_bg = 2131100615;
		public static int theme_square_bg = 2131100616;
		public static int transparent = 2131100621;
		public static int view_flipper_bg_color = 2131100622;
		public static int white = 2131100624;
		public static int yellow_layout_normal = 2131100627;
		public static int yellow_layout_pressed = 2131100628;
	}
}
