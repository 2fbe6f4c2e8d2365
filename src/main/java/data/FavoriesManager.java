package data;

import com.seldelix.appmodes.SeldelixApp;

import java.util.ArrayList;
import java.util.List;

import models.Modele;

import org.greenrobot.eventbus.EventBus;

import storage.FavoritesHelper;
import storage.FavoritesStore;

/**
 * The favourites list read from the favourites store, shared by the favourites grid and viewer.
 * It is refreshed in place, so holders of the list see each reload.
 */
public class FavoriesManager {
    private static FavoriesManager instance;
    private final List<Modele> modeles = new ArrayList<>();

    /**
     * Not synchronized; the first call also reads the store on the calling thread.
     */
    public static FavoriesManager getInstance() {
        if (instance == null) {
            instance = new FavoriesManager();
            instance.reload();
        }
        return instance;
    }

    public List<Modele> getModeles() {
        return modeles;
    }

    /**
     * The store is opened and closed on each reload, so no database handle outlives the read.
     */
    public void reload() {
        FavoritesStore store = new FavoritesStore(SeldelixApp.getInstance());
        modeles.clear();
        modeles.addAll(new FavoritesHelper().getFavorites(store));
        store.close();
    }

    /** Posts this manager on the event bus for screens that show the favourites. */
    public void notifyChanged() {
        // Subscribers take a FavoriesManager event; posting does not reload the list.
        EventBus.getDefault().post(this);
    }
}
