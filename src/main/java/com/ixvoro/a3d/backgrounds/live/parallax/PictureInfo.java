package com.ixvoro.a3d.backgrounds.live.parallax;

/**
 * The layers of one picture. xiYi holds each layer's scale in its first half and each layer's
 * depth in its second half; textureIds holds the layers' drawables from far to near.
 */
public class PictureInfo {

    public float[] xiYi;

    public int[] textureIds;
}
