package com.aldatia.ppy.chat.location.data;

import com.aldatia.ppy.model.Resonse;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Place search on the app's backend. */
public interface PlaceService {

    /** The places around a point (latitude, longitude), nearest first. */
    @GET("/place/near.api")
    Flowable<Resonse<List<LocationData>>> near(@Query("pointx") double lat, @Query("pointy") double lng);
}
