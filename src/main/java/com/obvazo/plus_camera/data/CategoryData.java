/*
 * Holds one category's display name and image file name as plain mutable strings, which
 * StickerLists.getCategoryList fills in.
 */
package com.obvazo.plus_camera.data;

public class CategoryData {

    String cat_image,cat_name;

    public String getCat_image() {
        return cat_image;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_image(String cat_image) {
        this.cat_image = cat_image;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }
}
