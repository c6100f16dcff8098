package com.obdatix.mobile.umeng_lib;

public final class R {
    public static final class string {
        public static final int app_name = 2131951705;
        public static final int umeng_socialize_sharetodouban = 2131952786;
        public static final int umeng_socialize_sharetolinkin = 2131952787;
        public static final int umeng_socialize_sharetorenren = 2131952788;
        public static final int umeng_socialize_sharetosina = 2131952789;
        public static final int umeng_socialize_sharetotencent = 2131952790;
        public static final int umeng_socialize_sharetotwitter = 2131952791;
    }

    public static final class style {
        public static final int Theme_UMDefault = 2132017837;
        public static final int umeng_socialize_popup_dialog = 2132018253;
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131625203;
        public static final int umeng_socialize_oauth_dialog = 2131625364;
        public static final int umeng_socialize_share = 2131625365;
    }

    public static final class id {
        public static final int progress_bar_parent = 2131429866;
        public static final int root = 2131430066;
        public static final int socialize_image_view = 2131430318;
        public static final int socialize_text_view = 2131430319;
        public static final int umeng_back = 2131431616;
        public static final int umeng_del = 2131431617;
        public static final int umeng_image_edge = 2131431618;
        public static final int umeng_share_btn = 2131431619;
        public static final int umeng_share_icon = 2131431620;
        public static final int umeng_socialize_follow = 2131431621;
        public static final int umeng_socialize_follow_check = 2131431622;
        public static final int umeng_socialize_share_bottom_area = 2131431623;
        public static final int umeng_socialize_share_edittext = 2131431624;
        public static final int umeng_socialize_share_titlebar = 2131431625;
        public static final int umeng_socialize_share_word_num = 2131431626;
        public static final int umeng_socialize_titlebar = 2131431627;
        public static final int umeng_title = 2131431628;
        public static final int umeng_web_title = 2131431629;
        public static final int webView = 2131431819;
    }

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131233006;
        public static final int umeng_socialize_btn_bg = 2131233007;
        public static final int umeng_socialize_copy = 2131233008;
        public static final int umeng_socialize_copyurl = 2131233009;
        public static final int umeng_socialize_delete = 2131233010;
        public static final int umeng_socialize_edit_bg = 2131233011;
        public static final int umeng_socialize_fav = 2131233012;
        public static final int umeng_socialize_menu_default = 2131233013;
        public static final int umeng_socialize_more = 2131233014;
        public static final int umeng_socialize_qq = 2131233015;
        public static final int umeng_socialize_qzone = 2131233016;
        public static final int umeng_socialize_share_music = 2131233017;
        public static final int umeng_socialize_share_video = 2131233018;
        public static final int umeng_socialize_share_web = 2131233019;
        public static final int umeng_socialize_sina = 2131233020;
        public static final int umeng_socialize_wechat = 2131233021;
        public static final int umeng_socialize_wxcircle = 2131233022;
    }
}
