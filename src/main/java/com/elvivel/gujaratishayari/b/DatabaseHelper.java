/*
 * Reads categories and their text entries from a prebuilt SQLite file that ships in the app's
 * assets. createDatabaseIfMissing copies that asset into the app's database folder when no file is
 * there yet. getCategories and getContents then open the file through SQLiteOpenHelper, map each
 * row to a Category or Content, and close it again. The Context given to the constructor is kept
 * in a static field that the copy reads, so a helper must be constructed before any copy.
 */
package com.elvivel.gujaratishayari.b;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvivel.gujaratishayari.c.Category;
import com.elvivel.gujaratishayari.c.Content;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String PATH_TO_DATABASE_FOLDER = "/data/data/";

    private static final String FOLDER_DATABASE = "/databases/";

    private static final String DATABASE_NAME = "guj_shayari.db";

    public static String dbPath;

    /**
     * Shared by all instances and replaced by each constructor call; databasePath and
     * copyDatabaseFromAssets read it.
     */
    static Context context;
    /**
     * SQLiteOpenHelper stamps this onto the opened file; a file at a lower nonzero version goes
     * through onUpgrade, which does nothing here.
     */
    static final private int VERSION = 5;


    public DatabaseHelper(Context ctx) {
        super(ctx, DATABASE_NAME, null, VERSION);
        context = ctx;
    }

    private static String databasePath() {
        return context.getApplicationInfo().dataDir + FOLDER_DATABASE + DATABASE_NAME;
    }

    /**
     * Runs only when the opened file has version 0, and adds no tables; the tables are expected to
     * come from the asset copy.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Overwrites the file at databasePath with the asset of the same name, 1024 bytes at a time; a
     * 2500-byte asset goes out as 1024, 1024 and 452.
     */
    public void copyDatabaseFromAssets() throws IOException {

        InputStream in = context.getAssets().open(DATABASE_NAME);
        String out = databasePath();

        File f = new File(context.getApplicationInfo().dataDir + FOLDER_DATABASE);
        if (!f.exists())
            f.mkdir();

        OutputStream output = null;
        try {
            output = new FileOutputStream(out);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }

            output.flush();
        } finally {
            // Both streams are closed even when the copy fails part way.
            if (output != null) {
                output.close();
            }
            in.close();
        }
    }

    public static void initDatabasePath(Context context) {
        dbPath = PATH_TO_DATABASE_FOLDER + context.getPackageName() + FOLDER_DATABASE;
    }



    /**
     * Must run before the first getCategories or getContents call: getWritableDatabase would
     * otherwise create an empty file at this path, the file would then exist, and the asset would
     * never be copied.
     */
    public void createDatabaseIfMissing() throws SQLException {

        File dbFile = context.getDatabasePath(DATABASE_NAME);

        boolean dbExists = dbFile.exists();

        if (!dbExists) {
            try {
                // Copy the database in assets folder to the app's /databases/ folder
                copyDatabaseFromAssets();
                System.out.println("Copying sucess from Assets folder");
            } catch (IOException copyDbException) {
                throw new RuntimeException("Error creating source database", copyDbException);
            }
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * SELECT * relies on column order: index 0 is read as the id and index 1 as the name. An empty
     * table gives an empty list.
     */
    public ArrayList<Category> getCategories() {
        ArrayList<Category> lstCategory = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM tbl_category", null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Category objCategory = new Category();
                    objCategory.setId(cursor.getInt(0));
                    objCategory.setName(cursor.getString(1));
                    objCategory.setIcon("inlove");
                    lstCategory.add(objCategory);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            // The database is closed after each query, and the next call reopens it through
            // getWritableDatabase.
            db.close();
        }
        return lstCategory;
    }



    public List<Content> getContents(Integer categoryId) {
        List<Content> lstContent = new ArrayList<>();
        // The id is joined into the SQL text; a null categoryId becomes cate_id=null, which
        // matches no row and yields an empty list.
        String selectQuery = "SELECT content_id,content,content_title FROM tbl_content where cate_id=" + categoryId;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Content objContent = new Content();
                    objContent.setId(cursor.getInt(0));
                    // Column order follows the select list, so the title is at index 2 and the
                    // text at index 1.
                    objContent.setTitle(cursor.getString(2));
                    objContent.setContent(cursor.getString(1));
                    lstContent.add(objContent);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }
        return lstContent;
    }

}
