/*
 * Passes each size change of the grid, after GridView has handled it, to one optional listener
 * with the new width and height in pixels.
 */
package com.ixvoro.a3d.backgrounds.live.parallax;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that tells a listener its new size, so the cells can be sized from it.
 */
public class MyGridView extends GridView {

    public interface OnGridViewSizeChangeListener {
        void onGridViewSizeChanged(MyGridView gridView, int w, int h);
    }

    private OnGridViewSizeChangeListener mOnGridViewSizeChangeListener;

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGridViewSizeChangeListener(OnGridViewSizeChangeListener listener) {
        mOnGridViewSizeChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no listener set, size changes are handled by GridView alone.
        if (mOnGridViewSizeChangeListener != null) {
            mOnGridViewSizeChangeListener.onGridViewSizeChanged(this, w, h);
        }
    }
}
