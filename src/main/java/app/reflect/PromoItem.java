package app.reflect;

import java.lang.reflect.AccessibleObject;

/** The AccessibleHelper of newer platforms (SDK 9 and up): opens the member for reflective access. */
final class PromoItem extends AccessibleHelper {
	@Override
	public void makeAccessible(AccessibleObject ao) {
		ao.setAccessible(true);
	}
}
