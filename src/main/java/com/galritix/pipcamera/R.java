package com.galritix.pipcamera;

public final class R {

    public static final class anim {
        public static int slide_in_left = 2130837580;
        public static int slide_in_left_galler_toggle = 2130772045;
        public static int slide_in_right = 2130837582;
        public static int slide_out_left = 2130837583;
        public static int slide_out_left_gallery_toggle = 2130772048;
        public static int slide_out_right = 2130837585;

        private anim() {
        }
    }

    public static final class color {
        public static int pip_footer_button_color_normal = 2131100469;
        public static int pip_footer_button_color_pressed = 2131100470;

        private color() {
        }
    }

    public static final class drawable {
        public static int app_pip_round_shape = 2131230860;
        public static int apple_glass_mask = 2131230865;
        public static int apple_glass_overlay = 2131230866;
        public static int apple_mask = 2131230867;
        public static int apple_overlay = 2131230868;
        public static int balloon_mask = 2131230873;
        public static int balloon_overlay = 2131230874;
        public static int bath_bubble = 2131230875;
        public static int bath_bubble_mask = 2131230876;
        public static int bottle_4_mask = 2131230962;
        public static int bottle_4_overlay = 2131230963;
        public static int bottle_mask = 2131230964;
        public static int bottle_overlay = 2131230965;
        public static int bubble3_mask = 2131230977;
        public static int bubble3_overlay = 2131230978;
        public static int bubble_color_mask = 2131230979;
        public static int bubble_color_overlay = 2131230980;
        public static int bubble_mask = 2131230981;
        public static int bubble_overlay = 2131230982;
        public static int bubbles_mask = 2131230983;
        public static int bubbles_overlay = 2131230984;
        public static int bulb_mask = 2131230985;
        public static int bulb_overlay = 2131230986;
        public static int drop_mask = 2131231467;
        public static int drop_overlay = 2131231468;
        public static int f1 = 2131231532;
        public static int f1m = 2131231533;
        public static int fishbowl_mask = 2131231537;
        public static int fishbowl_overlay = 2131231538;
        public static int foot_ball_mask = 2131231613;
        public static int football_overlay = 2131231614;
        public static int frame_mask = 2131231616;
        public static int frame_overlay = 2131231617;
        public static int frame_rope_mask = 2131231618;
        public static int frame_rope_overlay = 2131231619;
        public static int glass_crack_mask = 2131231628;
        public static int glass_crack_overlay = 2131231629;
        public static int glass_cup_mask = 2131231630;
        public static int glass_cup_overlay = 2131231631;
        public static int glass_plate_mask = 2131231632;
        public static int glass_plate_overlay = 2131231633;
        public static int heart_mask = 2131231680;
        public static int heart_overlay = 2131231681;
        public static int jar_mask = 2131231750;
        public static int jar_overlay = 2131231751;
        public static int lense_mask = 2131231752;
        public static int lense_overlay = 2131231753;
        public static int macbook_mask = 2131231864;
        public static int macbook_overlay = 2131231865;
        public static int open_book_mask = 2131232004;
        public static int open_book_overlay = 2131232005;
        public static int panel_mask = 2131232061;
        public static int panel_overlay = 2131232062;
        public static int phone2_mask = 2131232224;
        public static int phone2_overlay = 2131232225;
        public static int phone_mask = 2131232226;
        public static int phone_overlay = 2131232227;
        public static int pip_adjustment = 2131232228;
        public static int pip_footer_button = 2131232673;
        public static int pip_online_border = 2131232675;
        public static int pip_replace_icon = 2131232718;
        public static int pip_text_icon = 2131232722;
        public static int plaket_mask = 2131232724;
        public static int plaket_overlay = 2131232725;
        public static int pot_mask = 2131232730;
        public static int pot_overlay = 2131232731;
        public static int rounded_border_text_view = 2131232840;
        public static int selector_pip_recycle = 2131232885;
        public static int shade_book_mask = 2131232887;
        public static int shade_book_ovlerlay = 2131232888;
        public static int shade_coffee_love = 2131232889;
        public static int shade_coffee_love_mask = 2131232890;
        public static int shade_empty_milk_bottle_overlay = 2131232891;
        public static int shade_empty_milk_bottle_overlay_mask = 2131232892;
        public static int shade_glass_water = 2131232893;
        public static int shade_glass_water_mask = 2131232894;
        public static int shade_steam_glass_mask = 2131232895;
        public static int shade_steam_glass_overlay = 2131232896;
        public static int shade_water_drop_mask = 2131232897;
        public static int shade_water_drop_overlay = 2131232898;
        public static int shade_water_heart__mask = 2131232899;
        public static int shade_water_heart_overlay = 2131232900;
        public static int show_0 = 2131232906;
        public static int show_1 = 2131232907;
        public static int show_2 = 2131232908;
        public static int six_zip_mask = 2131232911;
        public static int six_zip_overlay = 2131232912;
        public static int sticker_snap = 2131233093;
        public static int umbrella_mask = 2131233156;
        public static int umbrella_overlay = 2131233157;
        public static int window_mask = 2131233159;
        public static int window_overlay = 2131233160;
        public static int zip_mask = 2131233162;
        public static int zip_overlay = 2131233163;

        private drawable() {
        }
    }

    public static final class id {
        public static int add_text_color_picker_recycler_view = 2131296344;
        public static int add_text_color_picker_relative_layout = 2131296345;
        public static int add_text_done_tv = 2131296346;
        public static int add_text_edit_text = 2131296347;
        public static int btn_change_orientation = 2131296388;
        public static int btn_load = 2131296390;
        public static int btn_show = 2131296391;
        public static int button_pip = 2131296468;
        public static int button_pip_emoji = 2131296469;
        public static int button_pip_filter = 2131296470;
        public static int button_pip_fx_bg = 2131296471;
        public static int button_pip_fx_both = 2131296472;
        public static int button_pip_fx_fg = 2131296473;
        public static int button_pip_replace = 2131296474;
        public static int button_pip_sticker = 2131296475;
        public static int button_pip_text = 2131296476;
        public static int color_picker_view = 2131296530;
        public static int container = 2131296535;
        public static int edit_apid = 2131296599;
        public static int feeds_button_group = 2131296613;
        public static int filter_menu = 2131296621;
        public static int frame_lot = 2131296637;
        public static int frame_txt = 2131296638;
        public static int imageAd = 2131296691;
        public static int imageHeadCover = 2131296695;
        public static int imageLogo = 2131296697;
        public static int imagePic = 2131296699;
        public static int imageUserCenter = 2131296701;
        public static int imageview_id = 2131296708;
        public static int imgFilterView = 2131296709;
        public static int is_ready = 2131296722;
        public static int iv_mov = 2131296730;
        public static int layoutHeadCover = 2131296739;
        public static int layoutItem = 2131296740;
        public static int layout_image_fragment = 2131296745;
        public static int layout_pip_main = 2131296746;
        public static int linearAd = 2131296757;
        public static int linearAdSplash = 2131296758;
        public static int linearBannerAd = 2131296759;
        public static int linearHome = 2131296769;
        public static int linearItem = 2131296770;
        public static int linearJianTieBo = 2131296771;
        public static int linearMeiTu = 2131296775;
        public static int linearMenu = 2131296776;
        public static int linearNativeAd = 2131296777;
        public static int linearPermissionSetting = 2131296778;
        public static int linearPingTu = 2131296779;
        public static int linearPip = 2131296780;
        public static int linearPipCamera = 2131296781;
        public static int linearPrivateSetting = 2131296782;
        public static int linearServiceAgreement = 2131296785;
        public static int linearShare = 2131296786;
        public static int linearYinSiXieYi = 2131296789;
        public static int mAdSwitcher = 2131296798;
        public static int mFrameIv = 2131296803;
        public static int mRecyclerView = 2131296807;
        public static int photoEditorView = 2131296937;
        public static int pip_filter_container = 2131296939;
        public static int pip_filter_recycler_view = 2131296940;
        public static int pip_footer = 2131296941;
        public static int pip_online_open_lib = 2131296942;
        public static int pip_recycle_image_view = 2131296943;
        public static int pip_recyler = 2131296944;
        public static int pip_recyler_container = 2131296945;
        public static int pip_text_view_fragment_container = 2131296946;
        public static int pip_view_flipper = 2131296947;
        public static int rl = 2131296999;
        public static int square_footer_inner_container = 2131297105;
        public static int sticker_grid_fragment_container = 2131297119;
        public static int sticker_view_container = 2131297122;
        public static int test_load_show = 2131297144;
        public static int textAdHint = 2131297148;
        public static int textName = 2131297156;
        public static int textSkip = 2131297159;
        public static int tvDeclare = 2131297234;
        public static int txtFilterName = 2131297251;
        public static int video_parent_view = 2131297261;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_hd_about = 2131492898;
        public static int activity_launch = 2131492899;
        public static int activity_pip = 2131492902;
        public static int activity_pip_camera = 2131492903;
        public static int activity_pip_camera_save = 2131492904;
        public static int activity_pip_image_select = 2131492905;
        public static int activity_pipcamera_material = 2131492906;
        public static int activity_private_setting = 2131492907;
        public static int add_text_dialog = 2131492913;
        public static int color_picker_item_list = 2131492916;
        public static int patch_ad = 2131493030;
        public static int pip_camera_material_child = 2131493034;
        public static int pip_camera_material_group = 2131493035;
        public static int pip_recycler_view_item = 2131493036;
        public static int reward_video = 2131493061;
        public static int row_filter_view = 2131493062;
        public static int test_upnp = 2131493075;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int adbutton_mag_2_pip = 2131689472;
        public static int adbutton_mag_2_wantu = 2131689473;
        public static int bizhi_logo = 2131689478;
        public static int face = 2131689481;
        public static int icon = 2131689487;
        public static int menu_mei_tu = 2131689497;
        public static int menu_ping_tu = 2131689498;
        public static int menu_pip_camera = 2131689499;
        public static int menu_zhao_pianqiang = 2131689500;
        public static int pip_adjustment = 2131689502;
        public static int pip_filter_default = 2131689503;
        public static int pip_home_bg = 2131689504;
        public static int pip_ic_launcher = 2131689505;
        public static int pip_icon = 2131689506;
        public static int pip_icon_adview_bg = 2131689507;
        public static int pip_icon_home_camera = 2131689508;
        public static int pip_icon_home_lvjing = 2131689509;
        public static int pip_icon_home_meitu = 2131689510;
        public static int pip_icon_home_pingtu = 2131689511;
        public static int pip_icon_home_pip_camera = 2131689512;
        public static int pip_icon_home_zhaopiangqiang = 2131689513;
        public static int pip_icon_menu_cheng_die = 2131689514;
        public static int pip_icon_menu_emoji = 2131689515;
        public static int pip_icon_menu_sticker = 2131689516;
        public static int pip_icon_menu_text = 2131689517;
        public static int pip_icon_pause = 2131689518;
        public static int pip_icon_pip_home = 2131689519;
        public static int pip_icon_pip_share = 2131689520;
        public static int pip_icon_user_center = 2131689521;
        public static int pip_new_logo = 2131689522;
        public static int pip_online_download_icon = 2131689523;
        public static int pip_replace_icon = 2131689524;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131886139;

        private string() {
        }
    }

    public static final class style {
        public static int EditText = 2131951916;
        public static int pip_footer_imagebutton_style = 2131952767;

        private style() {
        }
    }

    public static final class xml {
        public static int file_paths = 2132082688;
        public static int network_security_config = 2132082690;

        private xml() {
        }
    }

    private R() {
    }
}
