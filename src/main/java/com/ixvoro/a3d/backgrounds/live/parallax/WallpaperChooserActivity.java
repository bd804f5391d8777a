/*
 * Shows a fixed set of twelve wallpaper thumbnails in a two-column grid and opens MainActivity
 * with the drawable id of the one tapped. The grid reports its measured width through a listener,
 * which resizes the adapter's images and the spacing to fit. Pressing back first gives RateBar a
 * chance to take the event.
 */
package com.ixvoro.a3d.backgrounds.live.parallax;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

public class WallpaperChooserActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Intent extra key; its value is a thumbnail drawable id, the same ids
     * PhotoLocationUtils.getSelectedPictureInfo switches on.
     */
    public static final String EXTRA_CHOSEN_WALLPAPER = "extra.chosen.preferences";

    private List<Integer> mImagesThumbnailsIds;

    private int adsShowCount=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_choose);


        // List order is grid order: the adapter is built from this list and onItemClick indexes it
        // by position.
        mImagesThumbnailsIds = new ArrayList<Integer>();
        mImagesThumbnailsIds.add(R.drawable.thumb_city);
        mImagesThumbnailsIds.add(R.drawable.thumb_moon);
        mImagesThumbnailsIds.add(R.drawable.thumb_unknown);
        mImagesThumbnailsIds.add(R.drawable.thumb_parrot);
        mImagesThumbnailsIds.add(R.drawable.thumb_sevan);
        mImagesThumbnailsIds.add(R.drawable.thumb_sea_man);
        mImagesThumbnailsIds.add(R.drawable.thumb_baloon);
        mImagesThumbnailsIds.add(R.drawable.thumb_shadow);
        mImagesThumbnailsIds.add(R.drawable.thumb_space);
        mImagesThumbnailsIds.add(R.drawable.thumb_spoke);
        mImagesThumbnailsIds.add(R.drawable.thumb_trees);
        mImagesThumbnailsIds.add(R.drawable.thumb_abstract);

        final ImageAdapter imageAdapter = new ImageAdapter(this, mImagesThumbnailsIds);
        final MyGridView imagesGridView = findViewById(R.id.images_grid_view);
        imagesGridView.setOnGridViewSizeChangeListener(new MyGridView.OnGridViewSizeChangeListener() {
            @Override
            public void onGridViewSizeChanged(MyGridView gridView, int w, int h) {
                Log.i("tags",w+"   jjj   "+h);
                // Each of the two columns takes width/2.2 and the rest becomes the gap; for w=1080
                // the image is about 490.9 px and the spacing is (int)(1080 - 2160/2.2f) = 98.
                imageAdapter.setImageWidth(w / 2.2f);
                imageAdapter.notifyDataSetChanged();
                int space = (int) (w - 2 * w / 2.2f);
                gridView.setVerticalSpacing(space);
                gridView.setHorizontalSpacing(space);
            }
        });
        imagesGridView.setAdapter(imageAdapter);
        imagesGridView.setNumColumns(2);
        imagesGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(EXTRA_CHOSEN_WALLPAPER, mImagesThumbnailsIds.get(position));
        startActivity(intent);

    }
    @Override
    public void onBackPressed() {
        // When show() returns true the back press is consumed and the activity stays open;
        // otherwise back behaves as usual.
        if (new RateBar(WallpaperChooserActivity.this).show()){

        }else {
            super.onBackPressed();
        }
    }
}
