package com.fenmezo.ui;

public final class R {
    public static final class bool {

        public static int excludeFromRecent = 2130968578;
        public static int isTablet = 2130968579;
        public static int use_activity = 2130968580;
        public static int use_provider = 2130968581;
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
        public static int conv_linear_list_item_height = 2131099767;
        public static int conv_list_item_textview_height = 2131099768;
        public static int conv_relative_list_item_height = 2131099769;
        public static int list_item_padding = 2131099790;
        public static int list_padding = 2131099791;
    }

    public static final class id {

        public static int TextView01 = 2131230730;
        public static int TextView02 = 2131230731;
        public static int TextViewDate = 2131230732;
        public static int fd_Icon = 2131230906;
        public static int file_chooser_top = 2131230907;
        public static int iv_icon = 2131230945;
        public static int listView = 2131230964;
        public static int tv = 2131231124;
        public static int tv_name = 2131231128;
        public static int video_source_list_view = 2131231149;
        public static int video_source_name = 2131231150;
        public static int video_source_select = 2131231151;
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

        public static int activity_file_chooser = 2131427356;
        public static int call_activity = 2131427362;
        public static int crop_selector = 2131427363;
        public static int custom_toast = 2131427365;
        public static int file = 2131427368;
        public static int file_view = 2131427369;
        public static int file_view_nontouch = 2131427370;
        public static int main = 2131427374;
        public static int video_source_list = 2131427400;
        public static int video_source_list_item = 2131427401;
    }

    public static final class raw {

        public static int alert1 = 2131558400;
        public static int alert2 = 2131558401;
        public static int alert3 = 2131558402;
        public static int alert4 = 2131558403;
        public static int intermediateca = 2131558405;
        public static int intermediateca_dev = 2131558406;
        public static int rootca = 2131558408;
        public static int rootca_beta = 2131558409;
        public static int rootca_dev = 2131558410;
    }

    public static final class string {

        public static int EMPTY_IP = 2131623936;
        public static int app_android_cbl_tag = 2131623965;
        public static int app_name = 2131623966;
        public static int app_platform_version_tag = 2131623967;
        public static int app_version = 2131623968;
        public static int att_tutorial_url = 2131623987;
        public static int bell_tutorial_url = 2131623988;
        public static int choose_file = 2131623989;
        public static int customer_name = 2131624008;
        public static int empty_directory = 2131624009;
        public static int error_selecting_file = 2131624010;
        public static int framework_version = 2131624020;
        public static int hello = 2131624021;
        public static int hello_string = 2131624022;
        public static int hostname = 2131624023;
        public static int internal_storage = 2131624024;
        public static int reservedIPV4EndRange = 2131624030;
        public static int reservedIPV4StartRange = 2131624031;
        public static int sd_card_storage_path = 2131624032;
        public static int storage_removed = 2131624035;
    }

    public static final class style {

        public static int PTTCustomTheme = 2131689641;
        public static int PTTCustomTheme2 = 2131689642;
        public static int fileChooserName = 2131689843;
    }

    public static final class xml {

        public static int authenticator = 2131820544;
        public static int contacts = 2131820547;
        public static int device_filter = 2131820548;
        public static int file_paths = 2131820549;
        public static int mimetypes = 2131820551;
        public static int sync_contacts = 2131820552;
    }
}
