/*
 * Opens the app's bundled SQLite database "mohajer.db" through SQLiteAssetHelper and hands
 * read-only content to the activities. getDialogues turns every row of the dialogues table into a
 * Dialogue object. getAbout, getIdioms and getGrammers each return the single content string of
 * their own table, which the callers show as HTML. Each caller creates a helper, calls one getter
 * and then closes it.
 */
package ir.prirador.mohajerenglish;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteAssetHelper {

    public DatabaseHelper(Context context) {
        super(context, "mohajer.db", null, 1);
        // Calling getWritableDatabase here makes SQLiteAssetHelper copy the asset database on
        // first use. The tbl_sabk table is then created only if it is absent, so later
        // constructions leave an existing table as it is.
        SQLiteDatabase db=this.getWritableDatabase();
        String query = "CREATE TABLE IF NOT EXISTS tbl_sabk(id int primary key,txt text(1024), title text(100),cat int)";
        db.execSQL(query);
    }

    public ArrayList<Dialogue> getDialogues(){
        SQLiteDatabase db=this.getWritableDatabase();
        String tableName = "dialogues";
        String[] columns = new String[]{"DialogueNumber", "TitleEN", "TitleFA", "TextEN", "TextFA"};
        // The selection, grouping and ordering arguments are all null, so every row comes back in
        // whatever order SQLite returns it.
        Cursor dataTable = db.query(tableName, columns, null, null, null, null, null);

        ArrayList<Dialogue> dialogues=new ArrayList<>();

        while (dataTable.moveToNext()){
            Dialogue dialogue=new Dialogue();

            dialogue.dialogueNumber=dataTable.getInt(dataTable.getColumnIndex("DialogueNumber"));
            dialogue.titleEN=dataTable.getString(dataTable.getColumnIndex("TitleEN"));
            dialogue.titleFA=dataTable.getString(dataTable.getColumnIndex("TitleFA"));
            dialogue.textEN=dataTable.getString(dataTable.getColumnIndex("TextEN"));
            dialogue.textFA=dataTable.getString(dataTable.getColumnIndex("TextFA"));

            dialogues.add(dialogue);
        }
        dataTable.close();
        return dialogues;
    }

    public String getAbout(){
        SQLiteDatabase db = this.getWritableDatabase();
        String tableName = "about";
        String[] columns = new String[]{"content"};
        Cursor dataTable = db.query(tableName, columns, null, null, null, null, null);

        // Only the first column of the first row is read. The table must hold at least one row,
        // because getString on an empty cursor throws. getIdioms and getGrammers have the same
        // requirement.
        dataTable.moveToFirst();

        String content = dataTable.getString(0);
        dataTable.close();
        return content;
    }

    public String getIdioms(){
        SQLiteDatabase db = this.getWritableDatabase();
        String tableName = "idioms";
        String[] columns = new String[]{"content"};
        Cursor dataTable = db.query(tableName, columns, null, null, null, null, null);

        dataTable.moveToFirst();

        String content = dataTable.getString(0);
        dataTable.close();
        return content;
    }

    public String getGrammers(){
        SQLiteDatabase db = this.getWritableDatabase();
        String tableName = "grammers";
        String[] columns = new String[]{"content"};
        Cursor dataTable = db.query(tableName, columns, null, null, null, null, null);

        dataTable.moveToFirst();

        String content = dataTable.getString(0);
        dataTable.close();
        return content;
    }
}
