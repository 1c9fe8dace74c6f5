package com.zalvidor.waveoncloudMexico;

public final class R {
    public static final class bool {

        public static int excludeFromRecent = 2130968578;

        public static int isTablet = 2130968579;

        public static int use_activity = 2130968580;

        public static int use_provider = 2130968581;
    }

    public static final class color {
        public static int background_progress_color = 2131034145;

        public static int background_video_color = 2131034146;

        public static int black = 2131034147;

        public static int black_overlay = 2131034148;

        public static int black_translucent = 2131034149;

        public static int btn_bg = 2131034156;

        public static int btn_bg_dark = 2131034157;

        public static int high_overlay = 2131034179;

        public static int light_white = 2131034182;

        public static int line_button = 2131034183;

        public static int line_color = 2131034184;

        public static int low_gray = 2131034185;

        public static int oidc_layout_color = 2131034201;

        public static int overlay = 2131034202;

        public static int progress_color = 2131034211;

        public static int prominent_disclosure_bg_color = 2131034212;

        public static int prominent_disclosure_button_color = 2131034213;

        public static int prominent_disclosure_text_color = 2131034214;

        public static int shadow_color = 2131034221;

        public static int status_bar_color = 2131034222;

        public static int white = 2131034231;

        public static int white_transparent = 2131034232;
    }

    public static final class dimen {
        public static int Action_Toolbar_Height = 2131099648;

        public static int Default_Single_Avatar_Height = 2131099649;

        public static int Default_Single_Avatar_Width = 2131099650;

        public static int Fav_4Img_Avatar_Bottom_Left_Spacing = 2131099651;

        public static int Fav_4Img_Avatar_Bottom_Middle_Spacing = 2131099652;

        public static int Fav_4Img_Avatar_Bottom_Right_Spacing = 2131099653;

        public static int Fav_4Img_Avatar_Bottom_Spacing = 2131099654;

        public static int Fav_4Img_Avatar_Img_Height = 2131099655;

        public static int Fav_4Img_Avatar_Img_Width = 2131099656;

        public static int Fav_4Img_Avatar_Middle_Spacing = 2131099657;

        public static int Fav_4Img_Avatar_Top_Left_Spacing = 2131099658;

        public static int Fav_4Img_Avatar_Top_Middle_Spacing = 2131099659;

        public static int Fav_4Img_Avatar_Top_Right_Spacing = 2131099660;

        public static int Fav_4Img_Avatar_Top_Spacing = 2131099661;

        public static int Fav_Avatar_Img_Radii = 2131099662;

        public static int Fav_Height = 2131099663;

        public static int Fav_Single_Avatar_Bottom_Spacing = 2131099664;

        public static int Fav_Single_Avatar_Img_Height = 2131099665;

        public static int Fav_Single_Avatar_Img_Width = 2131099666;

        public static int Fav_Single_Avatar_Left_Spacing = 2131099667;

        public static int Fav_Single_Avatar_Right_Spacing = 2131099668;

        public static int Fav_Single_Avatar_Top_Spacing = 2131099669;

        public static int Tab_Height = 2131099670;

        public static int btn_cancel_height = 2131099752;

        public static int btn_cancel_img_preview_height = 2131099753;

        public static int btn_cancel_img_preview_width = 2131099754;

        public static int btn_cancel_width = 2131099755;

        public static int btn_save_height = 2131099756;

        public static int btn_save_width = 2131099757;

        public static int btn_send_img_height = 2131099758;

        public static int btn_send_img_width = 2131099759;

        public static int conv_linear_list_item_height = 2131099767;

        public static int conv_list_item_textview_height = 2131099768;

        public static int conv_relative_list_item_height = 2131099769;

        public static int frames_video_height = 2131099775;

        public static int ic_remove_height = 2131099783;

        public static int ic_remove_width = 2131099784;

        public static int image_preview_call_widget_height = 2131099785;

        public static int image_preview_call_widget_width = 2131099786;

        public static int list_item_padding = 2131099790;

        public static int list_padding = 2131099791;

        public static int max_pnp_button_Size = 2131099792;

        public static int min_pnp_button_Size = 2131099793;

        public static int photo_video_layout_height = 2131099809;

        public static int play_pause_layout_height = 2131099810;

        public static int play_pause_layout_width = 2131099811;

        public static int progress_line_height = 2131099812;

        public static int step_granularity_pnp_button = 2131099820;

        public static int video_preview_call_widget_height = 2131099833;

        public static int video_preview_call_widget_width = 2131099834;

        public static int video_record_btm_layout_height = 2131099835;

        public static int video_record_photo_text_size = 2131099836;

        public static int video_record_photo_video_padding_bottom = 2131099837;

        public static int video_record_photo_video_padding_left = 2131099838;

        public static int video_record_photo_video_padding_right = 2131099839;

        public static int video_record_photo_video_padding_top = 2131099840;

        public static int video_record_timer_bottom = 2131099841;

        public static int video_record_timer_left = 2131099842;

        public static int video_record_timer_right = 2131099843;

        public static int video_record_timer_size = 2131099844;

        public static int video_record_timer_top = 2131099845;

        public static int video_record_video_text_size = 2131099846;

        public static int vr_flip_camera_height = 2131099847;

        public static int vr_flip_camera_width = 2131099848;

        public static int vr_gradient_bottom_overlay_height = 2131099849;

        public static int vr_gradient_top_overlay_height = 2131099850;

        public static int vr_open_gallery_height = 2131099851;

        public static int vr_open_gallery_marginStart = 2131099852;

        public static int vr_open_gallery_width = 2131099853;

        public static int vr_start_record_height = 2131099854;

        public static int vr_start_record_width = 2131099855;

        public static int vr_top_overlay_height = 2131099856;
    }

    public static final class drawable {
        public static int action_bar_end_call = 2131165263;

        public static int annunciator_presence_sb_pending = 2131165264;

        public static int annunciator_self_presence_available = 2131165265;

        public static int annunciator_self_presence_dnd = 2131165266;

        public static int annunciator_self_presence_offline = 2131165267;

        public static int back_arrow = 2131165268;

        public static int bg_rounded = 2131165269;

        public static int black_square = 2131165270;

        public static int blank_image = 2131165271;

        public static int blank_image1 = 2131165272;

        public static int blank_image2 = 2131165273;

        public static int blank_image3 = 2131165274;

        public static int button_background = 2131165283;

        public static int call_cellular = 2131165284;

        public static int default_button_background = 2131165306;

        public static int flash_auto = 2131165307;

        public static int focused_button_background = 2131165308;

        public static int gradient_bottom = 2131165311;

        public static int gradient_top = 2131165312;

        public static int ic_attachment_picture_1 = 2131165313;

        public static int ic_camera_reverse = 2131165314;

        public static int ic_camera_reverse_gray = 2131165315;

        public static int ic_check = 2131165316;

        public static int ic_chooser = 2131165317;

        public static int ic_file = 2131165318;

        public static int ic_flash = 2131165319;

        public static int ic_flash_off = 2131165320;

        public static int ic_folder = 2131165321;

        public static int ic_overlay_pause = 2131165322;

        public static int ic_overlay_play = 2131165323;

        public static int ic_provider = 2131165324;

        public static int ic_ptx_attachment_file = 2131165325;

        public static int ic_ptx_attachment_image = 2131165326;

        public static int ic_ptx_attachment_location = 2131165327;

        public static int ic_ptx_attachment_video = 2131165328;

        public static int ic_ptx_attachment_voicemessage = 2131165329;

        public static int ic_record = 2131165330;

        public static int ic_record_gray = 2131165331;

        public static int ic_remove = 2131165332;

        public static int ic_stop = 2131165333;

        public static int ic_zoom_in = 2131165334;

        public static int ic_zoom_out = 2131165335;

        public static int icon_file_ppt = 2131165337;

        public static int icon_file_spreadsheet = 2131165338;

        public static int icon_file_word = 2131165339;

        public static int icon_folder_directory = 2131165340;

        public static int icon_go_back_white = 2131165341;

        public static int icon_media_file_pdf = 2131165342;

        public static int left_in_circle = 2131165343;

        public static int light_gray_square = 2131165344;

        public static int loc_bg_rounded = 2131165345;

        public static int logo = 2131165346;

        public static int map_refresh_light = 2131165347;

        public static int oidc_refresh_dark = 2131165360;

        public static int oidc_refresh_light = 2131165361;

        public static int oval_shape_overlay_background = 2131165362;

        public static int overlay_circle = 2131165363;

        public static int presence_sb_pending = 2131165364;

        public static int presence_sb_pending_vector = 2131165365;

        public static int pressed_button_background = 2131165366;

        public static int ptt_icon = 2131165367;

        public static int ptx_attachment_file_png = 2131165368;

        public static int ptx_attachment_image_png = 2131165369;

        public static int ptx_attachment_location_png = 2131165370;

        public static int ptx_attachment_video_png = 2131165371;

        public static int ptx_attachment_voice_png = 2131165372;

        public static int recording_stop = 2131165373;

        public static int rectangluar_shape_overlay_background_video = 2131165374;

        public static int rectangular_shape_overlay_background = 2131165375;

        public static int rectangular_shape_purple_background = 2131165376;

        public static int rectangular_shape_purple_background_video = 2131165377;

        public static int right_in_circle = 2131165378;

        public static int roundedbutton = 2131165379;

        public static int seekbar_ine = 2131165380;

        public static int selector_button = 2131165381;

        public static int self_presence_available = 2131165382;

        public static int self_presence_available_vector = 2131165383;

        public static int self_presence_dnd = 2131165384;

        public static int self_presence_dnd_vector = 2131165385;

        public static int self_presence_offline = 2131165386;

        public static int self_presence_offline_vector = 2131165387;

        public static int splash_screen_english = 2131165388;

        public static int vr_back_arrow = 2131165392;

        public static int vr_flash_auto = 2131165393;

        public static int vr_flash_off = 2131165394;

        public static int vr_flash_off_gray = 2131165395;

        public static int vr_flash_on = 2131165396;

        public static int vr_h_line = 2131165397;

        public static int vr_left = 2131165398;

        public static int vr_pause = 2131165399;

        public static int vr_play = 2131165400;

        public static int vr_right = 2131165401;

        public static int white_square = 2131165402;
    }

    public static final class id {
        public static int TextView01 = 2131230730;

        public static int TextView02 = 2131230731;

        public static int TextViewDate = 2131230732;

        public static int back_btn = 2131230810;

        public static int btn_cancel = 2131230823;

        public static int btn_cancel_img_preview = 2131230824;

        public static int btn_cancel_layout = 2131230825;

        public static int btn_file_picker = 2131230826;

        public static int btn_img_cancel_layout = 2131230827;

        public static int btn_img_retake_layout = 2131230828;

        public static int btn_img_select_layout = 2131230829;

        public static int btn_img_send_layout = 2131230830;

        public static int btn_proceed = 2131230831;

        public static int btn_save = 2131230832;

        public static int btn_save_layout = 2131230833;

        public static int btn_send_img = 2131230834;

        public static int btn_zoom_in = 2131230835;

        public static int btn_zoom_in_select_layout = 2131230836;

        public static int btn_zoom_out = 2131230837;

        public static int btn_zoom_out_select_layout = 2131230838;

        public static int callType = 2131230842;

        public static int content_view_dlg = 2131230862;

        public static int custom_btn_dlg = 2131230868;

        public static int custom_dialog_top = 2131230869;

        public static int custom_progressbar_view = 2131230870;

        public static int custom_range_seekbar_view = 2131230871;

        public static int displayName = 2131230886;

        public static int end_conversation = 2131230901;

        public static int error = 2131230903;

        public static int fd_Icon = 2131230906;

        public static int header_dlg = 2131230921;

        public static int image_preview_call_widget = 2131230934;

        public static int image_preview_receiver_name = 2131230935;

        public static int img_preview_layout = 2131230936;

        public static int in_progress_text = 2131230938;

        public static int iv_icon = 2131230945;

        public static int iv_image_preview = 2131230946;

        public static int iv_play_layout = 2131230947;

        public static int iv_video_pause = 2131230948;

        public static int iv_video_play = 2131230949;

        public static int layout_file_preview = 2131230953;

        public static int layout_image_preview = 2131230954;

        public static int layout_video_trimmer = 2131230955;

        public static int line_phone_infomation_Text = 2131230961;

        public static int ll_btn_layout = 2131230966;

        public static int loadingText = 2131230967;

        public static int loading_layout = 2131230968;

        public static int main_layout = 2131230969;

        public static int mandatory_tv = 2131230970;

        public static int oidc_top_layout = 2131230989;

        public static int ok = 2131230990;

        public static int openImageGalleryBtn = 2131230993;

        public static int openVideoGalleryBtn = 2131230994;

        public static int permissionLL = 2131231003;

        public static int phone_cancel_button = 2131231004;

        public static int phone_msg_Text = 2131231005;

        public static int phone_ok_button = 2131231006;

        public static int phone_perm_top = 2131231007;

        public static int photo_video_layout = 2131231008;

        public static int play_pause_layout = 2131231009;

        public static int progressBar = 2131231013;

        public static int prominence_top_payout = 2131231016;

        public static int range_bar_line = 2131231018;

        public static int refresh_btn = 2131231021;

        public static int refresh_layout = 2131231022;

        public static int refresh_layout_eng = 2131231023;

        public static int remember_text = 2131231024;

        public static int remember_user_layout = 2131231025;

        public static int rl_bottom = 2131231030;

        public static int rl_btn_layout = 2131231031;

        public static int rl_image_preview_parent_layout = 2131231032;

        public static int rl_parent_view = 2131231033;

        public static int rl_surface_view = 2131231034;

        public static int rl_time_duration_layout = 2131231035;

        public static int save = 2131231036;

        public static int second_title_ll = 2131231052;

        public static int seekbar = 2131231053;

        public static int size_layout = 2131231062;

        public static int talkerName = 2131231102;

        public static int textLayout = 2131231105;

        public static int time_line_main = 2131231109;

        public static int timeline_view = 2131231110;

        public static int titleText = 2131231113;

        public static int title_layout = 2131231114;

        public static int top_line = 2131231119;

        public static int trim_layout = 2131231123;

        public static int tv_exit = 2131231125;

        public static int tv_file_size = 2131231126;

        public static int tv_first_title = 2131231127;

        public static int tv_name = 2131231128;

        public static int tv_time_selection = 2131231129;

        public static int tv_trimmed_video_duration = 2131231130;

        public static int txt_info = 2131231131;

        public static int video_preview_call_widget = 2131231138;

        public static int video_preview_receiver_name = 2131231139;

        public static int video_record_btm_layout = 2131231140;

        public static int video_record_call_widget_layout = 2131231141;

        public static int video_record_container = 2131231142;

        public static int video_record_flash_icon = 2131231143;

        public static int video_record_options = 2131231144;

        public static int video_record_photo_text = 2131231145;

        public static int video_record_texture_view = 2131231146;

        public static int video_record_timer = 2131231147;

        public static int video_record_video_text = 2131231148;

        public static int video_view = 2131231152;

        public static int vr_back_btn = 2131231160;

        public static int vr_flip_camera_icon = 2131231161;

        public static int vr_gradient_top_overlay = 2131231162;

        public static int vr_open_gallery = 2131231163;

        public static int vr_start_record = 2131231164;

        public static int vr_top_overlay = 2131231165;

        public static int vr_zoom_controls = 2131231166;

        public static int vr_zoom_in = 2131231167;

        public static int vr_zoom_out = 2131231168;

        public static int webview_layout = 2131231169;
    }

    public static final class integer {

        public static int bt_source_ack_delay = 2131296258;

        public static int display_country_code = 2131296262;

        public static int display_number_format = 2131296263;

        public static int flag_7_2_support = 2131296264;

        public static int max_contact_name_length = 2131296266;

        public static int max_contact_number_length = 2131296267;

        public static int max_group_name_length = 2131296268;

        public static int member_name_length = 2131296269;

        public static int presence_robustness_support = 2131296270;

        public static int sd_card_storage_set = 2131296271;
    }

    public static final class layout {
        public static int activity_file_preview = 2131427357;

        public static int activity_oidc = 2131427358;

        public static int activity_permission_screen = 2131427359;

        public static int activity_video_trimmer = 2131427360;

        public static int alert_dialog = 2131427361;

        public static int call_activity = 2131427362;

        public static int crop_selector = 2131427363;

        public static int customdialog = 2131427366;

        public static int dialog_progress = 2131427367;

        public static int file = 2131427368;

        public static int file_view = 2131427369;

        public static int file_view_nontouch = 2131427370;

        public static int gallery_dialogue = 2131427371;

        public static int layout_file_preview = 2131427372;

        public static int layout_image_preview = 2131427373;

        public static int main = 2131427374;

        public static int notification = 2131427375;

        public static int phone_perm_dialogue = 2131427391;

        public static int sublcderror = 2131427396;

        public static int time_line_view = 2131427398;

        public static int video_recording_layout = 2131427399;
    }

    public static final class plurals {
        public static int str_permission = 2131492864;
    }

    public static final class raw {
        public static int alert1 = 2131558400;

        public static int alert2 = 2131558401;

        public static int alert3 = 2131558402;

        public static int alert4 = 2131558403;

        public static int config = 2131558404;

        public static int permissions = 2131558407;

        public static int wa_connected = 2131558411;

        public static int wa_disconnected = 2131558412;
    }

    public static final class string {
        public static int EMPTY_IP = 2131623936;

        public static int app_android_cbl_tag = 2131623965;

        public static int app_name = 2131623966;

        public static int app_platform_version_tag = 2131623967;

        public static int app_version = 2131623968;

        public static int aria_call_widget = 2131623969;

        public static int aria_camera_chosen_back = 2131623970;

        public static int aria_camera_chosen_front = 2131623971;

        public static int aria_cancel = 2131623972;

        public static int aria_flash_auto = 2131623973;

        public static int aria_flash_off = 2131623974;

        public static int aria_flash_on = 2131623975;

        public static int aria_gallery = 2131623976;

        public static int aria_pause_video = 2131623977;

        public static int aria_photo_capture = 2131623978;

        public static int aria_photo_notselected = 2131623979;

        public static int aria_photo_selected = 2131623980;

        public static int aria_play_video = 2131623981;

        public static int aria_send = 2131623982;

        public static int aria_stop_recording = 2131623983;

        public static int aria_video_capture = 2131623984;

        public static int aria_video_notselected = 2131623985;

        public static int aria_video_selected = 2131623986;

        public static int att_tutorial_url = 2131623987;

        public static int bell_tutorial_url = 2131623988;

        public static int choose_file = 2131623989;

        public static int customer_name = 2131624008;

        public static int empty_directory = 2131624009;

        public static int error_selecting_file = 2131624010;

        public static int framework_version = 2131624020;

        public static int hello = 2131624021;

        public static int hostname = 2131624023;

        public static int internal_storage = 2131624024;

        public static int led_profile_name = 2131624025;

        public static int led_select_profile = 2131624026;

        public static int local_ambient_activate = 2131624027;

        public static int max_ptx_text_limit_reached = 2131624028;

        public static int ptt_login_time_expired = 2131624029;

        public static int reservedIPV4EndRange = 2131624030;

        public static int reservedIPV4StartRange = 2131624031;

        public static int sd_card_storage_path = 2131624032;

        public static int storage_removed = 2131624035;

        public static int str_IPA_from = 2131624036;

        public static int str_activation_failed = 2131624037;

        public static int str_activation_success = 2131624038;

        public static int str_all_messages = 2131624039;

        public static int str_already_in_call = 2131624040;

        public static int str_app_name = 2131624041;

        public static int str_approve_permission = 2131624042;

        public static int str_att_need_touch_shw_app = 2131624043;

        public static int str_audio_permission_info = 2131624044;

        public static int str_auto = 2131624045;

        public static int str_battery_optmization_popup = 2131624046;

        public static int str_bluetooth = 2131624047;

        public static int str_bt_con_permission_info = 2131624048;

        public static int str_call_adhoc = 2131624049;

        public static int str_call_disconnected = 2131624050;

        public static int str_call_failure = 2131624051;

        public static int str_call_group = 2131624052;

        public static int str_call_private = 2131624053;

        public static int str_camera = 2131624054;

        public static int str_camera_permission_info = 2131624055;

        public static int str_camera_unavailable = 2131624056;

        public static int str_cancel = 2131624057;

        public static int str_canceled_emrg_cnt = 2131624058;

        public static int str_canceled_emrg_grp = 2131624059;

        public static int str_channel = 2131624060;

        public static int str_compression_in_progress = 2131624061;

        public static int str_connecting_talker_name = 2131624062;

        public static int str_contacts = 2131624063;

        public static int str_decalred_emrg_cont = 2131624064;

        public static int str_decalred_emrg_grp = 2131624065;

        public static int str_dis_reason_temporary_failure = 2131624066;

        public static int str_dm_download_failed = 2131624067;

        public static int str_dm_downloading = 2131624068;

        public static int str_dual_sim_notification = 2131624069;

        public static int str_emerg_alert = 2131624070;

        public static int str_emerg_canceled = 2131624071;

        public static int str_emerg_declared = 2131624072;

        public static int str_emergency = 2131624073;

        public static int str_emrg_active = 2131624074;

        public static int str_emrg_alert_from = 2131624075;

        public static int str_enable_gps_message = 2131624076;

        public static int str_enable_gps_title = 2131624077;

        public static int str_exit = 2131624078;

        public static int str_exit_app = 2131624079;

        public static int str_fav_contacts = 2131624080;

        public static int str_fav_groups = 2131624081;

        public static int str_file_received = 2131624082;

        public static int str_floor_taken_talker_name = 2131624083;

        public static int str_front_cam_unavailable = 2131624084;

        public static int str_group_video_call = 2131624085;

        public static int str_groups = 2131624086;

        public static int str_haptic_radio = 2131624087;

        public static int str_history = 2131624088;

        public static int str_idl_talker_name = 2131624089;

        public static int str_image_gallery = 2131624090;

        public static int str_information = 2131624091;

        public static int str_initializing = 2131624092;

        public static int str_invalid_number = 2131624093;

        public static int str_ipa = 2131624094;

        public static int str_kb = 2131624095;

        public static int str_led_channels_unassigned = 2131624096;

        public static int str_led_zones_unassigned = 2131624097;

        public static int str_listen_only = 2131624098;

        public static int str_loading_image = 2131624099;

        public static int str_loading_video = 2131624100;

        public static int str_location = 2131624101;

        public static int str_location_info_details = 2131624102;

        public static int str_location_less_q = 2131624103;

        public static int str_location_received = 2131624104;

        public static int str_login_view_msgs = 2131624105;

        public static int str_mandatory = 2131624106;

        public static int str_mb = 2131624107;

        public static int str_microphone = 2131624108;

        public static int str_missed_alert = 2131624109;

        public static int str_missed_call_from = 2131624110;

        public static int str_missed_video_alert = 2131624111;

        public static int str_missed_video_call_from = 2131624112;

        public static int str_new_conversation = 2131624113;

        public static int str_no = 2131624114;

        public static int str_no_assigned_channels = 2131624115;

        public static int str_no_connection = 2131624116;

        public static int str_no_contacts = 2131624117;

        public static int str_no_fav_contacts = 2131624118;

        public static int str_no_fav_groups = 2131624119;

        public static int str_no_groups = 2131624120;

        public static int str_no_grp_assigned = 2131624121;

        public static int str_no_history = 2131624122;

        public static int str_no_messages = 2131624123;

        public static int str_non_mandatory = 2131624124;

        public static int str_noti_dial_call = 2131624125;

        public static int str_noti_incoming_call = 2131624126;

        public static int str_noti_incomingcall = 2131624127;

        public static int str_noti_incomingvcall = 2131624128;

        public static int str_noti_outgoingcall = 2131624129;

        public static int str_notif_presence_busy = 2131624130;

        public static int str_nw_down_msg_oidc = 2131624131;

        public static int str_off = 2131624132;

        public static int str_oidc_err = 2131624133;

        public static int str_ok = 2131624134;

        public static int str_ok_read_phone_state = 2131624135;

        public static int str_on = 2131624136;

        public static int str_open_ptt = 2131624137;

        public static int str_permission = 2131624138;

        public static int str_permissions = 2131624139;

        public static int str_phone = 2131624140;

        public static int str_phone_locked = 2131624141;

        public static int str_photo = 2131624142;

        public static int str_photo_received = 2131624143;

        public static int str_please_wait = 2131624144;

        public static int str_post_notification = 2131624145;

        public static int str_post_notification_permission_info = 2131624146;

        public static int str_presence_available = 2131624147;

        public static int str_presence_dlg_title = 2131624148;

        public static int str_presence_offline = 2131624149;

        public static int str_privacy_policy = 2131624150;

        public static int str_privacy_policy_url = 2131624151;

        public static int str_proceed = 2131624152;

        public static int str_ptt_alert_type = 2131624153;

        public static int str_ptt_busy_msg = 2131624154;

        public static int str_ptt_call = 2131624155;

        public static int str_ptt_call_in_progress = 2131624156;

        public static int str_ptt_missed_call_type = 2131624157;

        public static int str_ptx_audio = 2131624158;

        public static int str_ptx_file = 2131624159;

        public static int str_ptx_image = 2131624160;

        public static int str_ptx_location = 2131624161;

        public static int str_ptx_multiple_msgs = 2131624162;

        public static int str_ptx_single_msg = 2131624163;

        public static int str_ptx_video = 2131624164;

        public static int str_pvt_video_call = 2131624165;

        public static int str_quick_group_name = 2131624166;

        public static int str_quick_video_group_name = 2131624167;

        public static int str_radio_on_msg = 2131624168;

        public static int str_read_phone_state_permission_info = 2131624169;

        public static int str_recived_mca = 2131624170;

        public static int str_recived_sm = 2131624171;

        public static int str_refresh = 2131624172;

        public static int str_remote_canceled_emrg_cnt = 2131624173;

        public static int str_remote_canceled_emrg_grp = 2131624174;

        public static int str_remote_declared_emrg = 2131624175;

        public static int str_retake = 2131624176;

        public static int str_root_message = 2131624177;

        public static int str_save = 2131624178;

        public static int str_send = 2131624179;

        public static int str_side_data_corrupted = 2131624180;

        public static int str_side_data_missing = 2131624181;

        public static int str_side_data_reactivate = 2131624182;

        public static int str_signing_in = 2131624183;

        public static int str_sim_swap_ditected = 2131624184;

        public static int str_sms = 2131624185;

        public static int str_sms_permission_info = 2131624186;

        public static int str_something_wrong = 2131624187;

        public static int str_speed_dial_success = 2131624188;

        public static int str_speed_dial_success_clear = 2131624189;

        public static int str_storage = 2131624190;

        public static int str_sub_lcd_end_call = 2131624191;

        public static int str_sub_lcd_phone_call = 2131624192;

        public static int str_system_alert = 2131624193;

        public static int str_system_alert_dismiss = 2131624194;

        public static int str_trimming_under_progress = 2131624195;

        public static int str_unable_to_play_during_gsm = 2131624196;

        public static int str_usr_client_direct_dial = 2131624197;

        public static int str_video = 2131624198;

        public static int str_video_call = 2131624199;

        public static int str_video_call_disconnected = 2131624200;

        public static int str_video_call_in_progress = 2131624201;

        public static int str_video_gallery = 2131624202;

        public static int str_video_missed_call_type = 2131624203;

        public static int str_video_missed_group_call_type = 2131624204;

        public static int str_video_received = 2131624205;

        public static int str_voice_msg_received = 2131624206;

        public static int str_wa_connect = 2131624207;

        public static int str_wa_disconnect = 2131624208;

        public static int str_webview_disable_message = 2131624209;

        public static int str_yes = 2131624210;

        public static int str_zone = 2131624211;

        public static int string_contacts_permission_info = 2131624212;

        public static int string_storage_permission_info = 2131624213;
    }

    public static final class style {

        public static int LocationAlertDialog = 2131689640;

        public static int PTTCustomTheme = 2131689641;

        public static int PTTCustomTheme2 = 2131689642;

        public static int ProminentDisclosureDialog = 2131689653;

        public static int Theme_App_SplashScreen = 2131689732;

        public static int Theme_AppCompat_NoActionBar = 2131689754;

        public static int fileChooserName = 2131689843;
    }

    public static final class xml {
        public static int authenticator = 2131820544;

        public static int config = 2131820545;

        public static int config_xwalk = 2131820546;

        public static int contacts = 2131820547;

        public static int file_paths = 2131820549;

        public static int locales_config = 2131820550;

        public static int mimetypes = 2131820551;

        public static int sync_contacts = 2131820552;
    }
}
