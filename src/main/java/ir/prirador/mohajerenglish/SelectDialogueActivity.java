/*
 * Lists every dialogue from the database in a grid and filters it by Persian title as the user
 * types in the action bar search box. The dialogues are loaded once in onCreate into
 * DialogueGridAdapter, which keeps both the full list and the list currently shown. Each change to
 * the search text goes to the adapter's filter, and its result replaces the shown list and
 * refreshes the grid. Tapping a cell sends that dialogue's number, titles and texts as intent
 * extras to ShowDialogueActivity.
 */
package ir.prirador.mohajerenglish;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class SelectDialogueActivity extends AppCompatActivity {

    private GridView dialogueGrid;
    private DialogueGridAdapter dialogueAdapter;
    private DatabaseHelper databaseHelper;
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.enableRtlLayout(getWindow());
        setContentView(R.layout.activity_select_dialogue);

        // The helper uses the application context. The dialogues are copied into memory and the
        // database is closed before the grid gets its adapter.
        databaseHelper = new DatabaseHelper(getApplicationContext());

        dialogueGrid = (GridView) findViewById(R.id.gridViewSelect);
        dialogueAdapter = new DialogueGridAdapter(databaseHelper.getDialogues());
        databaseHelper.close();

        dialogueGrid.setAdapter(dialogueAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        this.searchView = (SearchView) searchItem.getActionView();
        // The hint is a Persian string. search_src_text is the SearchView's inner text field; it
        // is looked up by id so it can get the same font as the rest of the screen.
        searchView.setQueryHint("جستجو در عناوین");
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/IRAN Sans.ttf"));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling, since
                // filtering already happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Every keystroke starts a new filter request. Filter cancels earlier requests
                // that have not started yet.
                dialogueAdapter.getFilter().filter(query);
                return false;
            }
        });

        return true;
    }



    /**
     * Both lists start as the same object. allDialogues is never changed here, while
     * shownDialogues is replaced by each filter result. getCount, getItem, getItemId and getView
     * all index the shown list.
     */
    class DialogueGridAdapter extends BaseAdapter implements Filterable{

        private ArrayList<Dialogue> allDialogues;
        private ArrayList<Dialogue> shownDialogues;
        private DialogueFilter dialogueFilter=new DialogueFilter();

        public DialogueGridAdapter(ArrayList<Dialogue> dialogues){
            this.allDialogues = dialogues;
            shownDialogues = dialogues;
        }

        @Override
        public int getCount() {
            return shownDialogues.size();
        }

        @Override
        public Object getItem(int position) {
            return shownDialogues.get(position);
        }

        @Override
        public long getItemId(int position) {
            // indexOf compares by reference because Dialogue does not override equals. The result
            // is therefore the position itself unless the same object appears twice in the list.
            return shownDialogues.indexOf(getItem(position));
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = SelectDialogueActivity.this.getLayoutInflater();
            View gridItem = layoutInflater.inflate(R.layout.grid_item_dialogue, null, true);
            ImageView imageView = (ImageView) gridItem.findViewById(R.id.image_dialogue_item);
            TextView titleENText = (TextView) gridItem.findViewById(R.id.textView_dialogueTitleEN_item);
            TextView titleFAText = (TextView) gridItem.findViewById(R.id.textView_dialogueTitleFA_item);
            titleFAText.setTypeface(Typeface.createFromAsset(SelectDialogueActivity.this.getAssets(), "fonts/IRAN Sans.ttf"));

            titleENText.setText(shownDialogues.get(position).titleEN);
            titleFAText.setText(shownDialogues.get(position).titleFA);

            // The listener reads shownDialogues when the cell is tapped, not when it is built. The
            // extra keys must match the ones ShowDialogueActivity reads.
            gridItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent=new Intent(SelectDialogueActivity.this,ShowDialogueActivity.class);
                    intent.putExtra("DialogueNumber",shownDialogues.get(position).dialogueNumber);
                    intent.putExtra("TextEN",shownDialogues.get(position).textEN);
                    intent.putExtra("TextFA",shownDialogues.get(position).textFA);
                    intent.putExtra("TitleEN",shownDialogues.get(position).titleEN);
                    intent.putExtra("TitleFA",shownDialogues.get(position).titleFA);

                    SelectDialogueActivity.this.startActivity(intent);
                }
            });

            // The picture is looked up by name: dialogue number 7 gives the drawable "d7".
            // getIdentifier returns 0 when no such drawable exists.
            String imageId = "d" + String.valueOf(shownDialogues.get(position).dialogueNumber);
            int id = getResources().getIdentifier(imageId, "drawable", getPackageName());
            imageView.setImageResource(id);


            return gridItem;
        }

        @Override
        public Filter getFilter() {
            return dialogueFilter;
        }

        private class DialogueFilter extends Filter{
            /**
             * Runs on Filter's worker thread. It only reads allDialogues and builds a new list,
             * and leaves the change to shownDialogues to publishResults on the UI thread.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults=new FilterResults();
                //nothing in search box
                if(constraint.length()==0){
                    filterResults.values=allDialogues;
                    filterResults.count=allDialogues.size();
                    return filterResults;
                }

                String filterString = constraint.toString();
                ArrayList<Dialogue> filteredDialogues=new ArrayList<Dialogue>();
                for (int i = 0; i < allDialogues.size(); i++) {

                    Dialogue dialogue=allDialogues.get(i);

                    try {
                        // The match is a plain, case-sensitive substring test on the Persian title
                        // only; English titles are not searched. A dialogue whose test throws,
                        // such as one with a null titleFA, is skipped and the filter goes on.
                        if (dialogue.titleFA.contains(filterString)) {
                            filteredDialogues.add(dialogue);
                        }
                    } catch (Exception ex) {
                    }
                }
                filterResults.values=filteredDialogues;
                filterResults.count = filteredDialogues.size();

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // For an empty query the result is allDialogues itself, so the full list is shown
                // again.
                shownDialogues=(ArrayList<Dialogue>)results.values;
                notifyDataSetChanged();
            }
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

        }
    }
}
