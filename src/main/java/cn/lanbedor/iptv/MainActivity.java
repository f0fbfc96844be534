/*
 * Sets up the shared key-click sound in tools, then opens CatActivity and finishes, so Back from
 * the catalogue does not land here.
 */
package cn.lanbedor.iptv;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;

import cn.lanbedor.liteENG.R;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tools.btnPlayer=new SoundPool(4,AudioManager.STREAM_MUSIC,0);
		// btnvo keeps the sound id that load returns, which the click playback needs.
		tools.btnvo=tools.btnPlayer.load(this,R.raw.click,1);
		startActivity(new Intent(this,CatActivity.class));
		finish();
	}
}
