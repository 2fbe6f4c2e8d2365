/*
 * Declares the server calls as Retrofit methods. Every call except getVideoFile POSTs a request
 * object as a JSON body. getVideoFile and sendToken return the raw ResponseBody, and the others
 * return a response that Gson parses.
 */
package api;

import okhttp3.ResponseBody;

import requests.ConfigRequest;
import requests.PageRequest;
import requests.RateRequest;
import requests.TokenRequest;
import requests.VideoEvent;

import responses.ConfigResponse;
import responses.FavoriteResponse;
import responses.ModelesResponse;
import responses.NotesResponse;
import responses.RateResponse;
import responses.VideoListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The server's calls; paths are relative to the base_url setting.
 */
public interface ApiService {

    @POST("config")
    Call<ConfigResponse> getConfig(@Body ConfigRequest request);

    /**
     * The PageRequest sends both page and sort; the reply also gives the page count for paging.
     */
    @POST("modeles")
    Call<ModelesResponse> getModeles(@Body PageRequest request);

    @POST("notes")
    Call<NotesResponse> getNotes(@Body PageRequest request);

    @POST("notes/rate")
    Call<RateResponse> rateNote(@Body RateRequest request);

    /**
     * Returns one page of the video list and the overall count, not the details of a single video.
     */
    @POST("videos")
    Call<VideoListResponse> getVideoDetails(@Body PageRequest request);

    /** The body is the video file as Base64 text. */
    @GET("videos/{id}/file")
    Call<ResponseBody> getVideoFile(@Path("id") int videoId);

    /**
     * Every event type goes through this one call, and each gets the same success-only reply.
     */
    @POST("events")
    Call<FavoriteResponse> recordEvent(@Body VideoEvent event);

    /**
     * Nothing is parsed from the reply; callers get the body as it arrives.
     */
    @POST("token")
    Call<ResponseBody> sendToken(@Body TokenRequest request);
}
