/*
 * Picks one shared implementation when the class loads: AccessibleEnabler below SDK level 9,
 * otherwise PromoItem. getInstance always returns that same object.
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;

import app.platform.AndroidVersion;

public abstract class AccessibleHelper {
	public abstract void makeAccessible(AccessibleObject ao);

	private static final AccessibleHelper INSTANCE = AndroidVersion.getSdkInt() < 9 ? new AccessibleEnabler()
			: new PromoItem();

	public static AccessibleHelper getInstance() {
		return INSTANCE;
	}
}
