/*
 * Shows one sticker category as a three-column image grid and hands a tapped sticker to the
 * editing activity. onCreateView reads the "category" argument into a field. openCategoryImage
 * then maps that field to a file-name list from StickerLists. The inner adapter joins the field
 * and each name into an asset path that Glide loads into each cell. A tap reloads the same asset
 * as a full Bitmap and, once Glide delivers it, passes it to the host's openEditTatoo, so the host
 * must be an ImageseDitorActivity.
 */
package com.obvazo.plus_camera.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obvazo.plus_camera.ImageseDitorActivity;
import com.obvazo.plus_camera.R;
import com.obvazo.plus_camera.data.StickerLists;
import com.obvazo.plus_camera.utils.DecorationSpaceItems;

import java.util.ArrayList;

public class FreeFragment extends Fragment {
    RecyclerView rv_fullscore;
    String category;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_lay_05, viewGroup, false);
        rv_fullscore = view.findViewById(R.id.rv_fullscore);
        // Three cells per row, with spacing given to DecorationSpaceItems as the _1sdp dimension
        // converted to whole pixels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_fullscore.setLayoutManager(gridLayoutManager);
        rv_fullscore.addItemDecoration(new DecorationSpaceItems(getResources().getDimensionPixelSize(R.dimen._1sdp)));
        // The arguments must hold a "category" string, and this field must be set before any
        // binding, because the adapter and the tap handler build every asset path from it.
        category = getArguments().getString("category");
        openCategoryImage(category);
        return view;
    }


    /**
     * Matches exact, case-sensitive names. A category outside the ten known names keeps the empty
     * list, so the grid shows no items. For example, "cap" yields cap1.png through cap21.png.
     */
    private void openCategoryImage(String category) {
        ArrayList<String> listItems = new ArrayList<String>(); // for image

        if (category.equals("dog")) {
            listItems = StickerLists.getDogListFree();
        }
        else if (category.equals("cap")) {
            listItems = StickerLists.getCapListFree();
        }
        else if (category.equals("heart")) {
            listItems = StickerLists.getHeartListFree();
        }
        else if (category.equals("chain")) {
            listItems = StickerLists.getChainListFree();
        }
        else if (category.equals("eyes")) {
            listItems = StickerLists.getEyesListFree();
        }
        else if (category.equals("rabbit")) {
            listItems = StickerLists.getRabbitListFree();
        }
        else if (category.equals("effects")) {
            listItems = StickerLists.getEffectsListFree();
        }
        else if (category.equals("eyelashes")) {
            listItems = StickerLists.getEyelashesListFree();
        }
        else if (category.equals("more")) {
            listItems = StickerLists.getMoreListFree();
        }
        else if (category.equals("tattoog")) {
            listItems = StickerLists.getTattoogListFree();
        }
        CategoryWiseDisplayTattoos catDisListAdapter = new CategoryWiseDisplayTattoos(listItems);
        rv_fullscore.setAdapter(catDisListAdapter);

    }

    /**
     * Adapter over file names inside the current category's asset folder. It keeps the list it is
     * given and reads the outer category field for the folder part of each path.
     */
    private class CategoryWiseDisplayTattoos extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<String> catListItem;

        private CategoryWiseDisplayTattoos(ArrayList<String> listItems) {
            catListItem = listItems;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(getContext()).inflate(R.layout.list_image_item_10, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ImageHolder holder1 = (ImageHolder) holder;
            Glide.with(getActivity())
                    .load("file:///android_asset/tatoos/" + category + "/" + catListItem.get(position))
                    .into(holder1.stickerimage);

        }

        @Override
        public int getItemCount() {
            return catListItem.size();
        }

        /**
         * Owns one grid cell's image, and its click listener is set up once when the holder is
         * created.
         */
        private class ImageHolder extends RecyclerView.ViewHolder {
            final ImageView stickerimage;

            private ImageHolder(View view) {
                super(view);
                stickerimage = view.findViewById(R.id.stickerimage);
                stickerimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks up the position when the tap happens, because a recycled holder
                        // may now show a different item than it did at creation. The full bitmap
                        // arrives asynchronously in onResourceReady.
                        Glide.with(getActivity())
                                .asBitmap()
                                .load("file:///android_asset/tatoos/" + category + "/" + catListItem.get(getAdapterPosition()))
                                .into(new SimpleTarget<Bitmap>() {
                                    // Runs after Glide decodes the bitmap, and the cast requires
                                    // the host activity to be ImageseDitorActivity.
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        ((ImageseDitorActivity) getActivity()).openEditTatoo(resource);
                                    }
                                });

                    }
                });
            }
        }

    }
}
