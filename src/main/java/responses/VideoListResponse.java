package responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import models.Video;

/**
 * One page of videos and the number of videos in all, which the server sends as "position".
 */
public class VideoListResponse {
    private List<Video> videos;
    /**
     * The field can be renamed freely; this annotation fixes the JSON key.
     */
    @SerializedName("position")
    private int total;

    public List<Video> getVideos() { return videos; }

    public int getTotal() { return total; }
}
