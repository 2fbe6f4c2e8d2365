package models;

/**
 * A model offered for rating.
 */
public class Note {
    /**
     * Gson fills these fields from the notes reply; there are no setters.
     */
    private int id;
    private String imageUrl;

    public int getId() { return id; }

    public String getImageUrl() { return imageUrl; }
}
