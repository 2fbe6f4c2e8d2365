package models;

/**
 * One picture item of the models list, the viewer and the favourites. The url is the remote
 * image; fileName is the local copy of a favourite (null when there is none). The grid's
 * "downloaded" and the viewer's "favorite" are the same flag: the item has a saved copy.
 */
public class Modele {
    private int id;
    private String url;
    private String views;
    private String reviews;
    private String fileName;
    private boolean favorite;

    /**
     * The no-argument constructor lets Gson build the object and fill its fields from the server's
     * JSON.
     */
    public Modele() { }

    public Modele(int id, String url, String fileName) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
    }

    public int getId() { return id; }

    public String getUrl() { return url; }

    /**
     * Returns the same url as getUrl, so the two getters can be used interchangeably.
     */
    public String getImageUrl() { return url; }

    public String getViews() { return views; }

    public String getReviews() { return reviews; }

    public String getFileName() { return fileName; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    /**
     * getFileName, getLocalPath and getImagePath all read fileName; setLocalPath overwrites it.
     */
    public String getLocalPath() { return fileName; }

    public void setLocalPath(String localPath) { this.fileName = localPath; }

    public String getImagePath() { return fileName; }

    public boolean isDownloaded() { return favorite; }

    /**
     * setDownloaded and setFavorite write one field, so clearing downloaded also unmarks the
     * favourite.
     */
    public void setDownloaded(boolean downloaded) { this.favorite = downloaded; }

    public boolean isFavorite() { return favorite; }

    public void setFavorite(boolean favorite) { this.favorite = favorite; }
}
