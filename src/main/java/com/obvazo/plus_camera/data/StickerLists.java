/*
 * Supplies sticker file names for the sticker grids. Each get…ListFree method builds a new list
 * named prefix1.png through prefixN.png from one fixed prefix and count. getCategoryList turns the
 * category string-array resource into CategoryData entries, where each image is the entry name
 * plus ".png". Every call builds a fresh list, so callers can change what they get back without
 * touching other callers' lists.
 */
package com.obvazo.plus_camera.data;

import android.content.Context;

import com.obvazo.plus_camera.R;

import java.util.ArrayList;

public class StickerLists {

    /**
     * Every getCategoryList call overwrites this with the resource array it last read.
     */
    static String[] mCategoryArray;

    public static ArrayList<String> getDogListFree() {
        ArrayList<String> items = new ArrayList<>();
        // Numbering starts at 1 and includes the bound, so this gives dog1.png through dog33.png,
        // which is 33 entries.
        for (int i = 1; i <= 33; i++) {
            items.add("dog" + i + ".png");
        }
        return items;
    }
    public static ArrayList<String> getCapListFree() {
        ArrayList<String> items = new ArrayList<>();
        for (int i = 1; i <= 21; i++) {
            items.add("cap" + i + ".png");
        }
        return items;
    }

    public static ArrayList<CategoryData> getCategoryList(Context context) {
        // The order of entries in the category array resource sets the order of the returned list.
        mCategoryArray = context.getResources().getStringArray(R.array.category);
        ArrayList<CategoryData> list = new ArrayList<>();
        for (int i = 0; i < mCategoryArray.length; i++) {
            CategoryData s = new CategoryData();
            s.setCat_name(mCategoryArray[i]);
            // For example, an entry "heart" becomes name heart with image heart.png.
            s.setCat_image(mCategoryArray[i]+".png");
            list.add(s);
        }
        return list;
    }

    public static ArrayList<String> getEyesListFree() {
        ArrayList<String> items = new ArrayList<>();
        for (int i = 1; i <= 27; i++) {
            items.add("eyes" + i + ".png");
        }
        return items;
    }
    public static ArrayList<String> getHeartListFree() {
        ArrayList<String> items = new ArrayList<>();
        for (int i = 1; i <= 27; i++) {
            items.add("heart" + i + ".png");
        }
        return items;
    }
    public static ArrayList<String> getChainListFree() {
        ArrayList<String> items = new ArrayList<>();
        for (int i = 1; i <= 24; i++) {
            items.add("chain" + i + ".png");
        }
        return items;
    }
    public static ArrayList<String> getRabbitListFree() {
        ArrayList<String> items = new ArrayList<>();
        for (int i = 1; i <= 18; i++) {
            items.add("rabbit" + i + ".png");
        }
        return items;
    }
    public static ArrayList<String> getEffectsListFree() {
        ArrayList<String> items = new ArrayList<>();
        for (int i = 1; i <= 33; i++) {
            items.add("effects" + i + ".png");
        }
        return items;
    }
    public static ArrayList<String> getEyelashesListFree() {
        ArrayList<String> items = new ArrayList<>();
        // This is the largest set, with 36 entries from eyelashes1.png to eyelashes36.png.
        for (int i = 1; i <= 36; i++) {
            items.add("eyelashes" + i + ".png");
        }
        return items;
    }
    public static ArrayList<String> getMoreListFree() {
        ArrayList<String> items = new ArrayList<>();
        for (int i = 1; i <= 27; i++) {
            items.add("more" + i + ".png");
        }
        return items;
    }
    public static ArrayList<String> getTattoogListFree() {
        ArrayList<String> items = new ArrayList<>();
        for (int i = 1; i <= 27; i++) {
            items.add("tattoog" + i + ".png");
        }
        return items;
    }

}
