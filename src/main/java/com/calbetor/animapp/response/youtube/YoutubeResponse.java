package com.calbetor.animapp.response.youtube;

import com.calbetor.animapp.model.youtube.YoutubeItem;
import com.calbetor.animapp.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A page of the trend/relevant video feeds. */
public class YoutubeResponse extends BaseResponse {
    @SerializedName("nextPageToken")
    private String nextPageToken;

    @SerializedName("items")
    private List<YoutubeItem> itemList = new ArrayList<>();

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<YoutubeItem> getItemList() {
        return itemList;
    }
}
