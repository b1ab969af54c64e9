package com.example.h5;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int bottom_top = 0x7f010000;
        public static final int top_bottom = 0x7f010001;
    }

    public static final class color {
        private color() {}

        public static final int colorAccent = 0x7f020000;
        public static final int colorPrimary = 0x7f020001;
        public static final int colorPrimaryDark = 0x7f020002;
    }

    public static final class drawable {
        private drawable() {}

        public static final int al = 0x7f040001;
        public static final int brvah_sample_footer_loading = 0x7f040002;
        public static final int brvah_sample_footer_loading_progress = 0x7f040003;
        public static final int chognzhi = 0x7f040004;
        public static final int dengchu = 0x7f040005;
        public static final int denglu = 0x7f040006;
        public static final int ic_launcher_background = 0x7f040007;
        public static final int ic_launcher_foreground = 0x7f040008;
        public static final int jiaosexinxishangchuan = 0x7f040009;
        public static final int logo = 0x7f04002e;
        public static final int pj_image_float_logo = 0x7f04002f;
        public static final int shengcheng = 0x7f040030;
        public static final int tyr_splash_land = 0x7f040031;
        public static final int tyr_splash_port = 0x7f040032;
        public static final int xuanfuqiu = 0x7f040033;
    }

    public static final class id {
        private id() {}

        public static final int icon = 0x7f050018;
        public static final int iv1 = 0x7f05001a;
        public static final int ivLogin = 0x7f050020;
        public static final int ivLogout = 0x7f050021;
        public static final int ivPay = 0x7f050022;
        public static final int ivPush = 0x7f050023;
        public static final int ll1 = 0x7f050033;
        public static final int load_more_load_end_view = 0x7f050034;
        public static final int load_more_load_fail_view = 0x7f050035;
        public static final int load_more_loading_view = 0x7f050036;
        public static final int loading_progress = 0x7f050037;
        public static final int loading_text = 0x7f050038;
        public static final int tv1 = 0x7f050045;
        public static final int tv_prompt = 0x7f050075;
        public static final int webview = 0x7f05007a;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main = 0x7f060000;
        public static final int activity_splash = 0x7f060001;
        public static final int brvah_quick_view_load_more = 0x7f060002;
        public static final int en_floating_view = 0x7f060003;
        public static final int main_webview = 0x7f060033;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f070000;
    }
}
