/*
 * Static state shared across activities, plus helpers that decode raw-resource images and place
 * them on an AbsoluteLayout.
 */
package cn.lanbedor.iptv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

public class tools {
	/**
	 * Screen size in pixels; under the tests' 1280x720 mdpi config, FlashActivity leaves 1280 and
	 * 720 here.
	 */
	public static int mScreenWidth;
	public static int mScreenHeight;
	public static float g_nDensity;
	public static boolean islife;
	public static SoundPool btnPlayer;//按键音
	public static int btnvo;

	public static Bitmap streamLoadBmp(Context c,int resId){
		return BitmapFactory.decodeStream(c.getResources().openRawResource(resId));
	}
	/** Adds the picture so that the point at fractions (fx,fy) of it falls on (x,y). */
	public static ImageView addPicF(Context c,int x,int y,int resId,int id,AbsoluteLayout layout,double fx,double fy){
		Bitmap b=streamLoadBmp(c,resId);
		ImageView img=new ImageView(c);
		img.setImageBitmap(b);
		img.setId(id);
		// The image keeps its natural size and is shifted by fractions of it: a 100x40 bitmap with
		// fx=fy=0.5 at (300,200) gets its top-left at (250,180).
		layout.addView(img,new AbsoluteLayout.LayoutParams(b.getWidth(),b.getHeight(),
				x-(int)(b.getWidth()*fx),y-(int)(b.getHeight()*fy)));
		return img;
	}
}
