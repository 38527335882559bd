package kr.co.alsalin.bsg;

public final class R {
  private R() {}

  public static final class animator {
    private animator() {}

    public static final int fade_in = 0x7f010000;
    public static final int fade_out = 0x7f010001;
  }

  public static final class array {
    private array() {}

    public static final int account_pay_sdks = 0x7f020000;
    public static final int account_sdks = 0x7f020001;
    public static final int achievement_ids = 0x7f020002;
    public static final int crash_report_sdks = 0x7f020003;
    public static final int forum_sdks = 0x7f020004;
    public static final int item_ids = 0x7f020005;
    public static final int item_names = 0x7f020006;
    public static final int leaderboard_ids = 0x7f020007;
    public static final int pay_sdks = 0x7f020008;
    public static final int push_sdks = 0x7f020009;
    public static final int record_sdks = 0x7f02000a;
    public static final int region_id = 0x7f02000b;
    public static final int region_name = 0x7f02000c;

    /**
       服务sdk
     */
    public static final int service_sdk = 0x7f02000d;
  }

  public static final class drawable {
    private drawable() {}

    public static final int baitian01 = 0x7f030000;
    public static final int games_achievements_green = 0x7f030001;
    public static final int games_controller = 0x7f030002;
    public static final int games_controller_grey = 0x7f030003;
    public static final int games_leaderboards_green = 0x7f030004;
    public static final int skip_btn_bg = 0x7f030005;
    public static final int splash_bg = 0x7f030006;
  }

  public static final class id {
    private id() {}

    public static final int button_layout = 0x7f040000;
    public static final int checkBox = 0x7f040001;
    public static final int confirm_btn = 0x7f040002;
    public static final int ok_btn = 0x7f040003;
    public static final int openid_text = 0x7f040004;
    public static final int progressBartest = 0x7f040005;
    public static final int region_listview = 0x7f040006;
    public static final int select_region_btn = 0x7f040007;
    public static final int surface_view = 0x7f040008;
    public static final int title = 0x7f040009;
    public static final int webview = 0x7f04000a;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_flash = 0x7f050000;
    public static final int activity_flash_en = 0x7f050001;
    public static final int activity_select_region = 0x7f050002;
    public static final int activity_super_account_login = 0x7f050003;
    public static final int webpage_layout = 0x7f050004;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int icon = 0x7f060000;
    public static final int notification = 0x7f060001;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f070000;

    /**
      给bugly申请的id
     */
    public static final int bugly_appid = 0x7f070001;

    /**
      信鸽access id
     */
    public static final int xg_access_id = 0x7f070002;

    /**
      信鸽access key
     */
    public static final int xg_access_key = 0x7f070003;
  }
}
