/*
 * Reports whether the default launcher accepts pinned-shortcut requests through ShortcutManager.
 */
package com.bytedance.sdk.openadsdk.shortcut;

import android.content.pm.ShortcutManager;

public final class ShortcutPinChecker {

    public static boolean isPinShortcutSupported(ShortcutManager sm) {
        // Requires Android 8.0 (API 26) or later.
        return sm.isRequestPinShortcutSupported();
    }

}
