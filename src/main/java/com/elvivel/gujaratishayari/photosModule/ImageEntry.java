/*
 * Row model the photo list adapter shows; the activity copies the link, category name and id from
 * each ImageItem and sets view type 1.
 */
package com.elvivel.gujaratishayari.photosModule;

public class ImageEntry {


  /**
   * Boxed Integers, so fields that are never set stay null.
   */
  private Integer catId;
  private Integer viewType;
  private String imageLink;
  private String catName;

  public ImageEntry( ) {

  }

  public String getImageLink() {
    return imageLink;
  }

  public String getCatName() {
    return catName;
  }

  public void setCatId(Integer catId) {
    this.catId = catId;
  }

  public void setViewType(Integer viewType) {
    this.viewType = viewType;
  }

  public void setCatName(String catName) {
    this.catName = catName;
  }

  public void setImageLink(String imageLink) {
    this.imageLink = imageLink;
  }
}
