/*
 * Checks the launcher screen's layout direction, custom title and menu labels, that each menu
 * button starts its screen, and that the compat touch-exploration query follows the accessibility
 * manager. openFromMainMenu is also the entry point the other test classes use to get real menu
 * intents.
 */
package ir.prirador.mohajerenglish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.accessibility.AccessibilityManagerCompat;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the launcher screen as the app starts, taps a button and returns the intent it sent. */
    static Intent openFromMainMenu(int buttonId) {
        // A new MainActivity is built on every call, so the returned intent comes from this tap
        // alone.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(buttonId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void mainMenuIsRightToLeftWithCustomBarAndOpensEachScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.LAYOUT_DIRECTION_RTL, main.getWindow().getDecorView().getLayoutDirection());
        TextView title = (TextView) main.findViewById(R.id.action_bar_text);
        assertEquals(main.getString(R.string.action_bar_title), title.getText().toString());
        assertEquals(main.getString(R.string.menu_dialogue),
                ((TextView) main.findViewById(R.id.mainActivity_txtDialogue)).getText().toString());

        // The two arrays are parallel: the button at index i must start the screen at the same
        // index.
        int[] buttons = {R.id.button_dialogue_action, R.id.button_about_action,
                R.id.button_idioms_action, R.id.button_grammer_action};
        Class<?>[] screens = {SelectDialogueActivity.class, AboutActivity.class,
                IdiomsActivity.class, GrammerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // intent from its own click.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void touchExplorationQueryFollowsTheManager() {
        AccessibilityManager manager = (AccessibilityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.ACCESSIBILITY_SERVICE);

        // The compat helper must report true and then false, following each change made on the
        // shadowed manager.
        shadowOf(manager).setTouchExplorationEnabled(true);
        assertEquals(true, AccessibilityManagerCompat.isTouchExplorationEnabled(manager));
        shadowOf(manager).setTouchExplorationEnabled(false);
        assertEquals(false, AccessibilityManagerCompat.isTouchExplorationEnabled(manager));
    }
}
