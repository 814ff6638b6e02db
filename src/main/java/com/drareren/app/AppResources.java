/*
 * Maps resource names to integer ids, with one nested class per resource type (string, mipmap,
 * color, xml, style, layout, drawable), so code reads ids such as AppResources.color.colorPrimary.
 * The outer class and every nested class have private constructors, so they only hold static
 * fields.
 */
package com.drareren.app;

/** Resource identifiers of the app. */
public final class AppResources {
    private AppResources() {}

    public static final class string {
        private string() {}

        /**
         * The fields are static but not final, so each use reads the current value at run time
         * rather than a constant copied in at compile time.
         */
        public static int gcm_defaultSenderId = 2131623995;
        public static int google_api_key = 2131623996;
        public static int google_app_id = 2131623997;
        public static int project_id = 2131624016;
        public static int title_activity_main = 2131624026;
        public static int package_name = 2131624015;
        public static int custom_url_scheme = 2131623991;
        public static int app_name = 2131623964;
        public static int google_crash_reporting_api_key = 2131623998;
        public static int google_storage_bucket = 2131623999;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher_foreground = 2131492865;
        public static int ic_launcher_round = 2131492866;
        public static int ic_launcher = 2131492864;
    }

    /**
     * The color ids come in two sets: generic theme colors, and smp_-prefixed colors for brand,
     * splash and ad host styling.
     */
    public static final class color {
        private color() {}

        public static int smp_brand_green = 2131034217;
        public static int colorPrimary = 2131034160;
        public static int colorPrimaryDark = 2131034161;
        public static int colorAccent = 2131034159;
        public static int ic_launcher_background = 2131034183;
        public static int smp_brand_gold = 2131034216;
        public static int smp_splash_background = 2131034218;
        public static int smp_ad_host_elevated = 2131034214;
        public static int smp_ad_muted = 2131034215;
        public static int smp_ad_host = 2131034213;
        public static int smp_ad_border_gold = 2131034212;
    }

    public static final class xml {
        private xml() {}

        public static int file_paths = 2131820545;
        public static int config = 2131820544;
    }

    /**
     * Underscores in these names stand for the dots of nested style names, as in
     * AppTheme_NoActionBar for AppTheme.NoActionBar.
     */
    public static final class style {
        private style() {}

        public static int AppTheme = 2131689477;
        public static int AppTheme_NoActionBar = 2131689478;
        public static int AppTheme_NoActionBarLaunch = 2131689479;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main = 2131427356;
    }

    /**
     * ic_launcher_background appears both here and in color; the two fields are separate ids in
     * different classes.
     */
    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 2131165305;
        public static int ic_launcher_foreground = 2131165306;
        public static int splash_icon = 2131165324;
        public static int splash = 2131165323;
        public static int ad_banner_host_bg = 2131165264;
    }

}
