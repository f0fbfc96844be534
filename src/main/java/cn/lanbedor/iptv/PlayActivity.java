/*
 * Plays one bundled lesson video full screen, picked by the vid extra.
 */
package cn.lanbedor.iptv;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import cn.lanbedor.liteENG.R;

public class PlayActivity extends Activity {
	private static final int[] lessons={R.raw.lesson1,R.raw.lesson2,R.raw.lesson3};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView video=new VideoView(this);
		setContentView(video);
		int vid=getIntent().getIntExtra("vid",1);
		// vid is 1-based: vid 2 picks lessons[1], R.raw.lesson2, and a missing vid gives lesson1;
		// vid outside 1..3 throws.
		video.setVideoURI(Uri.parse("android.resource://"+getPackageName()+"/"+lessons[vid-1]));
		video.start();
	}
}
