package android.support.v4.h.a;

import android.view.accessibility.AccessibilityManager;

public final class a {
    @Deprecated
    public static boolean a(AccessibilityManager accessibilityManager) {
        // A null manager throws here; no fallback value is returned.
        return accessibilityManager.isTouchExplorationEnabled();
    }
}
