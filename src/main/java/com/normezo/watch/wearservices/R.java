package com.normezo.watch.wearservices;

public final class R {
	public static final class string {

		public static final int appid_contacts                  = 2130837508;
		public static final int appid_messages                  = 2130837504;
		public static final int appid_wechat                    = 2130837505;
		public static final int appid_qq                        = 2130837506;
		public static final int appid_facetime                  = 2130837507;
		public static final int appid_camera                    = 2130837509;
		public static final int appid_videos                    = 2130837510;
		public static final int appid_maps                      = 2130837511;
		public static final int appid_calculator                = 2130837512;
		public static final int appid_photos                    = 2130837513;
		public static final int appid_fmf1                      = 2130837514;
		public static final int appid_fmip1                     = 2130837515;
		public static final int appid_preferences               = 2130837516;
		public static final int appid_tips                      = 2130837517;
		public static final int appid_mobiletimer               = 2130837518;
		public static final int appid_compass                   = 2130837519;
		public static final int appid_mobilenotes               = 2130837520;
		public static final int appid_music                     = 2130837521;
		public static final int appid_safari                    = 2130837522;
		public static final int appid_voicememos                = 2130837523;
		public static final int appid_health                    = 2130837524;
		public static final int appid_bridge                    = 2130837525;
		public static final int appid_mobilestore               = 2130837526;
		public static final int appid_itunesu                   = 2130837527;
		public static final int appid_ibooks                    = 2130837528;
		public static final int appid_stocks                    = 2130837529;
		public static final int appid_weather                   = 2130837530;
		public static final int appid_reminders                 = 2130837531;
		public static final int appid_news                      = 2130837532;
		public static final int appid_gamecenter                = 2130837533;
		public static final int appid_passbook                  = 2130837534;
		public static final int appid_mobilecal                 = 2130837535;
		public static final int appid_appstore                  = 2130837536;
		public static final int appid_mobilemail                = 2130837537;
		
		public static final int lvmi_notification_prefix        = 2130837538;
	}

	public static final class attr {

	}
	
}
