package models;

/**
 * A video clip; url is where it streams from.
 */
public class Video {
    /**
     * Gson fills these fields; id is what getVideoFile and events take.
     */
    private int id;
    private String url;

    public int getId() { return id; }

    public String getUrl() { return url; }
}
