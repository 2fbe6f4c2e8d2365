package data;

import java.util.ArrayList;
import java.util.List;

import models.Modele;

import requests.PageRequest;

/**
 * The loaded models and the paging of the models list, shared by the grid and the viewer: a
 * position in the grid indexes this list.
 */
public class Repository {
    private static Repository instance;
    private List<Modele> modeles = new ArrayList<>();
    private PageRequest pagination = new PageRequest();
    private int pages;

    public static Repository getInstance() {
        // Not synchronized, so it expects calls from one thread.
        if (instance == null) instance = new Repository();
        return instance;
    }

    /** A null filter starts the paging over from the first page, keeping the sort. */
    public static void setFilter(PageRequest filter) {
        // A non-null filter replaces the paging object itself, so a PageRequest taken earlier from
        // getPagination goes stale.
        if (filter != null) getInstance().pagination = filter;
        else getInstance().pagination.setPage(1);
    }

    public List<Modele> getModeles() {
        return modeles;
    }

    public void setModeles(List<Modele> modeles) {
        // Stores the given list itself; anyone still holding the previous list no longer sees
        // updates.
        this.modeles = modeles;
    }

    public PageRequest getPagination() {
        return pagination;
    }

    /** The server's page count from the last page loaded. */
    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
