package com.taltedor.searchmlist;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int bantoumingheise = 2131034147;

        public static final int bg_chengse_a = 2131034148;

        public static final int bg_chengse_b = 2131034149;

        public static final int bg_fense_a = 2131034150;

        public static final int bg_fense_b = 2131034151;

        public static final int bg_huise_a = 2131034152;

        public static final int bg_huise_b = 2131034153;

        public static final int bg_huise_ff = 2131034154;

        public static final int bg_lanse_a = 2131034155;

        public static final int bg_lanse_b = 2131034156;

        public static final int bg_lvse_a = 2131034157;

        public static final int bg_lvse_b = 2131034158;

        public static final int content_text_readed = 2131034189;

        public static final int heise = 2131034233;

        public static final int huise = 2131034243;

        public static final int mlcamber = 2131034304;

        public static final int mlcblue = 2131034305;

        public static final int mlcbluegrey = 2131034306;

        public static final int mlcbrown = 2131034307;

        public static final int mlcchengse = 2131034308;

        public static final int mlccyan = 2131034309;

        public static final int mlcdeeppurple = 2131034310;

        public static final int mlcfenhongse = 2131034311;

        public static final int mlcgreen = 2131034312;

        public static final int mlcgrey = 2131034313;

        public static final int mlcheihui = 2131034314;

        public static final int mlchuangse = 2131034315;

        public static final int mlcindigo = 2131034316;

        public static final int mlclanse = 2131034317;

        public static final int mlclightblue = 2131034318;

        public static final int mlclightgreen = 2131034319;

        public static final int mlclime = 2131034320;

        public static final int mlclvse = 2131034321;

        public static final int mlcodeeprange = 2131034322;

        public static final int mlcorange = 2131034323;

        public static final int mlcpink = 2131034324;

        public static final int mlcpurple = 2131034325;

        public static final int mlcqingse = 2131034326;

        public static final int mlcred = 2131034327;

        public static final int mlcred2 = 2131034328;

        public static final int mlcteal = 2131034329;

        public static final int mlcyellow = 2131034330;

        public static final int sousoubg = 2131034405;

        public static final int top_search_bg_nt = 2131034435;

        public static final int transparent = 2131034444;
    }

    public static final class drawable {
        private drawable() {}

        public static final int bg_shadow_set_bottom = 2131165283;

        public static final int search_baground_shap = 2131165353;

        public static final int search_title_baground_shap = 2131165354;

        public static final int search_title_baground_shap2 = 2131165355;

        public static final int sousuo_back_or_search_button_shap = 2131165364;

        public static final int sousuo_bg_gray_1 = 2131165365;

        public static final int sousuo_bg_gray_2 = 2131165366;

        public static final int sousuo_bg_gray_3 = 2131165367;

        public static final int sousuo_bg_gray_4 = 2131165368;

        public static final int sousuo_bg_gray_5 = 2131165369;

        public static final int sousuo_bg_gray_state_pressed_shap = 2131165370;

        public static final int sousuo_bg_level = 2131165371;

        public static final int sousuo_clearolddata_shap = 2131165372;
    }

    public static final class id {
        private id() {}

        public static final int buttonback;

        public static final int et_searchtext_search;

        public static final int gridviewolddata;

        public static final int ib_searchtext_delete;

        public static final int id_flowlayouthot;

        public static final int relativeLayout = 2131230955;

        public static final int scrollView = 2131230969;

        public static final int shadowview = 2131230983;

        public static final int text;

        public static final int tvclearolddata;

        static {
            buttonback = 2131230778;
            et_searchtext_search = 2131230819;
            gridviewolddata = 2131230848;
            ib_searchtext_delete = 2131230857;
            id_flowlayouthot = 2131230860;
            text = 2131231019;
            tvclearolddata = 2131231070;
        }
    }

    public static final class layout {
        private layout() {}

        public static final int msearch_top = 2131427399;

        public static final int msearchlayout;

        public static final int search_olddata_item;

        public static final int shadow_set_layout = 2131427423;

        public static final int suosou_item;

        static {
            msearchlayout = 2131427400;
            search_olddata_item = 2131427414;
            suosou_item = 2131427424;
        }
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int explore_search_close = 2131492885;

        public static final int explore_search_close_nt = 2131492886;

        public static final int explore_search_icon = 2131492887;

        public static final int explore_search_icon_nt = 2131492888;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131558457;

        public static final int search_all = 2131558534;

        public static final int search_cancel;

        public static final int search_clear = 2131558536;

        public static final int search_hint = 2131558537;

        public static final int search_lately = 2131558538;

        public static final int search_verify;

        static {
            search_cancel = 2131558535;
            search_verify = 2131558540;
        }
    }
}
