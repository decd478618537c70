/*
 * Opens each static page from the main menu and checks, through pageHtml, that its action bar is
 * hidden, that its database is closed again and that its WebView received HTML from the page's own
 * table.
 */
package ir.prirador.mohajerenglish;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDebug;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about, idioms and grammar pages, each opened from the main menu on the bundled database. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private static String pageHtml(Class<? extends AppCompatActivity> screen, int buttonId, int webViewId) {
        AppCompatActivity page = Robolectric.buildActivity(screen, MainActivityTest.openFromMainMenu(buttonId)).setup().get();
        // The page must hide its action bar, as AboutActivity does in onCreate.
        assertFalse(page.getSupportActionBar().isShowing());
        assertTrue("the page leaves its database open", SQLiteDebug.getDatabaseInfo().dbStats.isEmpty());
        WebView web = (WebView) page.findViewById(webViewId);
        // Returns the raw HTML string passed to the last loadDataWithBaseURL call, not the
        // rendered text.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void eachPageShowsItsTable() {
        // Each page is checked for one fragment of its own table's content.
        assertTrue(pageHtml(AboutActivity.class, R.id.button_about_action, R.id.webView_about)
                .startsWith("<h3>درباره برنامه</h3>"));
        assertTrue(pageHtml(IdiomsActivity.class, R.id.button_idioms_action, R.id.webView_idioms)
                .contains("<b>Break the ice</b>"));
        assertTrue(pageHtml(GrammerActivity.class, R.id.button_grammer_action, R.id.webView_grammers)
                .contains("<b>Simple past</b>"));
    }
}
