/*
 * Maps Modele favourites to rows of the favourites table keyed by id, and back again. It works
 * through a FavoritesStore that the caller supplies; this class opens cursors on the store and
 * closes them, but never closes the store itself.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import models.Modele;

/**
 * Reads and writes the favourites in a FavoritesStore.
 */
public class FavoritesHelper {

    public void addFavorite(Modele modele, FavoritesStore store) {
        ContentValues values = new ContentValues();
        values.put("id", modele.getId());
        values.put("url", modele.getUrl());
        // A null file name is stored as NULL and read back later as null.
        values.put("file_name", modele.getFileName());
        // replace inserts or replaces on the id primary key, so saving an id that is already saved
        // overwrites its url and file name instead of failing.
        store.getWritableDatabase().replace(FavoritesStore.TABLE, null, values);
    }

    public void removeFavorite(int id, FavoritesStore store) {
        // Deleting an id that is not saved removes no row and raises no error.
        store.getWritableDatabase().delete(FavoritesStore.TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /** The saved image's file name, or null when the model is not a favourite. */
    public String findFileName(int id, FavoritesStore store) {
        // try-with-resources closes the cursor on both return paths.
        try (Cursor cursor = store.getReadableDatabase().query(FavoritesStore.TABLE, new String[]{"file_name"},
                "id = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            // Ids are unique, so at most one row matches. No row gives null, just as a row with a
            // NULL file_name does.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public List<Modele> getFavorites(FavoritesStore store) {
        List<Modele> modeles = new ArrayList<>();
        // The query has no ORDER BY, so the list comes back in whatever row order SQLite returns.
        try (Cursor cursor = store.getReadableDatabase().query(FavoritesStore.TABLE, new String[]{"id", "url", "file_name"},
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                Modele modele = new Modele(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
                // A row exists only for a saved favourite, so every model read back is marked
                // favourite.
                modele.setFavorite(true);
                modeles.add(modele);
            }
        }
        return modeles;
    }
}
