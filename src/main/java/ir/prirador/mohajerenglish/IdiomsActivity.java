/*
 * Follows the grammar screen's steps for the idioms table. It reads one HTML string through
 * DatabaseHelper and shows it in a transparent WebView with the action bar hidden. It then sets
 * the font family and the single-column layout.
 */
package ir.prirador.mohajerenglish;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class IdiomsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idioms);
        getSupportActionBar().hide();

        DatabaseHelper databaseHelper = new DatabaseHelper(this);

        WebView idiomWeb= (WebView) findViewById(R.id.webView_idioms);
        idiomWeb.setBackgroundColor(Color.TRANSPARENT);
        idiomWeb.loadDataWithBaseURL(null, databaseHelper.getIdioms(),"text/html; charset=utf-8","utf-8",null);
        // Closing here is possible because getIdioms has already copied the content into a String.
        databaseHelper.close();

        WebSettings idiomSettings = idiomWeb.getSettings();
        idiomSettings.setStandardFontFamily("Iranian Sans");
        idiomSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

}
