/*
 * Splash screen that records the display width, height and density into the shared tools fields,
 * then shows a full-screen image. After 1.5 seconds it opens MainActivity and finishes itself.
 */
package cn.lanbedor.iptv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsoluteLayout;

import cn.lanbedor.liteENG.R;

public class FlashActivity extends Activity {
	AbsoluteLayout mainLayout;
	Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tools.mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();// 获取当前屏幕宽度
		tools.mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// A 1280-wide display is always treated as 1280×720, whatever height was reported.
		if (tools.mScreenWidth==1280) tools.mScreenHeight=720;
		tools.g_nDensity=getResources().getDisplayMetrics().density;
		mainLayout = new AbsoluteLayout(this);
		this.setContentView(mainLayout);
		tools.addPicF(this,0,0,R.drawable.flashpg, View.NO_ID, mainLayout,0.0,0.0);
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				Intent intent = new Intent(FlashActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}, 1500);//1.5s
	}
	@Override
	protected void onDestroy() {
		// Dropping the pending runnable stops MainActivity from being launched after the splash
		// has already been destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
