package com.alsalin.pptv;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int account_pay_sdks = 2130837504;
        public static final int account_sdks = 2130837505;
        public static final int achievement_ids = 2130837506;
        public static final int crash_report_sdks = 2130837507;
        public static final int forum_sdks = 2130837508;
        public static final int item_ids = 2130837509;
        public static final int item_names = 2130837510;
        public static final int leaderboard_ids = 2130837511;
        public static final int pay_sdks = 2130837512;
        public static final int push_sdks = 2130837513;
        public static final int record_sdks = 2130837514;
        public static final int service_sdk = 2130837517;

        private array() {
        }
    }

    public static final class string {
        public static final int app_name = 2131165184;

        private string() {
        }
    }
}
