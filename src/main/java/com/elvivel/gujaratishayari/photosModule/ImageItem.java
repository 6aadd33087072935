package com.elvivel.gujaratishayari.photosModule;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one photo in a server answer; the SerializedName keys map its JSON fields, and the
 * activity copies each into an ImageEntry.
 */
public class ImageItem {

  @SerializedName(value="img_cat_Id")
  private int catId;
  @SerializedName(value="img_link")
  private String imageLink;
  @SerializedName(value="cat_name")
  private String catName;

  public ImageItem() {

  }

  public int getCatId() {
    return catId;
  }

  public String getImageLink() {
    return imageLink;
  }

  public String getCatName() {
    return catName;
  }

}
