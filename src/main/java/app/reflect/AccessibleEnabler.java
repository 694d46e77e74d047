/*
 * Makes a reflected member accessible by calling setAccessible(true) on it.
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;

final class AccessibleEnabler extends AccessibleHelper {
	@Override
	public void makeAccessible(AccessibleObject ao) {
		ao.setAccessible(true);
	}
}
