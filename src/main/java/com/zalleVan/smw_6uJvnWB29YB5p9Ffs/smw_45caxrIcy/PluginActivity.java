package com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import ads.revenue.AdRevenueTracker;

import app.ads2.AdController;
import app.billing.BillingScreen;
import app.facebooklogin.FacebookLoginPlugin;
import app.plugin.Plugin;
import app.support.ActivityCallbacks;
import app.support.PreferenceReader;

import com.app.framework.activity.UiHandler;

/**
 * The launcher activity: the end of the chain GameActivity -> SoundPlayer (frames and input to the engine)
 * -> ByteCodec -> UiHandler (plugin host). It names the plugins (ads, billing, Facebook login), reads the
 * options from the app's shared preferences and reports the activity's life to the ad revenue tracker.
 */
public class PluginActivity extends UiHandler {

	@Override
	public void onCreate(Bundle bundle) {
		setPageClasses(new Class<?>[] { AdController.class, BillingScreen.class, FacebookLoginPlugin.class });
		super.onCreate(bundle);
	}

	@Override
	protected PreferenceReader createPreferences() {
		final SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		return new PreferenceReader() {
			@Override
			public String getString(String name, String defaultValue) {
				return preferences.getString(name, defaultValue);
			}

			@Override
			public long getLong(String name, long defaultValue) {
				return preferences.getLong(name, defaultValue);
			}

			@Override
			public boolean getBoolean(String name, boolean defaultValue) {
				return preferences.getBoolean(name, defaultValue);
			}

			@Override
			public double getDouble(String name, double defaultValue) {
				return Double.longBitsToDouble(preferences.getLong(name, Double.doubleToLongBits(defaultValue)));
			}
		};
	}

	@Override
	protected ActivityCallbacks createCallbacks(UiHandler ui) {
		return new AdRevenueTracker(this);
	}

	public String getAppPackage() {
		return getGamePackageName();
	}

	public ActivityCallbacks getRevenueTracker() {
		return getCallbacks();
	}

	public Plugin getService(Class<?> cls) {
		return findPage(cls);
	}

	/** Runs the task on the UI thread. */
	public void post(Runnable task) {
		getHandler().post(task);
	}
}
