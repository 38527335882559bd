package com.alsalin.buglysdk;

public final class R {
	private R() {}

	public static final class array {
		private array() {}

		public static final int account_pay_sdks=0x7f020000;
		public static final int account_sdks=0x7f020001;
		public static final int achievement_ids=0x7f020002;
		public static final int crash_report_sdks=0x7f020003;
		public static final int forum_sdks=0x7f020004;
		public static final int item_ids=0x7f020005;
		public static final int item_names=0x7f020006;
		public static final int leaderboard_ids=0x7f020007;
		public static final int pay_sdks=0x7f020008;
		public static final int push_sdks=0x7f020009;
		public static final int record_sdks=0x7f02000a;
		public static final int service_sdk=0x7f02000d;
	}

	public static final class string {
		private string() {}

		public static final int app_name = 0x7f070000;

	}
}
