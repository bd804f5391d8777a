/*
 * Image view with no added behavior that gives grid cells their own type; the two-argument
 * constructor serves XML inflation and the one-argument one serves code.
 */
package com.ixvoro.a3d.backgrounds.live.parallax;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class GridImageView extends AppCompatImageView {

    public GridImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GridImageView(Context context) {
        super(context);
    }
}
