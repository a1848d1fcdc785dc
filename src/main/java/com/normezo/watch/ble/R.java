package com.normezo.watch.ble;

public final class R {
    public static final class attr {
    }
    public static final class string {
        public static final int appid_appstore=0x7f020020;
        public static final int appid_bridge=0x7f020015;
        public static final int appid_calculator=0x7f020008;
        public static final int appid_camera=0x7f020005;
        public static final int appid_compass=0x7f02000f;
        public static final int appid_contacts=0x7f020004;
        public static final int appid_facetime=0x7f020003;
        public static final int appid_fmf1=0x7f02000a;
        public static final int appid_fmip1=0x7f02000b;
        public static final int appid_gamecenter=0x7f02001d;
        public static final int appid_health=0x7f020014;
        public static final int appid_ibooks=0x7f020018;
        public static final int appid_itunesu=0x7f020017;
        public static final int appid_maps=0x7f020007;
        public static final int appid_messages=0x7f020000;
        public static final int appid_mobilecal=0x7f02001f;
        public static final int appid_mobilemail=0x7f020021;
        public static final int appid_mobilenotes=0x7f020010;
        public static final int appid_mobilestore=0x7f020016;
        public static final int appid_mobiletimer=0x7f02000e;
        public static final int appid_music=0x7f020011;
        public static final int appid_news=0x7f02001c;
        public static final int appid_passbook=0x7f02001e;
        public static final int appid_photos=0x7f020009;
        public static final int appid_preferences=0x7f02000c;
        public static final int appid_qq=0x7f020002;
        public static final int appid_reminders=0x7f02001b;
        public static final int appid_safari=0x7f020012;
        public static final int appid_stocks=0x7f020019;
        public static final int appid_tips=0x7f02000d;
        public static final int appid_videos=0x7f020006;
        public static final int appid_voicememos=0x7f020013;
        public static final int appid_weather=0x7f02001a;
        public static final int appid_wechat=0x7f020001;
        public static final int lvmi_notification_prefix=0x7f020022;
    }
}
