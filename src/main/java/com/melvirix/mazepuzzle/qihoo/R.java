package com.melvirix.mazepuzzle.qihoo;

public final class R {
  public static final class attr {
    public static final int adSize = 0x7f010000;
    public static final int adSizes = 0x7f010001;
    public static final int adUnitId = 0x7f010002;
    public static final int buttonSize = 0x7f010006;
    public static final int colorScheme = 0x7f010007;
    public static final int circleCrop = 0x7f010005;
    public static final int imageAspectRatio = 0x7f010004;
    public static final int imageAspectRatioAdjust = 0x7f010003;
    public static final int scopeUris = 0x7f010008;
  }
  public static final class color {
    public static final int common_google_signin_btn_text_dark = 0x7f070008;
    public static final int common_google_signin_btn_text_dark_default = 0x7f070000;
    public static final int common_google_signin_btn_text_dark_disabled = 0x7f070001;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f070002;
    public static final int common_google_signin_btn_text_dark_pressed = 0x7f070003;
    public static final int common_google_signin_btn_text_light = 0x7f070009;
    public static final int common_google_signin_btn_text_light_default = 0x7f070004;
    public static final int common_google_signin_btn_text_light_disabled = 0x7f070005;
    public static final int common_google_signin_btn_text_light_focused = 0x7f070006;
    public static final int common_google_signin_btn_text_light_pressed = 0x7f070007;
    public static final int common_google_signin_btn_tint = 0x7f07000a;
  }
  public static final class drawable {
    public static final int common_full_open_on_phone = 0x7f020000;
    public static final int common_google_signin_btn_icon_dark = 0x7f020001;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f020002;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f020003;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f020004;
    public static final int common_google_signin_btn_icon_disabled = 0x7f020005;
    public static final int common_google_signin_btn_icon_light = 0x7f020006;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f020007;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f020008;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f020009;
    public static final int common_google_signin_btn_text_dark = 0x7f02000a;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f02000b;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f02000c;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f02000d;
    public static final int common_google_signin_btn_text_disabled = 0x7f02000e;
    public static final int common_google_signin_btn_text_light = 0x7f02000f;
    public static final int common_google_signin_btn_text_light_focused = 0x7f020010;
    public static final int common_google_signin_btn_text_light_normal = 0x7f020011;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f020012;
    public static final int googleg_disabled_color_18 = 0x7f020013;
    public static final int googleg_standard_color_18 = 0x7f020014;
    public static final int ic_plusone_medium_off_client = 0x7f020015;
    public static final int ic_plusone_small_off_client = 0x7f020016;
    public static final int ic_plusone_standard_off_client = 0x7f020017;
    public static final int ic_plusone_tall_off_client = 0x7f020018;
    public static final int qihoo360_a_bg = 0x7f020019;
    public static final int qihoo360_a_orange_icon = 0x7f02001a;
    public static final int qihoo360_a_upglide = 0x7f02001b;
  }
  public static final class id {
    public static final int FrameLayout1 = 0x7f0a000d;
    public static final int adjust_height = 0x7f0a0000;
    public static final int adjust_width = 0x7f0a0001;
    public static final int auto = 0x7f0a0006;
    public static final int dark = 0x7f0a0007;
    public static final int headup2 = 0x7f0a000c;
    public static final int headup_line = 0x7f0a000b;
    public static final int icon_only = 0x7f0a0003;
    public static final int light = 0x7f0a0008;
    public static final int none = 0x7f0a0002;
    public static final int puchBigImg = 0x7f0a000a;
    public static final int puchIconImg = 0x7f0a000f;
    public static final int pushContentTV = 0x7f0a0014;
    public static final int pushTitleTV = 0x7f0a0012;
    public static final int pushTsTv = 0x7f0a0013;
    public static final int standard = 0x7f0a0004;
    public static final int titleLayout = 0x7f0a0011;
    public static final int welfare_itemLayout = 0x7f0a0009;
    public static final int welfare_linearLayout = 0x7f0a0010;
    public static final int welfareframelayout_root = 0x7f0a000e;
    public static final int wide = 0x7f0a0005;
  }
  public static final class integer {
    public static final int google_play_services_version = 0x7f080000;
  }
  public static final class layout {
    public static final int push_sdk_big_img_headup_view = 0x7f040000;
    public static final int push_sdk_big_img_view = 0x7f040001;
    public static final int push_sdk_icon_text_headup_view = 0x7f040002;
    public static final int push_sdk_icon_text_view = 0x7f040003;
  }
  public static final class mipmap {
    public static final int ic_launcher = 0x7f030000;
  }
  public static final class string {
    public static final int ACH_1000MULTI = 0x7f06001b;
    public static final int ACH_1000STAGE = 0x7f06001c;
    public static final int ACH_100MULTI = 0x7f06001d;
    public static final int ACH_10MULTI = 0x7f06001e;
    public static final int ACH_200MINI = 0x7f06001f;
    public static final int ACH_500MINI = 0x7f060020;
    public static final int ACH_500MULTI = 0x7f060021;
    public static final int ACH_500STAGE = 0x7f060022;
    public static final int ACH_50STAGE = 0x7f060023;
    public static final int ACH_5STAGE = 0x7f060024;
    public static final int LDR_CHALLENGERANKING = 0x7f060025;
    public static final int LDR_MULTIPLAYERRANKING = 0x7f060026;
    public static final int LDR_STAGERANKING = 0x7f060027;
    public static final int accept = 0x7f060000;
    public static final int app_id = 0x7f060028;
    public static final int app_misconfigured = 0x7f060029;
    public static final int app_name = 0x7f06002a;
    public static final int common_google_play_services_enable_button = 0x7f060001;
    public static final int common_google_play_services_enable_text = 0x7f060002;
    public static final int common_google_play_services_enable_title = 0x7f060003;
    public static final int common_google_play_services_install_button = 0x7f060004;
    public static final int common_google_play_services_install_text = 0x7f060005;
    public static final int common_google_play_services_install_title = 0x7f060006;
    public static final int common_google_play_services_notification_ticker = 0x7f060007;
    public static final int common_google_play_services_unknown_issue = 0x7f060008;
    public static final int common_google_play_services_unsupported_text = 0x7f060009;
    public static final int common_google_play_services_update_button = 0x7f06000a;
    public static final int common_google_play_services_update_text = 0x7f06000b;
    public static final int common_google_play_services_update_title = 0x7f06000c;
    public static final int common_google_play_services_updating_text = 0x7f06000d;
    public static final int common_google_play_services_wear_update_text = 0x7f06000e;
    public static final int common_open_on_phone = 0x7f06000f;
    public static final int common_signin_button_text = 0x7f060010;
    public static final int common_signin_button_text_long = 0x7f060011;
    public static final int create_calendar_message = 0x7f060012;
    public static final int create_calendar_title = 0x7f060013;
    public static final int debug_menu_ad_information = 0x7f060014;
    public static final int debug_menu_creative_preview = 0x7f060015;
    public static final int debug_menu_title = 0x7f060016;
    public static final int debug_menu_troubleshooting = 0x7f060017;
    public static final int decline = 0x7f060018;
    public static final int default_web_client_id = 0x7f060034;
    public static final int facebook_app_id = 0x7f06002b;
    public static final int firebase_database_url = 0x7f060035;
    public static final int gamehelper_app_misconfigured = 0x7f06002c;
    public static final int gamehelper_license_failed = 0x7f06002d;
    public static final int gamehelper_sign_in_failed = 0x7f06002e;
    public static final int gamehelper_unknown_error = 0x7f06002f;
    public static final int gcm_defaultSenderId = 0x7f060036;
    public static final int google_api_key = 0x7f060037;
    public static final int google_app_id = 0x7f060038;
    public static final int google_crash_reporting_api_key = 0x7f060039;
    public static final int google_storage_bucket = 0x7f06003a;
    public static final int license_failed = 0x7f060030;
    public static final int share = 0x7f060031;
    public static final int sign_in_failed = 0x7f060032;
    public static final int store_picture_message = 0x7f060019;
    public static final int store_picture_title = 0x7f06001a;
    public static final int unknown_error = 0x7f060033;
  }
  public static final class style {
    public static final int Theme_IAPTheme = 0x7f090000;
  }
  public static final class styleable {
    public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };
    public static final int[] LoadingImageView = { 0x7f010003, 0x7f010004, 0x7f010005 };
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int[] SignInButton = { 0x7f010006, 0x7f010007, 0x7f010008 };
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
  }
  public static final class xml {
    public static final int qihoo_game_sdk_authenticator = 0x7f050000;
    public static final int qihoo_game_sdk_sync_adapter = 0x7f050001;
  }
}
