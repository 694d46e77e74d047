package app.text;

/**
 * The constant strings of the host, ad, promo, billing and login code, by index: 0 POST parameter of the
 * package name; 1-3 ad commands of the backend (show, reload, ignore); 4 promo config key; 5 empty value;
 * 6 ad plugin tag; 7, 8 banner and carousel events (the ad plugin's calls: they start with its tag 6); 9 promo image cache folder; 10-16 promo JSON keys;
 * 17, 18 "true", "false"; 19, 20, 23 splash promo event and its results; 21, 22 splash intent extras (link,
 * image path); 24-34, 38 promo events; 27 promo message prefix; 35 referrer infix of store links; 36, 37 the
 * Play Store package and activity; 39 the VIEW action; 41-44 free-claim dialog; 47-49 purchase and reward
 * events; 56-58 login plugin actions (starting with its name 58) and name; 59-61 ad unit keys of the ad settings.
 */
public final class StringTable {
	public static String[] strings;

	private static final String[] TABLE = {
			"package", "show", "reload", "ignore", "promo", "", "ads", "ads_banner_visible", "ads_carousel", "/promo/",
			"descriptions", "images", "links", "packages", "enabled", "weights", "names", "true", "false", "splash_promo",
			"disabled", "url", "image", "not_found", "promo_show", "promo_show_weighted", "promo_fallback", "", "promo_dialog_text", "promo_dialog_image",
			"promo_dialog_none", "promo_exit", "promo_cancel", "promo_retry", "promo_download", "&referrer=utm_source%3D", "com.android.vending", "com.google.android.finsky.activities.MainActivity", "promo_store", "android.intent.action.VIEW",
			"", "Free", "Watch a video to get it for free?", "OK", "Cancel", "", "", "purchase_success", "reward", "rewarded",
			"", "", "", "", "", "", "facebook_login", "facebook_isLoggedIn", "facebook", "interstitial",
			"banner", "rewarded" };

	static {
		load();
	}

	/** Makes the table ready (once). */
	public static void load() {
		if (strings == null) {
			strings = TABLE.clone();
		}
	}
}
