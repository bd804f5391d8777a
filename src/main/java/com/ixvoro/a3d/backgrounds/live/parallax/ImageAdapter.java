/*
 * Grid adapter that turns a list of drawable resource ids into image cells of one fixed width and
 * a height 1.77 times that width. The width starts at 0 and is set from outside through
 * setImageWidth. Each getView call builds a new RelativeLayout holding a GridImageView that
 * stretches its picture to fill the cell.
 */
package com.ixvoro.a3d.backgrounds.live.parallax;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

public class ImageAdapter extends BaseAdapter {

    private Context mContext;
    private float mDipUnit;
    private List<Integer> mImageIds;
    private float mImageWidth;


    public ImageAdapter(Context context, List<Integer> list) {
        mContext = context;
        mImageIds = list;
        // Pixel size of one dp under this display's metrics.
        mDipUnit = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                        context.getResources().getDisplayMetrics());
        mImageWidth = 0;
    }


    public void setImageWidth(float width) {
        mImageWidth = width;
    }

    @Override
    public int getCount() {
        return mImageIds.size();
    }

    @Override
    public Integer getItem(int position) {
        // Returns the drawable resource id at that position, while getItemId returns the position
        // itself.
        return mImageIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RelativeLayout relativeLayout = new RelativeLayout(mContext);

        // Sizes are cast to int after multiplying, so a width of 200 gives a 200 x 354 cell; until
        // setImageWidth is called, both sizes are 0.
        relativeLayout.setLayoutParams(
                new AbsListView.LayoutParams(
                        (int) mImageWidth,
                        (int) (mImageWidth * 1.77)));


        GridImageView gridImageView = new GridImageView(mContext);

        // FIT_XY stretches the picture to fill the cell without keeping its aspect ratio.
        gridImageView.setScaleType(ImageView.ScaleType.FIT_XY);


        gridImageView.setImageResource(mImageIds.get(position));

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                (int) mImageWidth, (int) (mImageWidth * 1.77));

        gridImageView.setLayoutParams(params);

        relativeLayout.addView(gridImageView, params);

        return relativeLayout;
    }
}
