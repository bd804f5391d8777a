/*
 * Maps a thumbnail drawable id to the layers of its wallpaper: a PictureInfo holding the texture
 * drawable ids and a twelve-value xiYi array. The ids are the thumbnails WallpaperChooserActivity
 * lists, one case each. In every case, each six-value half of xiYi has as many non-zero leading
 * values as there are textures, with zeros filling the rest.
 */
package com.ixvoro.a3d.backgrounds.live.parallax.utils;

import com.ixvoro.a3d.backgrounds.live.parallax.PictureInfo;
import com.ixvoro.a3d.backgrounds.live.parallax.R;

public class PhotoLocationUtils {

   /**
    * An id without a case falls past the switch and returns the fresh PictureInfo with neither
    * field assigned here.
    */
   public static PictureInfo getSelectedPictureInfo(int thumbImageId){
       PictureInfo pictureInfo =new PictureInfo();
       switch (thumbImageId){
           case R.drawable.thumb_baloon:
               // In each case the used values of the first half fall with index and those of the
               // second half rise; here 0.35, 0.25, 0.14 and 0.5, 1.5, 2.3 for three textures.
               pictureInfo.xiYi=new float[]{
                       0.35f,0.25f,0.14f,0.0f,0.0f,0.0f,
                       0.5f,1.5f,2.3f,0.0f,0.0f,0.0f
               };
               // Kept in the same order as the non-zero xiYi slots; the counts match, three here.
               pictureInfo.textureIds=new int[]{
                       R.drawable.baloon_1,
                       R.drawable.baloon_2,
                       R.drawable.baloon_3,
               };
               break;
           case R.drawable.thumb_city:
               // Differs from the shared three-layer values only in 0.126 for 0.14 and 2.4 for
               // 2.3.
               pictureInfo.xiYi=new float[]{
                       0.35f,0.25f,0.126f,0.0f,0.0f,0.0f,
                       0.5f,1.5f,2.4f,0.0f,0.0f,0.0f
               };
               pictureInfo.textureIds=new int[]{
                       R.drawable.city_1,
                       R.drawable.city_2,
                       R.drawable.city_3
               };
               break;
           // Two layers: only xiYi[0..1] and xiYi[6..7] are non-zero, matching two textures.
           case R.drawable.thumb_moon:
               pictureInfo.xiYi=new float[]{
                       0.33f,0.17f,0.0f,0.0f, 0.0f,0.0f,
                       0.5f,2.2f,0.0f,0.0f,0.0f,0.0f
               };
               pictureInfo.textureIds=new int[]{
                       R.drawable.moon_1,
                       R.drawable.moon_2
               };
               break;
           case R.drawable.thumb_parrot:
               pictureInfo.xiYi=new float[]{
                       0.35f,0.14f,0.0f,0.0f, 0.0f,0.0f,
                       0.5f,2.2f,0.0f,0.0f,0.0f,0.0f
               };
               pictureInfo.textureIds=new int[]{
                       R.drawable.parrot_1,
                       R.drawable.parrot_2
               };
               break;
           case R.drawable.thumb_sea_man:
               pictureInfo.xiYi=new float[]{
                       0.35f,0.25f,0.14f,0.0f,0.0f,0.0f,
                       0.5f,1.5f,2.3f,0.0f,0.0f,0.0f
               };
               pictureInfo.textureIds=new int[]{
                       R.drawable.sea_man_1,
                       R.drawable.sea_man_2,
                       R.drawable.sea_man_3
               };
               break;
           case R.drawable.thumb_sevan:
               // Same twelve values as the balloon, sea man and unknown cases.
               pictureInfo.xiYi=new float[]{
                       0.35f,0.25f,0.14f,0.0f,0.0f,0.0f,
                       0.5f,1.5f,2.3f, 0.0f,0.0f,0.0f
               };
               pictureInfo.textureIds=new int[]{
                       R.drawable.sevan_1,
                       R.drawable.sevan_2,
                       R.drawable.sevan_3
               };
               break;
           case R.drawable.thumb_shadow:
               pictureInfo.xiYi=new float[]{
                       0.35f,0.16f,0.0f,0.0f, 0.0f,0.0f,
                       0.5f,2.3f,0.0f,0.0f,0.0f,0.0f
               };
               pictureInfo.textureIds=new int[]{
                       R.drawable.shadow_1,
                       R.drawable.shadow_2
               };
               break;
           case R.drawable.thumb_space:
               // Only case whose second half starts at 1.0 rather than 0.5.
               pictureInfo.xiYi=new float[]{
                       0.3f,0.16f,0.0f,0.0f, 0.0f,0.0f,
                       1.0f,2.3f,0.0f,0.0f,0.0f,0.0f
               };
               pictureInfo.textureIds=new int[]{
                       R.drawable.space_1,
                       R.drawable.space_2
               };
               break;
           case R.drawable.thumb_spoke:
               pictureInfo.xiYi=new float[]{
                       0.34f,0.14f,0.0f,0.0f, 0.0f,0.0f,
                       0.5f,2.3f,0.0f,0.0f,0.0f,0.0f
               };
               pictureInfo.textureIds=new int[]{
                       R.drawable.spoke_1,
                       R.drawable.spoke_2
               };
               break;
           case R.drawable.thumb_trees:
               // All six slots of each half are used, the most this layout holds, for six hill
               // textures.
               pictureInfo.xiYi=new float[]{
                       0.36f,0.28f,0.23f,0.2f,0.15f,0.122f,
                       0.5f,1.2f,1.5f,2.0f,2.2f,2.45f
               };
               pictureInfo.textureIds=new int[]{
                       R.drawable.hill_1,
                       R.drawable.hill_2,
                       R.drawable.hill_3,
                       R.drawable.hill_4,
                       R.drawable.hill_5,
                       R.drawable.hill_6,
               };
               break;
           case R.drawable.thumb_unknown:
               pictureInfo.xiYi=new float[]{
                       0.35f,0.25f,0.14f,0.0f,0.0f,0.0f,
                       0.5f,1.5f,2.3f,0.0f,0.0f,0.0f
               };
               pictureInfo.textureIds=new int[]{
                       R.drawable.who_1,
                       R.drawable.who_2,
                       R.drawable.who_3
               };
               break;
           case R.drawable.thumb_abstract:
               // Four layers: 0.38 down to 0.14 and 0.5 up to 2.45, with the last two slots of
               // each half zero.
               pictureInfo.xiYi=new float[]{
                       0.38f,0.25f,0.16f,0.14f,0.0f,0.0f,
                       0.5f,1.5f,2.f,2.45f, 0.0f,0.0f
               };
               pictureInfo.textureIds=new int[]{
                       R.drawable.square_abstract_1_1,
                       R.drawable.square_abstract_2_1,
                       R.drawable.square_abstract_3,
                       R.drawable.square_abstract_4
               };
               break;
       }
       // The arrays are new literals on each call, so a caller changing them does not affect later
       // lookups.
       return pictureInfo;
   }
}
