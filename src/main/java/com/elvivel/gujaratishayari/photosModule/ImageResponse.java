package com.elvivel.gujaratishayari.photosModule;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one page answer: the activity treats success 1 as data, and thumbData stays null
 * when the key is absent.
 */
public class ImageResponse {
  @SerializedName(value="success")
  private int success;
  @SerializedName(value="thumbData")
  private List<ImageItem> thumbData = null;


  public ImageResponse() {
  }


  public int getSuccess() {
    return success;
  }

  public List<ImageItem> getThumbData() {
    return thumbData;
  }


}
