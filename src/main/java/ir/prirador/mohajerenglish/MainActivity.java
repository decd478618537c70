/*
 * Home screen of the app. It sets a right-to-left window, installs a custom action bar and gives
 * every label the bundled IRAN Sans font. It also wires four buttons, each to an explicit intent
 * that opens one section: the dialogue list, about, idioms or grammar. No state is kept; each
 * click only starts a new activity on top of this one.
 */
package ir.prirador.mohajerenglish;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The RTL direction is set before the content view is inflated, so on devices that support
        // it the layout is mirrored from the start.
        WindowHelper.enableRtlLayout(getWindow());
        setContentView(R.layout.activity_main);

        // Passing only DISPLAY_SHOW_CUSTOM clears the other display flags, so the custom view
        // takes the place of the default title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.custom_actionbar_dialogue);
        getSupportActionBar().getCustomView();
        // The action bar's custom view is part of the window, so findViewById on the activity can
        // reach its text view.
        TextView textView =(TextView) findViewById(R.id.action_bar_text);
        // The asset path must match the file under assets/fonts exactly, including the space and
        // the capitals.
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/IRAN Sans.ttf"));

        TextView aboutText = (TextView) findViewById(R.id.mainActivity_txtAbout);
        aboutText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/IRAN Sans.ttf"));

        TextView dialogueText = (TextView) findViewById(R.id.mainActivity_txtDialogue);
        dialogueText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/IRAN Sans.ttf"));

        TextView grammerText = (TextView) findViewById(R.id.mainActivity_txtGrammer);
        grammerText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/IRAN Sans.ttf"));

        TextView idiomText = (TextView) findViewById(R.id.mainActivity_txtIdioms);
        idiomText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/IRAN Sans.ttf"));

        // Each button builds an explicit intent for its target activity. Pressing back returns
        // here because nothing finishes this activity.
        Button dialogueButton=(Button)findViewById(R.id.button_dialogue_action);
        dialogueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SelectDialogueActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });


        Button aboutButton=(Button)findViewById(R.id.button_about_action);
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });

        Button idiomsButton=(Button)findViewById(R.id.button_idioms_action);
        idiomsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, IdiomsActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });

        Button grammerButton=(Button)findViewById(R.id.button_grammer_action);
        grammerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, GrammerActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
    }
}
