/*
 * Forces the window's decor view to a right-to-left layout on API 17 and above; on older versions
 * it does nothing.
 */
package ir.prirador.mohajerenglish;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class WindowHelper {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void enableRtlLayout(Window window) {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

}
