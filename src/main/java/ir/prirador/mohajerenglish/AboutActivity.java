/*
 * Shows the about screen: it hides the action bar, reads HTML through DatabaseHelper, loads that
 * HTML into a transparent WebView and closes the helper straight after the read.
 */
package ir.prirador.mohajerenglish;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getSupportActionBar().hide();

        DatabaseHelper databaseHelper = new DatabaseHelper(this);

        WebView aboutWeb = (WebView) findViewById(R.id.webView_about);
        aboutWeb.setBackgroundColor(Color.TRANSPARENT);
        // The HTML comes from the about table and has no base URL for resolving relative links.
        aboutWeb.loadDataWithBaseURL(null, databaseHelper.getAbout(), "text/html; charset=utf-8", "utf-8", null);
        // The helper is closed as soon as the HTML string is in hand, so no database connection
        // outlives onCreate.
        databaseHelper.close();

        WebSettings aboutSettings = aboutWeb.getSettings();
        aboutSettings.setStandardFontFamily("Iranian Sans");
        aboutSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

}
