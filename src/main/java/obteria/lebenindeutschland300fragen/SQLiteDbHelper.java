/*
 * Ships a prebuilt SQLite file from the assets and copies it into the app's databases folder the
 * first time a helper is constructed, then serves reads and writes on its question tables. Each
 * query method opens the database through the helper and closes it again before returning.
 * isNewVersion reads the version stored in the file directly, so the caller can delete the file
 * and build a new helper that copies a fresh one. Construction needs the context from
 * ApplicationContextProvider to be available.
 */
package obteria.lebenindeutschland300fragen;

import android.content.ContentValues;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class SQLiteDbHelper extends SQLiteOpenHelper {

    /**
     * Built from the files directory's parent plus "/databases/", the folder where the helper's
     * own opens look for DB_NAME.
     */
    private static String DB_PATH = ApplicationContextProvider.getContext().getFilesDir().getParent() + "/databases/";
    private static final String DB_NAME = "myLebenAll";
    /**
     * Passed to the superclass and compared against the file's stored version in isNewVersion.
     */
    private static final int DB_VERSION = 2;


    public SQLiteDbHelper() {
        super(ApplicationContextProvider.getContext(), DB_NAME, null, DB_VERSION);

        // An IOException from opening the asset is only printed; a failed copy is rethrown as an
        // Error by createDataBase.
        try {
            createDataBase();
            openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // Opening through the helper creates the databases folder and an empty file, and
            // closing it lets copyDataBase overwrite that file.
            this.getReadableDatabase();
            this.close();
            try {
                copyDataBase();
            } catch (IOException e) {
                throw new Error(e.toString());
            }
        }
    }

    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    public void copyDataBase() throws IOException {
        AssetManager assetManager = ApplicationContextProvider.getContext().getAssets();
        InputStream inputStream = assetManager.open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream outputStream = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; a 2500-byte asset is written in
        // chunks of 1024, 1024 and 452 bytes.
        while ((length = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, length);
        }
        outputStream.flush();
        outputStream.close();
        inputStream.close();
    }

    private void openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;
        // Opened read-write and closed at once only to confirm the copied file opens; a file that
        // is not a valid database throws SQLException.
        SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE).close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //You can leave this method empty
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        //You can leave this method empty
    }

    @NonNull
    public HashMap<String, String> getAllById(String table_name, int question_id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // The table name is joined into the text while the id is bound as a parameter.
        String sql = "select question, answer, choiceA, choiceB, choiceC, choiceD, marked from " + table_name + " where id=?";
        Cursor res = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(question_id)});
        HashMap<String, String> hashMap = new HashMap<>();
        // No matching row yields an empty map; if several rows share the id, the last one's values
        // win.
        if (res != null && res.moveToFirst()) {
            do {
                hashMap.put("question", res.getString(res.getColumnIndex("question")));
                hashMap.put("answer", res.getString(res.getColumnIndex("answer")));
                hashMap.put("choiceA", res.getString(res.getColumnIndex("choiceA")));
                hashMap.put("choiceB", res.getString(res.getColumnIndex("choiceB")));
                hashMap.put("choiceC", res.getString(res.getColumnIndex("choiceC")));
                hashMap.put("choiceD", res.getString(res.getColumnIndex("choiceD")));
                // The integer mark is stored as the string "0" or "1".
                hashMap.put("marked", String.valueOf(res.getInt(res.getColumnIndex("marked"))));
            } while (res.moveToNext());
        }
        res.close();
        sqLiteDatabase.close();
        return hashMap;
    }

    @NonNull
    public ArrayList<Integer> getMarkedQuestionsId(String table_name) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        ArrayList<Integer> arrayListId = new ArrayList<>();
        // Ids come back in cursor order, and the list is empty when nothing is marked.
        Cursor res = sqLiteDatabase.rawQuery("select id from " + table_name + " where marked = 1", null);

        if (res != null && res.moveToFirst()) {
            do {
                arrayListId.add(res.getInt(res.getColumnIndex("id")));
            } while (res.moveToNext());
        }
        res.close();
        sqLiteDatabase.close();
        return arrayListId;
    }

    //to save marked changes:
    public int setMarked(@NonNull String table_name, int marked, int question_id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("marked", marked);

        // Returns the number of rows changed, 0 when no row has that id.
        int i = sqLiteDatabase.update(table_name, contentValues, "id=?", new String[]{String.valueOf(question_id)});
        sqLiteDatabase.close();
        return i;
    }

    public boolean isNewVersion(){
        // Opened directly: the helper's own open would first upgrade the file to DB_VERSION.
        SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
        // The version number is read from the file's header without running any upgrade.
        int userVersion = sqLiteDatabase.getVersion();
        sqLiteDatabase.close();
        // True for any difference, whether the stored version is lower or higher.
        return DB_VERSION != userVersion;
    }

}
