package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite database of the favourites: one row per favourite model and its saved image.
 */
public class FavoritesStore extends SQLiteOpenHelper {
    static final String TABLE = "favoris";

    public FavoritesStore(Context context) {
        // At version 1; raising it calls onUpgrade, which leaves the table as it is.
        super(context, "favoris.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // FavoritesHelper's replace relies on id being the primary key.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, url TEXT, file_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
