/*
 * Drives the dialogue screens under Robolectric along the path a user takes: the main menu intent
 * opens the grid, a tapped cell's intent opens the dialogue screen, and the result of that
 * screen's voice check decides whether a speech engine is created. Each helper builds its stage
 * from the previous stage's intent, so the tests check the extras the app really passes. Views
 * come straight from adapters, and the main looper is idled by hand wherever work is posted to it.
 */
package ir.prirador.mohajerenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDebug;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The dialogue grid, its search, the dialogue screen and its speak icons, reached from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class DialoguesTest {

    /**
     * setup() takes the grid through create, start and resume, so its adapter is already filled
     * when this returns.
     */
    private static SelectDialogueActivity openGrid() {
        Intent intent = MainActivityTest.openFromMainMenu(R.id.button_dialogue_action);
        return Robolectric.buildActivity(SelectDialogueActivity.class, intent).setup().get();
    }

    /**
     * Asks the adapter for a fresh view at the position, with no recycled view. The view is never
     * added to the grid, so a click on it reaches only listeners set on the view itself.
     */
    private static View cell(SelectDialogueActivity grid, int position) {
        GridView view = (GridView) grid.findViewById(R.id.gridViewSelect);
        return view.getAdapter().getView(position, null, view);
    }

    /** Opens dialogue 2 (the second row) from the grid, as a tap on its cell does. */
    private static ActivityController<ShowDialogueActivity> openDialogueTwo() {
        SelectDialogueActivity grid = openGrid();
        cell(grid, 1).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        return Robolectric.buildActivity(ShowDialogueActivity.class, intent).setup();
    }

    /**
     * Answers the voice-data check that the screen starts for a result on creation. The assertion
     * fails if the next pending request is anything else, and idling the main looper runs whatever
     * the screen posts in reply.
     */
    private static void answerVoiceCheck(ShowDialogueActivity screen, int result) {
        Intent check = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        shadowOf(screen).receiveResult(check, result, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(ShowDialogueActivity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.listShowDialogue);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void gridShowsEveryDialogueAndOpensTheTappedOne() {
        SelectDialogueActivity grid = openGrid();
        // An empty list of database stats means no SQLite connection is still open once the grid
        // is set up.
        assertTrue("the grid leaves its database open", SQLiteDebug.getDatabaseInfo().dbStats.isEmpty());
        assertEquals(3, ((GridView) grid.findViewById(R.id.gridViewSelect)).getAdapter().getCount());

        View second = cell(grid, 1);
        assertEquals("At the Bakery", ((TextView) second.findViewById(R.id.textView_dialogueTitleEN_item)).getText().toString());
        assertEquals("در نانوایی", ((TextView) second.findViewById(R.id.textView_dialogueTitleFA_item)).getText().toString());
        ImageView picture = (ImageView) second.findViewById(R.id.image_dialogue_item);
        // Position 1 holds dialogue number 2, so its picture is d2.
        assertEquals(R.drawable.d2, shadowOf(picture.getDrawable()).getCreatedFromResId());

        second.performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(ShowDialogueActivity.class.getName(), intent.getComponent().getClassName());
        // The default of 0 makes a missing extra fail here rather than pass by chance.
        assertEquals(2, intent.getIntExtra("DialogueNumber", 0));
        assertEquals("At the Bakery", intent.getStringExtra("TitleEN"));
        assertEquals("در نانوایی", intent.getStringExtra("TitleFA"));
        assertTrue(intent.getStringExtra("TextEN").startsWith("Baker: Good morning"));
        assertTrue(intent.getStringExtra("TextFA").startsWith("نانوا: صبح بخیر"));
    }

    @Test
    public void searchFiltersByPersianTitleAndEmptyQueryBringsAllBack() {
        SelectDialogueActivity grid = openGrid();
        ListAdapter adapter = ((GridView) grid.findViewById(R.id.gridViewSelect)).getAdapter();
        EditText query = (EditText) grid.findViewById(R.id.search_src_text);

        query.setText("نانوایی");
        awaitCount(adapter, 1);
        assertEquals("در نانوایی",
                ((TextView) cell(grid, 0).findViewById(R.id.textView_dialogueTitleFA_item)).getText().toString());

        // An empty query must restore all three cells, not leave the last filtered result in
        // place.
        query.setText("");
        awaitCount(adapter, 3);
    }

    /** The filter works on a background thread; its result reaches the grid through the main looper. */
    private static void awaitCount(ListAdapter adapter, int expected) {
        // Runs up to 200 rounds of 10 ms, about two seconds in all. Each round sleeps and then
        // idles the main looper so that a posted filter result can land. The loop ends early once
        // the count matches, and the assertion afterwards reports the last count seen.
        for (int i = 0; i < 200 && adapter.getCount() != expected; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure rather than swallowed.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, adapter.getCount());
    }

    @Test
    public void dialogueScreenInterleavesEnglishAndPersianLines() {
        ShowDialogueActivity screen = openDialogueTwo().get();
        assertEquals("At the Bakery", ((TextView) screen.findViewById(R.id.textView_dialogueTitleEN)).getText().toString());
        assertEquals("در نانوایی", ((TextView) screen.findViewById(R.id.textView_dialogueTitleFA)).getText().toString());
        ImageView picture = (ImageView) screen.findViewById(R.id.image_dialogue);
        assertEquals(R.drawable.d2, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // Six rows hold three lines. English rows sit at even positions and each is followed by
        // its Persian line, so rows 2 and 3 are the second line in both languages.
        assertEquals(6, ((ListView) screen.findViewById(R.id.listShowDialogue)).getAdapter().getCount());

        View english = row(screen, 2);
        assertEquals("Reza: Two loaves of bread, please.",
                ((TextView) english.findViewById(R.id.textView_dialogueTitleEN_item2)).getText().toString());
        // English rows get the green background and a visible speak icon; Persian rows are white
        // and their icon is gone.
        assertEquals(0xFFABC0A0, ((ColorDrawable) english.findViewById(R.id.dialogueRow).getBackground()).getColor());
        assertEquals(View.VISIBLE, english.findViewById(R.id.image_dialogue_tts).getVisibility());

        View persian = row(screen, 3);
        assertEquals("رضا: لطفاً دو قرص نان.",
                ((TextView) persian.findViewById(R.id.textView_dialogueTitleEN_item2)).getText().toString());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) persian.findViewById(R.id.dialogueRow).getBackground()).getColor());
        assertEquals(View.GONE, persian.findViewById(R.id.image_dialogue_tts).getVisibility());
    }

    @Test
    public void speakIconSpeaksTheWholeTextAfterTheFirstColonInUsEnglish() {
        ActivityController<ShowDialogueActivity> controller = openDialogueTwo();
        ShowDialogueActivity screen = controller.get();
        // This is registered before the engine initialises, so the screen's request for US English
        // is reported as available.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        answerVoiceCheck(screen, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The device's engine reports that it is ready.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.US, engine.getCurrentLanguage());

        row(screen, 4).findViewById(R.id.image_dialogue_tts).performClick();
        // Row 4 is the third English line. Everything up to and including its first colon is
        // dropped, so the leading space stays and the colon in 8:30 is kept.
        assertEquals(" Here you are. We close at 8:30 tonight.", engine.getLastSpokenText());
        // QUEUE_ADD puts the line after any speech already queued instead of cutting that speech
        // off.
        assertEquals(TextToSpeech.QUEUE_ADD, engine.getQueueMode());

        // Destroying the screen must shut the engine down.
        controller.destroy();
        assertTrue(engine.isShutdown());
    }

    @Test
    public void failedVoiceCheckSendsTheUserToInstallVoiceData() {
        ShowDialogueActivity screen = openDialogueTwo().get();
        answerVoiceCheck(screen, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);

        // A failed check sends the user to the install action, and tapping a speak icon afterwards
        // creates no engine.
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(screen).getNextStartedActivity().getAction());
        row(screen, 0).findViewById(R.id.image_dialogue_tts).performClick();
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }
}
