/*
 * Shows the grammar HTML stored in the database in a full-screen WebView with the action bar
 * hidden. The helper is closed as soon as the string has been read.
 */
package ir.prirador.mohajerenglish;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class GrammerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammer);
        getSupportActionBar().hide();

        DatabaseHelper databaseHelper = new DatabaseHelper(this);

        WebView grammerWeb = (WebView) findViewById(R.id.webView_grammers);
        grammerWeb.setBackgroundColor(Color.TRANSPARENT);
        // The HTML is read as UTF-8 with no base URL. The helper can be closed right after this
        // call because getGrammers has already returned the content as a String.
        grammerWeb.loadDataWithBaseURL(null, databaseHelper.getGrammers(), "text/html; charset=utf-8", "utf-8", null);
        databaseHelper.close();

        WebSettings grammerSettings = grammerWeb.getSettings();
        grammerSettings.setStandardFontFamily("Iranian Sans");
        grammerSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }


}
