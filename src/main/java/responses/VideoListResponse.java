package responses;

import java.util.List;

import models.Video;

/**
 * One page of videos; position holds the number of videos.
 */
public class VideoListResponse {
    private List<Video> videos;
    private int position;

    public List<Video> getVideos() { return videos; }

    public int getPosition() { return position; }
}
