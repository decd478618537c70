/*
 * Shows one dialogue passed in by intent extras: its title, its picture and a list that alternates
 * each English line with its Persian line. The user can hear English lines through TextToSpeech.
 * Speech is set up in steps: onCreate asks for the TTS data check, onActivityResult creates the
 * engine only if the voice data passes, and onInit sets US English. Until the engine is created
 * tts stays null and taps do nothing, and onDestroy stops and releases it.
 */
package ir.prirador.mohajerenglish;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class ShowDialogueActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * Stays null if the voice data check fails; speak and onDestroy both test for this.
     */
    TextToSpeech tts=null;
    private final int requestCodeTts =1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_dialogue);

        getSupportActionBar().hide();

        Intent i=new Intent();
        i.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // The check runs first, and its answer arrives later in onActivityResult under
        // requestCodeTts.
        startActivityForResult(i,requestCodeTts);

        Intent intent=getIntent();
        // If the extra is missing the number is 1, so the header would use drawable d1.
        int dialogueNumber = intent.getIntExtra("DialogueNumber", 1);
        String titleEN = intent.getStringExtra("TitleEN");
        String titleFA = intent.getStringExtra("TitleFA");

        TextView textEN=(TextView)findViewById(R.id.textView_dialogueTitleEN);
        TextView textFA=(TextView)findViewById(R.id.textView_dialogueTitleFA);
        textFA.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/IRAN Sans.ttf"));

        textEN.setText(titleEN);
        textFA.setText(titleFA);

        ImageView imageView=(ImageView)findViewById(R.id.image_dialogue);
        String imageId = "d" + String.valueOf(dialogueNumber);
        int id = getResources().getIdentifier(imageId, "drawable", getPackageName());
        imageView.setImageResource(id);


        DialogueLinesAdapter adapter=new DialogueLinesAdapter();
        ListView list=(ListView)findViewById(R.id.listShowDialogue);
        list.setAdapter(adapter);
    }

    @SuppressWarnings("deprecation")
    private void speak(String text,int state) {
        // the engine exists only after the TTS data check succeeded
        if (tts == null) {
            return;
        }
        // State 1 adds the text to the speech queue, so taps play one after another; any other
        // value flushes the queue and speaks at once. Every caller here passes 1.
        if(state==1) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null);
        }else{
            tts.speak(text,TextToSpeech.QUEUE_FLUSH,null);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==requestCodeTts){
            if(resultCode==TextToSpeech.Engine.CHECK_VOICE_DATA_PASS){
                // The activity itself is the init listener, so onInit runs once the engine is
                // ready.
                tts=new TextToSpeech(this, this);
            }else{
                // Without voice data the install screen is opened and no engine is created, so
                // speech stays off for this visit.
                Intent i=new Intent();
                i.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(i);
            }
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result;
            if (tts != null) {
                // setLanguage can report missing or unsupported data even after a successful init.
                // In that case the user is only told with a toast, and the engine is kept.
                result = tts.setLanguage(Locale.US);
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(this, "TTS language is not supported", Toast.LENGTH_LONG)
                            .show();
                }
            }
        } else {
            Toast.makeText(this, "TTS initialization failed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Calling stop before shutdown ends any queued speech before the engine's resources are
        // released.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    class DialogueLinesAdapter extends BaseAdapter{

        String[] englishLines;
        String[] persianLines;
        String[] mixedLines;

        public DialogueLinesAdapter(){
            Intent intent = getIntent();
            String textEN = intent.getStringExtra("TextEN");
            String textFA = intent.getStringExtra("TextFA");

            //lines are separated by *
            englishLines = textEN.split("\\*");
            persianLines = textFA.split("\\*");

            // The interleaved array holds twice the English line count. With two English lines it
            // becomes [en0, fa0, en1, fa1], so even positions are English and odd ones Persian.
            // The Persian text must split into at least as many lines as the English, and any
            // extra Persian lines are left out.
            int mixedLength=englishLines.length*2;
            mixedLines=new String[mixedLength];

            int enIndex=0;
            int faIndex=1;
            for (int i = 0; i<englishLines.length; i++){
                mixedLines[enIndex]=englishLines[i];
                mixedLines[faIndex]=persianLines[i];

                enIndex+=2;
                faIndex+=2;
            }

        }

        @Override
        public int getCount() {
            return mixedLines.length;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return mixedLines[position];
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater=ShowDialogueActivity.this.getLayoutInflater();

            View line=layoutInflater.inflate(R.layout.listview_item_dialogue,null,true);

            ImageView imageTts=(ImageView)line.findViewById(R.id.image_dialogue_tts);
            TextView text=(TextView)line.findViewById(R.id.textView_dialogueTitleEN_item2);
            RelativeLayout row=(RelativeLayout)line.findViewById(R.id.dialogueRow);

            text.setText(mixedLines[position]);

            // Even positions get the green background and keep the speaker icon. Odd Persian rows
            // hide the icon, so only English lines can be spoken.
            if((position%2)==0){
                //english line
                row.setBackgroundColor(Color.parseColor("#abc0a0"));

            }else{
                //persian line
                imageTts.setVisibility(View.GONE);
                row.setBackgroundColor(Color.parseColor("#FFFFFF"));

                text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/IRAN Sans.ttf"));

            }

            imageTts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the text after the first colon is spoken. For example, "A: Hi" speaks "
                    // Hi", and "A: At 8:30" speaks " At 8:30".
                    String textSpeak=mixedLines[position].split(":",2)[1];
                    speak(textSpeak,1);
                }
            });

            return line;
        }
    }
}
