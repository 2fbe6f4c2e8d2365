package responses;

import java.util.List;

import models.Modele;

/**
 * One page of models; pages is the page count.
 */
public class ModelesResponse {
    private boolean success;
    /**
     * This is null if the reply omits it; Gson does not supply an empty list.
     */
    private List<Modele> modeles;
    private int pages;

    public boolean isSuccess() { return success; }

    public List<Modele> getModeles() { return modeles; }

    public int getPages() { return pages; }
}
