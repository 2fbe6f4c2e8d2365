package requests;

/**
 * An event on an item: type is "views", "shares", "downloads" or "favories"; videoId is the id of
 * the picture or video.
 */
public class VideoEvent {
    private int videoId;
    /**
     * This is free text sent unchanged, so use the listed spellings exactly, including favories.
     */
    private String type;

    public void setVideoId(int videoId) { this.videoId = videoId; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }
}
