package com.zalnonex.tamago;

public final class R {
    public static final class anim {
        public static final int config_egg_enter=0x7f040000;
    }
    public static final class array {
        public static final int names_egg=0x7f0d0000;
        public static final int names_scene=0x7f0d0001;
        public static final int pet_status=0x7f0d0002;
        public static final int pet_mood=0x7f0d0003;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int cameraBearing=0x7f010004;
        public static final int cameraTargetLat=0x7f010005;
        public static final int cameraTargetLng=0x7f010006;
        public static final int cameraTilt=0x7f010007;
        public static final int cameraZoom=0x7f010008;
        public static final int mapType=0x7f010003;
        public static final int uiCompass=0x7f010009;
        public static final int uiRotateGestures=0x7f01000a;
        public static final int uiScrollGestures=0x7f01000b;
        public static final int uiTiltGestures=0x7f01000c;
        public static final int uiZoomControls=0x7f01000d;
        public static final int uiZoomGestures=0x7f01000e;
        public static final int useViewLifecycle=0x7f01000f;
        public static final int zOrderOnTop=0x7f010010;
        public static final int appTheme=0x7f010011;
        public static final int environment=0x7f010012;
        public static final int fragmentStyle=0x7f010013;
        public static final int fragmentMode=0x7f010014;
        public static final int buyButtonHeight=0x7f010015;
        public static final int buyButtonWidth=0x7f010016;
        public static final int buyButtonText=0x7f010017;
        public static final int buyButtonAppearance=0x7f010018;
        public static final int maskedWalletDetailsTextAppearance=0x7f010019;
        public static final int maskedWalletDetailsHeaderTextAppearance=0x7f01001a;
        public static final int maskedWalletDetailsBackground=0x7f01001b;
        public static final int maskedWalletDetailsButtonTextAppearance=0x7f01001c;
        public static final int maskedWalletDetailsButtonBackground=0x7f01001d;
        public static final int maskedWalletDetailsLogoTextColor=0x7f01001e;
        public static final int maskedWalletDetailsLogoImageType=0x7f01001f;
        public static final int text=0x7f010020;
        public static final int textColor=0x7f010021;
        public static final int textSize=0x7f010022;
    }
    public static final class color {
        public static final int black=0x7f090018;
        public static final int white=0x7f090017;
        public static final int red=0x7f090019;
        public static final int green=0x7f09001a;
        public static final int blue=0x7f09001b;
        public static final int yellow=0x7f09001c;
        public static final int hint_text_color=0x7f09001d;
        public static final int btn_text_color=0x7f09001e;
        public static final int pet_list_act_bg_color=0x7f09001f;
        public static final int pet_view_title_text_color=0x7f090020;
        public static final int pet_view_text_color=0x7f090021;
        public static final int widget_titile_text_color=0x7f090022;
        public static final int widget_text_color=0x7f090023;
        public static final int panel_text_color=0x7f090025;
        public static final int panel_main_color=0x7f090026;
        public static final int border_color=0x7f090027;
        public static final int progress_bar_border_color=0x7f090028;
        public static final int progress_bar_main_color=0x7f090029;
        public static final int common_signin_btn_text_light=0x7f09002b;
        public static final int common_signin_btn_text_dark=0x7f09002a;
        public static final int wallet_primary_text_holo_light=0x7f09002c;
        public static final int wallet_secondary_text_holo_dark=0x7f09002d;
        public static final int wallet_hint_foreground_holo_light=0x7f090011;
        public static final int wallet_hint_foreground_holo_dark=0x7f090012;
        public static final int wallet_highlighted_text_holo_light=0x7f090013;
        public static final int wallet_highlighted_text_holo_dark=0x7f090014;
        public static final int wallet_holo_blue_light=0x7f090015;
        public static final int wallet_link_text_light=0x7f090016;
        public static final int wallet_bright_foreground_disabled_holo_light=0x7f09000f;
        public static final int wallet_bright_foreground_holo_light=0x7f090010;
        public static final int wallet_dim_foreground_holo_dark=0x7f09000b;
        public static final int wallet_dim_foreground_disabled_holo_dark=0x7f09000c;
        public static final int wallet_dim_foreground_inverse_holo_dark=0x7f09000d;
        public static final int wallet_dim_foreground_inverse_disabled_holo_dark=0x7f09000e;
        public static final int wallet_bright_foreground_holo_dark=0x7f09000a;
        public static final int common_signin_btn_default_background=0x7f090008;
        public static final int common_signin_btn_light_text_default=0x7f090004;
        public static final int common_signin_btn_light_text_pressed=0x7f090005;
        public static final int common_signin_btn_light_text_focused=0x7f090007;
        public static final int common_signin_btn_light_text_disabled=0x7f090006;
        public static final int common_signin_btn_dark_text_default=0x7f090000;
        public static final int common_signin_btn_dark_text_pressed=0x7f090001;
        public static final int common_signin_btn_dark_text_focused=0x7f090003;
        public static final int common_signin_btn_dark_text_disabled=0x7f090002;
        public static final int common_action_bar_splitter=0x7f090009;
        public static final int main_color=0x7f090024;
    }
    public static final class dimen {
        public static final int move_area_height=0x7f0b0000;
        public static final int move_area_width=0x7f0b0001;
        public static final int bg_scene_height=0x7f0b0002;
        public static final int bg_scene_width=0x7f0b0003;
        public static final int gallery_item_height=0x7f0b0004;
        public static final int gallery_item_width=0x7f0b0005;
        public static final int progress_bar_height=0x7f0b0006;
        public static final int progress_bar_margin_top=0x7f0b0007;
        public static final int info_margin_top=0x7f0b0008;
        public static final int widget_stat_text_size=0x7f0b0009;
        public static final int info_icon_size=0x7f0b000a;
        public static final int tree_pic_size_small=0x7f0b000b;
        public static final int tree_pic_size_medium=0x7f0b000c;
        public static final int tree_pic_size_large=0x7f0b000d;
        public static final int rount_pic_height=0x7f0b000e;
        public static final int rount_pic_padding=0x7f0b000f;
        public static final int widget_width=0x7f0b0010;
        public static final int settings_text_size=0x7f0b0011;
        public static final int pet_avator_size=0x7f0b0012;
        public static final int empty_text_size=0x7f0b0015;
        public static final int egg_size=0x7f0b0014;
        public static final int egg_text_size=0x7f0b0013;
    }
    public static final class drawable {
        public static final int act_bg=0x7f020000;
        public static final int arrow=0x7f020001;
        public static final int avatar=0x7f020002;
        public static final int b10_1=0x7f020003;
        public static final int b10_1r=0x7f020004;
        public static final int b10_2=0x7f020005;
        public static final int b10_2r=0x7f020006;
        public static final int b10_3=0x7f020007;
        public static final int b10_3r=0x7f020008;
        public static final int b11_1=0x7f020009;
        public static final int b11_1r=0x7f02000a;
        public static final int b11_2=0x7f02000b;
        public static final int b11_2r=0x7f02000c;
        public static final int b11_3=0x7f02000d;
        public static final int b11_3r=0x7f02000e;
        public static final int b11_4=0x7f02000f;
        public static final int b11_4r=0x7f020010;
        public static final int b11_5=0x7f020011;
        public static final int b11_5r=0x7f020012;
        public static final int b12_1=0x7f020013;
        public static final int b12_1r=0x7f020014;
        public static final int b12_2=0x7f020015;
        public static final int b12_2r=0x7f020016;
        public static final int b1_1=0x7f020017;
        public static final int b1_1r=0x7f020018;
        public static final int b1_2=0x7f020019;
        public static final int b1_2r=0x7f02001a;
        public static final int b1_3=0x7f02001b;
        public static final int b1_3r=0x7f02001c;
        public static final int b2_1=0x7f02001d;
        public static final int b2_2=0x7f02001e;
        public static final int b3_1=0x7f02001f;
        public static final int b3_2=0x7f020020;
        public static final int b3_3=0x7f020021;
        public static final int b4_1=0x7f020022;
        public static final int b4_2=0x7f020023;
        public static final int b4_3=0x7f020024;
        public static final int b4_4=0x7f020025;
        public static final int b4_5=0x7f020026;
        public static final int b5_1=0x7f020027;
        public static final int b5_1r=0x7f020028;
        public static final int b5_2=0x7f020029;
        public static final int b5_2r=0x7f02002a;
        public static final int b5_3=0x7f02002b;
        public static final int b5_3r=0x7f02002c;
        public static final int b5_4=0x7f02002d;
        public static final int b5_4r=0x7f02002e;
        public static final int b6_1=0x7f02002f;
        public static final int b6_2=0x7f020030;
        public static final int b6_3=0x7f020031;
        public static final int b7_1=0x7f020032;
        public static final int b7_2=0x7f020033;
        public static final int b7_3=0x7f020034;
        public static final int b8_1=0x7f020035;
        public static final int b8_1r=0x7f020036;
        public static final int b8_2=0x7f020037;
        public static final int b8_2r=0x7f020038;
        public static final int b8_3=0x7f020039;
        public static final int b8_3r=0x7f02003a;
        public static final int b8_4=0x7f02003b;
        public static final int b8_4r=0x7f02003c;
        public static final int background1=0x7f02003d;
        public static final int background_grey=0x7f02003e;
        public static final int background_list=0x7f02003f;
        public static final int background_list_item=0x7f020040;
        public static final int background_main=0x7f020041;
        public static final int background_panel=0x7f020042;
        public static final int background_panel_avator=0x7f020043;
        public static final int background_panel_noround=0x7f020044;
        public static final int background_view=0x7f020045;
        public static final int background_widget=0x7f020046;
        public static final int bg_0=0x7f020047;
        public static final int bg_0_night=0x7f020048;
        public static final int bg_0_tile=0x7f020049;
        public static final int bg_0_tile_night=0x7f02004a;
        public static final int bg_1=0x7f02004b;
        public static final int bg_1_night=0x7f02004c;
        public static final int bg_1_tile=0x7f02004d;
        public static final int bg_1_tile_night=0x7f02004e;
        public static final int bg_2=0x7f02004f;
        public static final int bg_2_night=0x7f020050;
        public static final int bg_2_tile=0x7f020051;
        public static final int bg_2_tile2=0x7f020052;
        public static final int bg_2_tile2_night=0x7f020053;
        public static final int bg_2_tile_night=0x7f020054;
        public static final int bg_3=0x7f020055;
        public static final int bg_3_night=0x7f020056;
        public static final int bg_3_tile=0x7f020057;
        public static final int bg_3_tile_night=0x7f020058;
        public static final int bg_4=0x7f020059;
        public static final int bg_4_night=0x7f02005a;
        public static final int bg_4_tile=0x7f02005b;
        public static final int bg_4_tile_night=0x7f02005c;
        public static final int bg_5=0x7f02005d;
        public static final int bg_5_night=0x7f02005e;
        public static final int bg_5_tile=0x7f02005f;
        public static final int bg_5_tile_night=0x7f020060;
        public static final int bg_dot=0x7f020061;
        public static final int bg_grey=0x7f020062;
        public static final int btn_back=0x7f020063;
        public static final int btn_back2=0x7f020064;
        public static final int btn_battle=0x7f020065;
        public static final int btn_blue_selector=0x7f020066;
        public static final int btn_bluetooth=0x7f020067;
        public static final int btn_bluetooth2=0x7f020068;
        public static final int btn_bluetooth3=0x7f020069;
        public static final int btn_clean=0x7f02006a;
        public static final int btn_clean2=0x7f02006b;
        public static final int btn_details=0x7f02006c;
        public static final int btn_feed=0x7f02006d;
        public static final int btn_food_a=0x7f02006e;
        public static final int btn_food_b=0x7f02006f;
        public static final int btn_food_bb=0x7f020070;
        public static final int btn_food_c=0x7f020071;
        public static final int btn_foreign=0x7f020072;
        public static final int btn_game1=0x7f020073;
        public static final int btn_game2=0x7f020074;
        public static final int btn_game3=0x7f020075;
        public static final int btn_game_paper=0x7f020076;
        public static final int btn_game_rock=0x7f020077;
        public static final int btn_game_scissors=0x7f020078;
        public static final int btn_green_selector=0x7f020079;
        public static final int btn_heal=0x7f02007a;
        public static final int btn_help=0x7f02007b;
        public static final int btn_help2=0x7f02007c;
        public static final int btn_lamp=0x7f02007d;
        public static final int btn_local=0x7f02007e;
        public static final int btn_next=0x7f02007f;
        public static final int btn_next2=0x7f020080;
        public static final int btn_play=0x7f020081;
        public static final int btn_press=0x7f020082;
        public static final int btn_previous=0x7f020083;
        public static final int btn_red_selector=0x7f020084;
        public static final int btn_settings=0x7f020085;
        public static final int btn_share=0x7f020086;
        public static final int btn_train=0x7f020087;
        public static final int btn_tree=0x7f020088;
        public static final int btn_wifi=0x7f020089;
        public static final int btn_yellow_selector=0x7f02008a;
        public static final int button=0x7f02008b;
        public static final int colorbg29=0x7f02008c;
        public static final int common_full_open_on_phone=0x7f02008d;
        public static final int common_ic_googleplayservices=0x7f02008e;
        public static final int common_signin_btn_icon_dark=0x7f02008f;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020090;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020091;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020092;
        public static final int common_signin_btn_icon_disabled_light=0x7f020093;
        public static final int common_signin_btn_icon_focus_dark=0x7f020094;
        public static final int common_signin_btn_icon_focus_light=0x7f020095;
        public static final int common_signin_btn_icon_light=0x7f020096;
        public static final int common_signin_btn_icon_normal_dark=0x7f020097;
        public static final int common_signin_btn_icon_normal_light=0x7f020098;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020099;
        public static final int common_signin_btn_icon_pressed_light=0x7f02009a;
        public static final int common_signin_btn_text_dark=0x7f02009b;
        public static final int common_signin_btn_text_disabled_dark=0x7f02009c;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02009d;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02009e;
        public static final int common_signin_btn_text_disabled_light=0x7f02009f;
        public static final int common_signin_btn_text_focus_dark=0x7f0200a0;
        public static final int common_signin_btn_text_focus_light=0x7f0200a1;
        public static final int common_signin_btn_text_light=0x7f0200a2;
        public static final int common_signin_btn_text_normal_dark=0x7f0200a3;
        public static final int common_signin_btn_text_normal_light=0x7f0200a4;
        public static final int common_signin_btn_text_pressed_dark=0x7f0200a5;
        public static final int common_signin_btn_text_pressed_light=0x7f0200a6;
        public static final int draw_skull_black=0x7f0200a7;
        public static final int draw_skull_white=0x7f0200a8;
        public static final int draw_sun=0x7f0200a9;
        public static final int draw_unknown=0x7f0200aa;
        public static final int draw_unknown2=0x7f0200ab;
        public static final int dust_1=0x7f0200ac;
        public static final int dust_2=0x7f0200ad;
        public static final int dust_3=0x7f0200ae;
        public static final int dust_4=0x7f0200af;
        public static final int egg_v1=0x7f0200b0;
        public static final int egg_v2=0x7f0200b1;
        public static final int egg_v3=0x7f0200b2;
        public static final int egg_v4=0x7f0200b3;
        public static final int explosion1=0x7f0200b4;
        public static final int explosion2=0x7f0200b5;
        public static final int explosion3=0x7f0200b6;
        public static final int explosion4=0x7f0200b7;
        public static final int frame13=0x7f0200b8;
        public static final int game1_paper=0x7f0200b9;
        public static final int game1_rock=0x7f0200ba;
        public static final int game1_scissors=0x7f0200bb;
        public static final int gradient_bg=0x7f0200bc;
        public static final int gradient_bg_hover=0x7f0200bd;
        public static final int guide1=0x7f0200be;
        public static final int guide10=0x7f0200bf;
        public static final int guide2=0x7f0200c0;
        public static final int guide3=0x7f0200c1;
        public static final int guide4=0x7f0200c2;
        public static final int guide5=0x7f0200c3;
        public static final int guide6=0x7f0200c4;
        public static final int guide7=0x7f0200c5;
        public static final int guide8=0x7f0200c6;
        public static final int guide9=0x7f0200c7;
        public static final int heal_1=0x7f0200c8;
        public static final int heal_2=0x7f0200c9;
        public static final int heal_3=0x7f0200ca;
        public static final int heal_4=0x7f0200cb;
        public static final int heart=0x7f0200cc;
        public static final int heart_empty=0x7f0200cd;
        public static final int heart_half=0x7f0200ce;
        public static final int ic_btn_blue=0x7f0200cf;
        public static final int ic_btn_blue_pressed=0x7f0200d0;
        public static final int ic_btn_green=0x7f0200d1;
        public static final int ic_btn_green_pressed=0x7f0200d2;
        public static final int ic_btn_grey=0x7f0200d3;
        public static final int ic_btn_grey_pressed=0x7f0200d4;
        public static final int ic_btn_red=0x7f0200d5;
        public static final int ic_btn_red_pressed=0x7f0200d6;
        public static final int ic_btn_yellow=0x7f0200d7;
        public static final int ic_btn_yellow_pressed=0x7f0200d8;
        public static final int ic_green_light=0x7f0200d9;
        public static final int ic_launcher=0x7f0200da;
        public static final int ic_number1=0x7f0200db;
        public static final int ic_number2=0x7f0200dc;
        public static final int ic_number3=0x7f0200dd;
        public static final int ic_plusone_medium_off_client=0x7f0200de;
        public static final int ic_plusone_small_off_client=0x7f0200df;
        public static final int ic_plusone_standard_off_client=0x7f0200e0;
        public static final int ic_plusone_tall_off_client=0x7f0200e1;
        public static final int ic_red_light=0x7f0200e2;
        public static final int ic_tab_evotree=0x7f0200e3;
        public static final int ic_tab_evotree_selected=0x7f0200e4;
        public static final int ic_tab_evotree_unselected=0x7f0200e5;
        public static final int ic_tab_my_pets_selected=0x7f0200e6;
        public static final int ic_tab_my_pets_unselected=0x7f0200e7;
        public static final int ic_tab_petlist=0x7f0200e8;
        public static final int ic_tab_settings=0x7f0200e9;
        public static final int ic_tab_settings_selected=0x7f0200ea;
        public static final int ic_tab_settings_unselected=0x7f0200eb;
        public static final int ic_tree_part0=0x7f0200ec;
        public static final int ic_tree_part1=0x7f0200ed;
        public static final int ic_tree_part2=0x7f0200ee;
        public static final int ic_tree_part3=0x7f0200ef;
        public static final int ic_tree_part4=0x7f0200f0;
        public static final int ic_tree_part5=0x7f0200f1;
        public static final int ic_tree_part6=0x7f0200f2;
        public static final int ic_vs=0x7f0200f3;
        public static final int list_selector=0x7f0200f4;
        public static final int list_selector_backup=0x7f0200f5;
        public static final int lock=0x7f0200f6;
        public static final int lock_white=0x7f0200f7;
        public static final int lose=0x7f0200f8;
        public static final int m1=0x7f0200f9;
        public static final int m2=0x7f0200fa;
        public static final int m3=0x7f0200fb;
        public static final int m4=0x7f0200fc;
        public static final int mood_angry=0x7f0200fd;
        public static final int mood_happy=0x7f0200fe;
        public static final int mood_normal=0x7f0200ff;
        public static final int mood_sad=0x7f020100;
        public static final int p1=0x7f020101;
        public static final int p1000=0x7f020102;
        public static final int p1100=0x7f020103;
        public static final int p1200=0x7f020104;
        public static final int p1300=0x7f020105;
        public static final int p1301=0x7f020106;
        public static final int p1400=0x7f020107;
        public static final int p1401=0x7f020108;
        public static final int p1402=0x7f020109;
        public static final int p1500=0x7f02010a;
        public static final int p1501=0x7f02010b;
        public static final int p1502=0x7f02010c;
        public static final int p1503=0x7f02010d;
        public static final int p1504=0x7f02010e;
        public static final int p2=0x7f02010f;
        public static final int p2000=0x7f020110;
        public static final int p2100=0x7f020111;
        public static final int p2200=0x7f020112;
        public static final int p2300=0x7f020113;
        public static final int p2301=0x7f020114;
        public static final int p2400=0x7f020115;
        public static final int p2401=0x7f020116;
        public static final int p2402=0x7f020117;
        public static final int p2500=0x7f020118;
        public static final int p2501=0x7f020119;
        public static final int p2502=0x7f02011a;
        public static final int p2503=0x7f02011b;
        public static final int p2504=0x7f02011c;
        public static final int p3=0x7f02011d;
        public static final int p3000=0x7f02011e;
        public static final int p3100=0x7f02011f;
        public static final int p3200=0x7f020120;
        public static final int p3300=0x7f020121;
        public static final int p3301=0x7f020122;
        public static final int p3400=0x7f020123;
        public static final int p3401=0x7f020124;
        public static final int p3402=0x7f020125;
        public static final int p3500=0x7f020126;
        public static final int p3501=0x7f020127;
        public static final int p3502=0x7f020128;
        public static final int p3503=0x7f020129;
        public static final int p3504=0x7f02012a;
        public static final int p4000=0x7f02012b;
        public static final int p4100=0x7f02012c;
        public static final int p4200=0x7f02012d;
        public static final int p4300=0x7f02012e;
        public static final int p4301=0x7f02012f;
        public static final int p4400=0x7f020130;
        public static final int p4401=0x7f020131;
        public static final int p4402=0x7f020132;
        public static final int p4500=0x7f020133;
        public static final int p4501=0x7f020134;
        public static final int p4502=0x7f020135;
        public static final int p4503=0x7f020136;
        public static final int p4504=0x7f020137;
        public static final int panel_bg=0x7f020138;
        public static final int pc=0x7f020139;
        public static final int pc2=0x7f02013a;
        public static final int poopoo=0x7f02013b;
        public static final int powered_by_google_dark=0x7f02013c;
        public static final int powered_by_google_light=0x7f02013d;
        public static final int preview=0x7f02013e;
        public static final int progress_bar_blue=0x7f02013f;
        public static final int progress_bar_green=0x7f020140;
        public static final int progress_bar_red=0x7f020141;
        public static final int progress_bar_yellow=0x7f020142;
        public static final int q=0x7f020143;
        public static final int rount_adult_to_perfect=0x7f020144;
        public static final int rount_baby_to_child=0x7f020145;
        public static final int rount_child_to_adult=0x7f020146;
        public static final int rount_egg=0x7f020147;
        public static final int rount_none=0x7f020148;
        public static final int rount_perfect_to_ultimate=0x7f020149;
        public static final int rount_ultimate_to_ultra=0x7f02014a;
        public static final int scence_bg=0x7f02014b;
        public static final int status_injury=0x7f02014c;
        public static final int status_injury_small=0x7f02014d;
        public static final int status_sick=0x7f02014e;
        public static final int status_sick_small=0x7f02014f;
        public static final int storage=0x7f020150;
        public static final int tab_bg_selected=0x7f020151;
        public static final int tab_bg_selector=0x7f020152;
        public static final int tab_bg_unselected=0x7f020153;
        public static final int tab_divider=0x7f020154;
        public static final int tab_text_selector=0x7f020155;
        public static final int unknown=0x7f020156;
        public static final int unknown_white=0x7f020157;
        public static final int v1=0x7f020158;
        public static final int v11=0x7f020159;
        public static final int v2=0x7f02015a;
        public static final int v22=0x7f02015b;
        public static final int v3=0x7f02015c;
        public static final int v33=0x7f02015d;
        public static final int v4=0x7f02015e;
        public static final int wall1=0x7f02015f;
        public static final int wall2=0x7f020160;
        public static final int wall3=0x7f020161;
        public static final int wall4=0x7f020162;
        public static final int win=0x7f020163;
        public static final int z1=0x7f020164;
        public static final int z1_w=0x7f020165;
        public static final int z2=0x7f020166;
        public static final int z2_w=0x7f020167;
        public static final int z3=0x7f020168;
        public static final int z3_w=0x7f020169;
    }
    public static final class id {
        public static final int adView=0x7f0c004f;
        public static final int background_scene=0x7f0c003a;
        public static final int book_now=0x7f0c0011;
        public static final int btn_back=0x7f0c0027;
        public static final int btn_list=0x7f0c0028;
        public static final int btn_next=0x7f0c0029;
        public static final int button_a=0x7f0c003c;
        public static final int button_about=0x7f0c0086;
        public static final int button_b=0x7f0c003d;
        public static final int button_battle=0x7f0c001e;
        public static final int button_c=0x7f0c003e;
        public static final int button_d=0x7f0c003f;
        public static final int button_debug=0x7f0c0087;
        public static final int button_discover=0x7f0c0020;
        public static final int button_evolutiontree=0x7f0c0072;
        public static final int button_game_rules=0x7f0c0084;
        public static final int button_guide=0x7f0c0060;
        public static final int button_how_to_create=0x7f0c0083;
        public static final int button_restart=0x7f0c0085;
        public static final int button_scan=0x7f0c001f;
        public static final int button_settings=0x7f0c0073;
        public static final int buyButton=0x7f0c000d;
        public static final int buy_now=0x7f0c0012;
        public static final int buy_with_google=0x7f0c0013;
        public static final int checkBox_button_feedback=0x7f0c0082;
        public static final int checkBox_button_sound=0x7f0c0081;
        public static final int checkBox_noti=0x7f0c007f;
        public static final int checkBox_noti_sound=0x7f0c0080;
        public static final int classic=0x7f0c0014;
        public static final int debug_info=0x7f0c002c;
        public static final int dialog_delete_pet_confirmation=0x7f0c0000;
        public static final int dialog_pick_pet_battle_confirmation=0x7f0c0001;
        public static final int discoverable=0x7f0c0090;
        public static final int editText_petName=0x7f0c0025;
        public static final int frameLayout1=0x7f0c0022;
        public static final int freeversion=0x7f0c0040;
        public static final int gallery=0x7f0c0023;
        public static final int grayscale=0x7f0c0015;
        public static final int gridView1=0x7f0c008d;
        public static final int guide_mai2=0x7f0c0053;
        public static final int guide_main=0x7f0c0054;
        public static final int holo_dark=0x7f0c0008;
        public static final int holo_light=0x7f0c0009;
        public static final int hybrid=0x7f0c0003;
        public static final int imageView1=0x7f0c0032;
        public static final int imageView2=0x7f0c0055;
        public static final int imageView3=0x7f0c0056;
        public static final int imageView4=0x7f0c0058;
        public static final int imageView5=0x7f0c005a;
        public static final int imageView7=0x7f0c005c;
        public static final int imageViewPetAnimation=0x7f0c0071;
        public static final int imageViewPetAvatar=0x7f0c0063;
        public static final int imageViewWidget_mood=0x7f0c0039;
        public static final int imageView_active=0x7f0c0068;
        public static final int imageView_adult1=0x7f0c0047;
        public static final int imageView_adult2=0x7f0c0048;
        public static final int imageView_adult3=0x7f0c0049;
        public static final int imageView_arrow=0x7f0c0065;
        public static final int imageView_baby1=0x7f0c0042;
        public static final int imageView_baby2=0x7f0c0044;
        public static final int imageView_child1=0x7f0c0045;
        public static final int imageView_child2=0x7f0c0046;
        public static final int imageView_dummyEgg=0x7f0c0024;
        public static final int imageView_egg=0x7f0c0043;
        public static final int imageView_enemy=0x7f0c001c;
        public static final int imageView_lock=0x7f0c007b;
        public static final int imageView_main=0x7f0c0019;
        public static final int imageView_mood=0x7f0c006f;
        public static final int imageView_perfect1=0x7f0c004a;
        public static final int imageView_perfect2=0x7f0c004b;
        public static final int imageView_perfect3=0x7f0c004c;
        public static final int imageView_perfect4=0x7f0c004d;
        public static final int imageView_perfect5=0x7f0c004e;
        public static final int imageView_status=0x7f0c006e;
        public static final int imageView_vs=0x7f0c001b;
        public static final int info=0x7f0c0026;
        public static final int info_main=0x7f0c006a;
        public static final int itemImage=0x7f0c008b;
        public static final int itemText=0x7f0c008c;
        public static final int layout_info=0x7f0c006b;
        public static final int linearLayout1=0x7f0c0074;
        public static final int match_parent=0x7f0c000f;
        public static final int menu_delete=0x7f0c008e;
        public static final int monochrome=0x7f0c0016;
        public static final int move_area=0x7f0c003b;
        public static final int new_devices=0x7f0c0031;
        public static final int none=0x7f0c0004;
        public static final int normal=0x7f0c0005;
        public static final int notification_bar=0x7f0c0002;
        public static final int paired_devices=0x7f0c002f;
        public static final int pet_info=0x7f0c006c;
        public static final int pet_name=0x7f0c0035;
        public static final int production=0x7f0c000a;
        public static final int progressBarList_power=0x7f0c0066;
        public static final int progressBarWidget_energy=0x7f0c0036;
        public static final int progressBarWidget_happy=0x7f0c0038;
        public static final int progressBarWidget_power=0x7f0c0037;
        public static final int progressBar_content=0x7f0c005e;
        public static final int progressBar_energy=0x7f0c0076;
        public static final int progressBar_evopt=0x7f0c007e;
        public static final int progressBar_happy=0x7f0c007a;
        public static final int progressBar_smarts=0x7f0c0078;
        public static final int sandbox=0x7f0c000b;
        public static final int satellite=0x7f0c0006;
        public static final int scan=0x7f0c008f;
        public static final int scrollView1=0x7f0c0041;
        public static final int selectionDetails=0x7f0c000e;
        public static final int statistic=0x7f0c0034;
        public static final int strict_sandbox=0x7f0c000c;
        public static final int tabsImage=0x7f0c0089;
        public static final int tabsLayout=0x7f0c0088;
        public static final int tabsText=0x7f0c008a;
        public static final int terrain=0x7f0c0007;
        public static final int textView1=0x7f0c0050;
        public static final int textView2=0x7f0c0051;
        public static final int textView3=0x7f0c0052;
        public static final int textView4=0x7f0c0057;
        public static final int textView5=0x7f0c0059;
        public static final int textView6=0x7f0c005b;
        public static final int textViewCreationTime=0x7f0c0067;
        public static final int textViewName=0x7f0c0064;
        public static final int textView_about=0x7f0c0017;
        public static final int textView_active=0x7f0c0069;
        public static final int textView_age=0x7f0c006d;
        public static final int textView_content=0x7f0c005f;
        public static final int textView_debug_info=0x7f0c002d;
        public static final int textView_enemy_name=0x7f0c001d;
        public static final int textView_energy=0x7f0c0075;
        public static final int textView_evopt=0x7f0c007d;
        public static final int textView_guild=0x7f0c0021;
        public static final int textView_happy=0x7f0c0079;
        public static final int textView_lockhint=0x7f0c007c;
        public static final int textView_main_name=0x7f0c001a;
        public static final int textView_mood=0x7f0c0070;
        public static final int textView_name=0x7f0c005d;
        public static final int textView_note=0x7f0c0061;
        public static final int textView_smarts=0x7f0c0077;
        public static final int textView_status=0x7f0c0018;
        public static final int thumbnail=0x7f0c0062;
        public static final int title_left_text=0x7f0c002a;
        public static final int title_new_devices=0x7f0c0030;
        public static final int title_paired_devices=0x7f0c002e;
        public static final int title_right_text=0x7f0c002b;
        public static final int widget=0x7f0c0033;
        public static final int wrap_content=0x7f0c0010;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0a0000;
    }
    public static final class layout {
        public static final int about_activity=0x7f030000;
        public static final int battle_activity=0x7f030001;
        public static final int config_activity=0x7f030002;
        public static final int custom_title=0x7f030003;
        public static final int debug_activity=0x7f030004;
        public static final int device_list=0x7f030005;
        public static final int device_name=0x7f030006;
        public static final int digipet_activity=0x7f030007;
        public static final int digipet_widget=0x7f030008;
        public static final int evotree_activity=0x7f030009;
        public static final int guide_activity=0x7f03000a;
        public static final int howtostart_activity=0x7f03000b;
        public static final int message=0x7f03000c;
        public static final int pet_info_bar=0x7f03000d;
        public static final int pet_info_text=0x7f03000e;
        public static final int pet_list_activity=0x7f03000f;
        public static final int pet_list_item=0x7f030010;
        public static final int pet_view=0x7f030011;
        public static final int settings_activity=0x7f030012;
        public static final int tabs_bg=0x7f030013;
        public static final int version_item=0x7f030014;
        public static final int version_select_activity=0x7f030015;
    }
    public static final class menu {
        public static final int list_menu=0x7f0e0000;
        public static final int option_menu=0x7f0e0001;
    }
    public static final class styleable {
        public static final int[] LabelView={
        0x7f010020, 0x7f010021, 0x7f010022
        };
        public static final int LabelView_text=0;
        public static final int LabelView_textColor=1;
        public static final int LabelView_textSize=2;

        public static final int[] Gallery1={
        	0x0101004c
        };
        public static final int Gallery1_android_galleryItemBackground=0;

        /**
          The set of attributes for Google Play services 
         */
        public static final int[] MapAttrs={
        0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
        0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
        0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
        0x7f01000f, 0x7f010010
        };

        public static final int TogglePrefAttrs_android_preferenceLayoutChild=0;
        /**   Attributes that can be used with a AdsAttrs.
           @see #AdsAttrs_adSize
           @see #AdsAttrs_adSizes
           @see #AdsAttrs_adUnitId
         */
        public static final int[] AdsAttrs={
        	0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#adSize}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.google.android.gms:adSize
         */
        public static final int AdsAttrs_adSize=0;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#adSizes}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.google.android.gms:adSizes
         */
        public static final int AdsAttrs_adSizes=1;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#adUnitId}
          attribute's value can be found in the {@link #AdsAttrs} array.
          @attr name com.google.android.gms:adUnitId
         */
        public static final int AdsAttrs_adUnitId=2;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.google.android.gms:cameraBearing
         */
        public static final int MapAttrs_cameraBearing=1;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.google.android.gms:cameraTargetLat
         */
        public static final int MapAttrs_cameraTargetLat=2;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.google.android.gms:cameraTargetLng
         */
        public static final int MapAttrs_cameraTargetLng=3;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.google.android.gms:cameraTilt
         */
        public static final int MapAttrs_cameraTilt=4;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.google.android.gms:cameraZoom
         */
        public static final int MapAttrs_cameraZoom=5;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.google.android.gms:mapType
         */
        public static final int MapAttrs_mapType=0;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.google.android.gms:uiCompass
         */
        public static final int MapAttrs_uiCompass=6;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.google.android.gms:uiRotateGestures
         */
        public static final int MapAttrs_uiRotateGestures=7;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.google.android.gms:uiScrollGestures
         */
        public static final int MapAttrs_uiScrollGestures=8;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.google.android.gms:uiTiltGestures
         */
        public static final int MapAttrs_uiTiltGestures=9;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.google.android.gms:uiZoomControls
         */
        public static final int MapAttrs_uiZoomControls=10;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.google.android.gms:uiZoomGestures
         */
        public static final int MapAttrs_uiZoomGestures=11;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.google.android.gms:useViewLifecycle
         */
        public static final int MapAttrs_useViewLifecycle=12;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.google.android.gms:zOrderOnTop
         */
        public static final int MapAttrs_zOrderOnTop=13;
        public static final int[] TogglePrefAttrs={
        	0x01010094
        };
        public static final int[] WalletFragmentOptions={
        	0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014
        };
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#appTheme}
          attribute's value can be found in the {@link #WalletFragmentOptions} array.
          @attr name com.google.android.gms:appTheme
         */
        public static final int WalletFragmentOptions_appTheme=0;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#environment}
          attribute's value can be found in the {@link #WalletFragmentOptions} array.
          @attr name com.google.android.gms:environment
         */
        public static final int WalletFragmentOptions_environment=1;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#fragmentMode}
          attribute's value can be found in the {@link #WalletFragmentOptions} array.
          @attr name com.google.android.gms:fragmentMode
         */
        public static final int WalletFragmentOptions_fragmentMode=3;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#fragmentStyle}
          attribute's value can be found in the {@link #WalletFragmentOptions} array.
          @attr name com.google.android.gms:fragmentStyle
         */
        public static final int WalletFragmentOptions_fragmentStyle=2;
        public static final int[] WalletFragmentStyle={
        	0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
        	0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
        	0x7f01001d, 0x7f01001e, 0x7f01001f
        };
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#buyButtonHeight}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.
          @attr name com.google.android.gms:buyButtonHeight
         */
        public static final int WalletFragmentStyle_buyButtonHeight=0;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#buyButtonWidth}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.
          @attr name com.google.android.gms:buyButtonWidth
         */
        public static final int WalletFragmentStyle_buyButtonWidth=1;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#buyButtonText}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.
          @attr name com.google.android.gms:buyButtonText
         */
        public static final int WalletFragmentStyle_buyButtonText=2;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#buyButtonAppearance}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.

          @attr name com.google.android.gms:buyButtonAppearance
         */
        public static final int WalletFragmentStyle_buyButtonAppearance=3;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#maskedWalletDetailsTextAppearance}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.
          @attr name com.google.android.gms:maskedWalletDetailsTextAppearance
         */
        public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance=4;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#maskedWalletDetailsHeaderTextAppearance}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.
          @attr name com.google.android.gms:maskedWalletDetailsHeaderTextAppearance
         */
        public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance=5;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#maskedWalletDetailsBackground}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.
          @attr name com.google.android.gms:maskedWalletDetailsBackground
         */
        public static final int WalletFragmentStyle_maskedWalletDetailsBackground=6;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#maskedWalletDetailsButtonTextAppearance}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.
          @attr name com.google.android.gms:maskedWalletDetailsButtonTextAppearance
         */
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance=7;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#maskedWalletDetailsButtonBackground}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.
          @attr name com.google.android.gms:maskedWalletDetailsButtonBackground
         */
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground=8;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#maskedWalletDetailsLogoTextColor}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.
          @attr name com.google.android.gms:maskedWalletDetailsLogoTextColor
         */
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor=9;
        /**
          <p>This symbol is the offset where the {@link com.google.android.gms.R.attr#maskedWalletDetailsLogoImageType}
          attribute's value can be found in the {@link #WalletFragmentStyle} array.
          @attr name com.google.android.gms:maskedWalletDetailsLogoImageType
         */
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType=10;
    }

	public final static class xml {
        public static final int settings=0x7f050001;

		public static final int digipet_provider=0x7f050000;
	}
    public static final class string {
        public static final int Rate=0x7f0800d5;
        public static final int accept=0x7f080002;
        public static final int app_name=0x7f080023;
        public static final int banner_size=0x7f0800ca;
        public static final int battleConfirmation_title=0x7f080051;
        public static final int battle_help1=0x7f0800b5;
        public static final int battle_help2=0x7f0800b6;
        public static final int battle_help3=0x7f0800b7;
        public static final int battle_help4=0x7f0800b8;
        public static final int battle_help5=0x7f0800b9;
        public static final int battle_help6=0x7f0800ba;
        public static final int bt_not_enabled_leaving=0x7f0800a3;
        public static final int btn_apply=0x7f0800c5;
        public static final int btn_back=0x7f08002d;
        public static final int btn_battle=0x7f08009e;
        public static final int btn_cancel=0x7f0800d3;
        public static final int btn_clean=0x7f080029;
        public static final int btn_close=0x7f0800c7;
        public static final int btn_connect_device=0x7f08009f;
        public static final int btn_details=0x7f08002b;
        public static final int btn_discoverable=0x7f0800a0;
        public static final int btn_feed=0x7f080025;
        public static final int btn_food_a=0x7f08002f;
        public static final int btn_food_b=0x7f080030;
        public static final int btn_food_c=0x7f080031;
        public static final int btn_foreign=0x7f080027;
        public static final int btn_lamp=0x7f08002a;
        public static final int btn_list=0x7f080033;
        public static final int btn_local=0x7f080026;
        public static final int btn_next=0x7f08002c;
        public static final int btn_ok=0x7f080032;
        public static final int btn_pay_store=0x7f0800d1;
        public static final int btn_preview=0x7f0800c6;
        public static final int btn_previous=0x7f08002e;
        public static final int btn_rate=0x7f0800d4;
        public static final int btn_save=0x7f0800d2;
        public static final int btn_train=0x7f080028;
        public static final int btn_unlock=0x7f0800c8;
        public static final int button_scan=0x7f0800ad;
        public static final int changelog_full_title=0x7f080098;
        public static final int changelog_ok_button=0x7f08009a;
        public static final int changelog_show_full=0x7f08009b;
        public static final int changelog_title=0x7f080099;
        public static final int common_android_wear_notification_needs_update_text=0x7f080009;
        public static final int common_android_wear_update_text=0x7f080016;
        public static final int common_android_wear_update_title=0x7f080014;
        public static final int common_google_play_services_enable_button=0x7f080012;
        public static final int common_google_play_services_enable_text=0x7f080011;
        public static final int common_google_play_services_enable_title=0x7f080010;
        public static final int common_google_play_services_error_notification_requested_by_msg=0x7f08000b;
        public static final int common_google_play_services_install_button=0x7f08000f;
        public static final int common_google_play_services_install_text_phone=0x7f08000d;
        public static final int common_google_play_services_install_text_tablet=0x7f08000e;
        public static final int common_google_play_services_install_title=0x7f08000c;
        public static final int common_google_play_services_invalid_account_text=0x7f08001a;
        public static final int common_google_play_services_invalid_account_title=0x7f080019;
        public static final int common_google_play_services_needs_enabling_title=0x7f08000a;
        public static final int common_google_play_services_network_error_text=0x7f080018;
        public static final int common_google_play_services_network_error_title=0x7f080017;
        public static final int common_google_play_services_notification_needs_installation_title=0x7f080007;
        public static final int common_google_play_services_notification_needs_update_title=0x7f080008;
        public static final int common_google_play_services_notification_ticker=0x7f080006;
        public static final int common_google_play_services_unknown_issue=0x7f08001b;
        public static final int common_google_play_services_unsupported_text=0x7f08001d;
        public static final int common_google_play_services_unsupported_title=0x7f08001c;
        public static final int common_google_play_services_update_button=0x7f08001e;
        public static final int common_google_play_services_update_text=0x7f080015;
        public static final int common_google_play_services_update_title=0x7f080013;
        public static final int common_open_on_phone=0x7f080021;
        public static final int common_signin_button_text=0x7f08001f;
        public static final int common_signin_button_text_long=0x7f080020;
        public static final int connect=0x7f0800ae;
        public static final int copyright=0x7f08009d;
        public static final int create_calendar_message=0x7f080005;
        public static final int create_calendar_title=0x7f080004;
        public static final int decline=0x7f080003;
        public static final int deleteConfirmation=0x7f080058;
        public static final int deleteConfirmation_title=0x7f080057;
        public static final int delete_widget_remind=0x7f08004d;
        public static final int dialog_are_you_ready=0x7f0800b1;
        public static final int dialog_title_battle_request=0x7f0800b0;
        public static final int discoverable=0x7f0800af;
        public static final int empty_pet=0x7f08004c;
        public static final int err_cannot_not_delete=0x7f080059;
        public static final int err_cannot_open_view=0x7f08005a;
        public static final int err_pet_data_lose=0x7f08005b;
        public static final int free_version=0x7f080060;
        public static final int guide1=0x7f080096;
        public static final int guide2=0x7f080097;
        public static final int guild_step1=0x7f080041;
        public static final int guild_step2=0x7f080042;
        public static final int guild_step3=0x7f080043;
        public static final int hint_pet_name=0x7f08004b;
        public static final int info_age=0x7f080045;
        public static final int info_mood=0x7f080047;
        public static final int info_name=0x7f080044;
        public static final int info_status=0x7f080046;
        public static final int interstitial_id=0x7f0800cb;
        public static final int label_active=0x7f080094;
        public static final int label_adult=0x7f08008f;
        public static final int label_baby1=0x7f08008c;
        public static final int label_baby11=0x7f08008d;
        public static final int label_child=0x7f08008e;
        public static final int label_egg=0x7f08008b;
        public static final int label_evotrees=0x7f08004a;
        public static final int label_monster_info=0x7f080024;
        public static final int label_mypets=0x7f080048;
        public static final int label_perfect=0x7f080090;
        public static final int label_settings=0x7f080049;
        public static final int label_store=0x7f080093;
        public static final int label_ultimate=0x7f080091;
        public static final int label_ultra=0x7f080092;
        public static final int loading=0x7f0800b3;
        public static final int lock_hint=0x7f080061;
        public static final int long_press_to_delete=0x7f08005f;
        public static final int market_link=0x7f080095;
        public static final int menu_activePet=0x7f080050;
        public static final int menu_deletePet=0x7f08004f;
        public static final int none=0x7f08005c;
        public static final int none_found=0x7f0800aa;
        public static final int none_paired=0x7f0800a9;
        public static final int not_connected=0x7f0800a2;
        public static final int noti_evolve=0x7f080089;
        public static final int noti_food=0x7f080087;
        public static final int noti_hatch=0x7f08008a;
        public static final int noti_injury=0x7f080086;
        public static final int noti_light=0x7f080088;
        public static final int noti_sick=0x7f080085;
        public static final int pref_about=0x7f0800d0;
        public static final int pref_but_prime_unlock_msg=0x7f0800cf;
        public static final int pref_buy_prime_version=0x7f0800cc;
        public static final int pref_buy_prime_version_key=0x7f0800cd;
        public static final int pref_buy_prime_version_summary=0x7f0800ce;
        public static final int pref_category_key_test=0x7f08006c;
        public static final int pref_key_about=0x7f080068;
        public static final int pref_key_active=0x7f08007b;
        public static final int pref_key_add_battle=0x7f080079;
        public static final int pref_key_bt_battle=0x7f08007a;
        public static final int pref_key_button_feedback=0x7f080067;
        public static final int pref_key_button_sound=0x7f080066;
        public static final int pref_key_buy=0x7f080074;
        public static final int pref_key_checking_time=0x7f080070;
        public static final int pref_key_debug=0x7f08006b;
        public static final int pref_key_enable_notification_sound=0x7f080065;
        public static final int pref_key_evolution_btn=0x7f08006e;
        public static final int pref_key_help=0x7f080071;
        public static final int pref_key_inactive=0x7f08007c;
        public static final int pref_key_next_pet=0x7f080073;
        public static final int pref_key_restart=0x7f080069;
        public static final int pref_key_show_debug_info=0x7f08006f;
        public static final int pref_key_show_notification=0x7f080063;
        public static final int pref_key_start=0x7f080077;
        public static final int pref_key_test_ff=0x7f08006d;
        public static final int pref_summary_buy=0x7f080075;
        public static final int pref_title_buy=0x7f080076;
        public static final int pref_title_enable_notification_sound=0x7f080064;
        public static final int pref_title_help=0x7f080072;
        public static final int pref_title_how_to_play=0x7f080078;
        public static final int pref_title_restart=0x7f08006a;
        public static final int pref_title_show_notification=0x7f080062;
        public static final int publisher_id=0x7f0800c9;
        public static final int scanning=0x7f0800a7;
        public static final int select_device=0x7f0800a8;
        public static final int send=0x7f0800a1;
        public static final int settings_about=0x7f080084;
        public static final int settings_game_rules=0x7f080082;
        public static final int settings_how_to_create=0x7f080081;
        public static final int settings_notification_enable=0x7f08007e;
        public static final int settings_notification_tiitle=0x7f08007d;
        public static final int settings_restart=0x7f080083;
        public static final int settings_widget_button_feedback=0x7f080080;
        public static final int settings_widget_button_sound=0x7f08007f;
        public static final int start_help1=0x7f0800bc;
        public static final int start_help11=0x7f0800bb;
        public static final int start_help2=0x7f0800be;
        public static final int start_help22=0x7f0800bd;
        public static final int start_help3=0x7f0800bf;
        public static final int start_help4=0x7f0800c0;
        public static final int start_help5=0x7f0800c1;
        public static final int start_help6=0x7f0800c2;
        public static final int stat_age=0x7f080037;
        public static final int stat_care=0x7f080040;
        public static final int stat_discipline=0x7f08003d;
        public static final int stat_energy=0x7f080034;
        public static final int stat_evopt=0x7f080039;
        public static final int stat_happy=0x7f08003e;
        public static final int stat_health=0x7f080036;
        public static final int stat_hunger=0x7f08003c;
        public static final int stat_mood=0x7f08003b;
        public static final int stat_power=0x7f080035;
        public static final int stat_smarts=0x7f08003f;
        public static final int stat_weight=0x7f080038;
        public static final int stat_wins=0x7f08003a;
        public static final int state_loading=0x7f08004e;
        public static final int store_picture_message=0x7f080001;
        public static final int store_picture_title=0x7f080000;
        public static final int theme_category=0x7f0800c4;
        public static final int theme_preview=0x7f0800c3;
        public static final int title_connected_to=0x7f0800a5;
        public static final int title_connecting=0x7f0800a4;
        public static final int title_evolution_tree=0x7f080055;
        public static final int title_how_to_bt_battle=0x7f080056;
        public static final int title_how_to_start=0x7f080054;
        public static final int title_not_connected=0x7f0800a6;
        public static final int title_other_devices=0x7f0800ac;
        public static final int title_paired_devices=0x7f0800ab;
        public static final int title_pet_battle=0x7f080052;
        public static final int title_pet_store=0x7f080053;
        public static final int toast_battle_reject=0x7f0800b4;
        public static final int toast_store=0x7f08005d;
        public static final int toast_wait_to_hatch=0x7f08005e;
        public static final int version=0x7f08009c;
        public static final int waiting=0x7f0800b2;
        public static final int wallet_buy_button_place_holder=0x7f080022;
    }
    public static final class style {
        public static final int AppTheme=0x7f070005;
        public static final int AppThemeLight=0x7f070006;
        public static final int ListSeparator=0x7f070007;
        public static final int PreferencesTheme=0x7f070008;
        public static final int Theme_IAPTheme=0x7f070000;
        public static final int WalletFragmentDefaultButtonTextAppearance=0x7f070003;
        public static final int WalletFragmentDefaultDetailsHeaderTextAppearance=0x7f070002;
        public static final int WalletFragmentDefaultDetailsTextAppearance=0x7f070001;
        public static final int WalletFragmentDefaultStyle=0x7f070004;
    }
    public static final class raw {
        public static final int changelog=0x7f060002;
        public static final int happy=0x7f060003;
        public static final int button_ok=0x7f060001;
        public static final int button_nok=0x7f060000;
        public static final int smb_1_up=0x7f060004;
        public static final int smb_breakblock=0x7f060005;
        public static final int smb_bump=0x7f060006;
        public static final int smb_coin=0x7f060007;
        public static final int smb_powerup=0x7f060008;
        public static final int smb_powerup_appears=0x7f060009;
    }

}
