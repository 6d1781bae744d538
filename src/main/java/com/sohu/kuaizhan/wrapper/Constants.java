/*
 * Shared string constants: icon glyphs for the drawer and menu, Intent extra keys passed between
 * screens, and SharedPreferences keys. It also defines a one-day duration used for time
 * comparisons.
 */
package com.sohu.kuaizhan.wrapper;

public class Constants {

    public static final String DRAWER_ICON = "\ue802";
    public static final String MENU_ICON_ADD = "\ue902";
    public static final String MENU_ICON_BACK = "\ue66f";
    public static final String MENU_ICON_MORE = "\ue64f";

    public static String SITE_ID = "site_id";
    public static String EXTRA_AD_URL = "extra_ad_url";
    public static final String EXTRA_URL_ARRAY = "extra_url_array";
    public static final String EXTRA_START_INDEX = "extra_start_index";
    public static final String EXTRA_VIDEO_PATH = "extra_video_path";
    public static final String EXTRA_AUDIO_PATH = "extra_audio_path";

    /**
     * Keys for values kept in SharedPreferences, such as first-launch and previous-version markers
     * and the time of the last statistics upload.
     */
    public static final String KEY_FIRST_IN = "first_in";
    public static final String KEY_PRE_VERSION = "pre_version";
    public static final String KEY_COOKIE_PV = "cookie_pv";
    public static final String KEY_LAST_TIME_STATISTICS = "last_time_statistics";

    public static final long ONE_DAY = 86400000L;  //一天(毫秒)
}
