package com.normezo.watch.ble;

public final class R {

    public static final class string {
        public final static int appid_appstore = 0x7f020020;
        public final static int appid_bridge = 0x7f020015;
        public final static int appid_calculator = 0x7f020008;
        public final static int appid_camera = 0x7f020005;
        public final static int appid_compass = 0x7f02000f;
        public final static int appid_contacts = 0x7f020004;
        public final static int appid_facetime = 0x7f020003;
        public final static int appid_fmf1 = 0x7f02000a;
        public final static int appid_fmip1 = 0x7f02000b;
        public final static int appid_gamecenter = 0x7f02001d;
        public final static int appid_health = 0x7f020014;
        public final static int appid_ibooks = 0x7f020018;
        public final static int appid_itunesu = 0x7f020017;
        public final static int appid_maps = 0x7f020007;
        public final static int appid_messages = 0x7f020000;
        public final static int appid_mobilecal = 0x7f02001f;
        public final static int appid_mobilemail = 0x7f020021;
        public final static int appid_mobilenotes = 0x7f020010;
        public final static int appid_mobilestore = 0x7f020016;
        public final static int appid_mobiletimer = 0x7f02000e;
        public final static int appid_music = 0x7f020011;
        public final static int appid_news = 0x7f02001c;
        public final static int appid_passbook = 0x7f02001e;
        public final static int appid_photos = 0x7f020009;
        public final static int appid_preferences = 0x7f02000c;
        public final static int appid_qq = 0x7f020002;
        public final static int appid_reminders = 0x7f02001b;
        public final static int appid_safari = 0x7f020012;
        public final static int appid_stocks = 0x7f020019;
        public final static int appid_tips = 0x7f02000d;
        public final static int appid_videos = 0x7f020006;
        public final static int appid_voicememos = 0x7f020013;
        public final static int appid_weather = 0x7f02001a;
        public final static int appid_wechat = 0x7f020001;
    }


    public static final class attr{
    }
}
