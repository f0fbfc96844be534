/*
 * Shows a two-row remote-control menu: a download button on the top row and three lesson tiles
 * below it. The focused item is drawn by swapping the button bitmap or by showing a highlight
 * overlay. Key presses pass through processKeyCode, move rindex/cindex and then redraw through
 * updateCheck. OK either shows a notice or opens PlayActivity with the chosen column. While dm
 * reports a download in progress, keys only play the click sound, and the handler turns download
 * messages into progress updates or removal of the progress view.
 */
package cn.lanbedor.iptv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import cn.lanbedor.liteENG.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class CatActivity extends Activity{
	private AbsoluteLayout mainLayout;
	private Bitmap down1;//下载按钮
	private Bitmap down2;
	/**
	 * Row focus runs from 1 (download button) to 2 (lesson tiles), and column focus runs from 1 to
	 * 3. The column is kept when the row changes.
	 */
	private int rindex=1;//当前行
	private int cindex=1;//当前列
	private ImageView class1;
	private ImageView class2;
	private ImageView class3;
	private AbsoluteLayout self;
	private CzDownLoadManager dm;
	private ProgressDialog m_loading;
	private czProgress2 progress; //下载进度显示区域
	private ImageView upBg;//视频封面覆盖
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainLayout = new AbsoluteLayout(this);
		self=new AbsoluteLayout(this);
		setContentView(mainLayout); 
		mainLayout.addView(self);
		down1=tools.streamLoadBmp(this,R.raw.play_downbtn1);
		down2=tools.streamLoadBmp(this,R.raw.play_downbtn2);
		
		tools.addPicF(this,0,0,R.raw.bgplay, View.NO_ID, self,0.0,0.0);
		tools.addPicF(this,156,144,R.raw.play_icon, View.NO_ID, self,0.0,0.0);
		tools.addPicF(this,491,170,R.raw.play_des, View.NO_ID, self,0.0,0.0);
		// The base download button gets id 1, which changePic looks up to swap its bitmap. The
		// lesson tiles get ids 2 to 4.
		tools.addPicF(this,930,270,R.raw.play_downbtn1, 1, self,0.5,0.5);
		tools.addPicF(this,564,494,R.raw.play_lesson1, 2, self,0.5,0.5);
		tools.addPicF(this,768,494,R.raw.play_lesson2, 3, self,0.5,0.5);
		tools.addPicF(this,970,494,R.raw.play_lesson3, 4, self,0.5,0.5);
	
		// The highlight overlays (ids 12 to 14) sit at the same spots as the tiles and are added
		// later, so they draw on top. Only their visibility is toggled.
		class1=tools.addPicF(this,564,494,R.raw.play_lesson1_check, 12, self,0.5,0.5);
		class2=tools.addPicF(this,768,494,R.raw.play_lesson2_check, 13, self,0.5,0.5);
		class3=tools.addPicF(this,970,494,R.raw.play_lesson3_check, 14, self,0.5,0.5);
		// Because rindex starts at 1, the download button is focused when the screen opens.
		updateCheck();
		m_loading=new ProgressDialog(this); 
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 按键按下
		tools.btnPlayer.play(tools.btnvo, 1, 1, 0, 0, 1);// 按钮配音
		// Navigation and BACK are handled only when there is no downloader or it is idle.
		// Returning false leaves the event unconsumed.
		if (dm == null || !dm.isDownLoading){
			processKeyCode(keyCode);
			if (keyCode==KeyEvent.KEYCODE_BACK){
				finish();
			}
		}
		return false;
	}
	
	private void processKeyCode(int keyCode){
		switch(keyCode){
		case KeyEvent.KEYCODE_DPAD_UP: this.onKeyPressUp(); break;
		case KeyEvent.KEYCODE_DPAD_DOWN: this.onKeyPressDown(); break;
		case KeyEvent.KEYCODE_DPAD_LEFT: this.onKeyPressLeft(); break;
		case KeyEvent.KEYCODE_DPAD_RIGHT: this.onKeyPressRight(); break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER: this.onKeyPressOK(); break;
		}
	}
	private void updateCheck() {
		// On row 1 the button shows its focused bitmap and every overlay is hidden. On row 2 the
		// button reverts and only the overlay for cindex is shown.
		if (rindex==1){
			changePic(1,down2);
			class1.setVisibility(android.view.View.INVISIBLE);
			class2.setVisibility(android.view.View.INVISIBLE);
			class3.setVisibility(android.view.View.INVISIBLE);
		}
		else {
			changePic(1,down1);
			if (cindex==1){
				class1.setVisibility(android.view.View.VISIBLE);
				class2.setVisibility(android.view.View.INVISIBLE);
				class3.setVisibility(android.view.View.INVISIBLE);
			}
			else if (cindex==2){
				class1.setVisibility(android.view.View.INVISIBLE);
				class2.setVisibility(android.view.View.VISIBLE);
				class3.setVisibility(android.view.View.INVISIBLE);
			}
			else if (cindex==3){
				class1.setVisibility(android.view.View.INVISIBLE);
				class2.setVisibility(android.view.View.INVISIBLE);
				class3.setVisibility(android.view.View.VISIBLE);
			}
		}
		
	}
	
	private void onKeyPressOK() {
		// The top row only shows an informational dialog whose close button does nothing beyond
		// dismissing it.
		if (rindex==1){
			new AlertDialog.Builder(this)
			.setTitle("才智小天地")
			.setMessage("下载完整版，请前往沙发应用市场，搜索“才智小天地”")		 
			.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.show();
		}
		else{
			
			Intent intent = new Intent();
			intent.setClass(this, PlayActivity.class);
			// PlayActivity receives the column number, 1 to 3, under the key "vid".
			intent.putExtra("vid", cindex);//把分类id传过去
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		
	}
	/**
	 * @param tag-图片的tag
	 * @param pic-要换的图，bitmap类型
	 * */
	private void changePic(int tag,Bitmap pic){
		// Scans the children in order and changes only the first view whose id matches. If no
		// child matches, nothing changes.
		for (int i=0;i<self.getChildCount();i++){
			View v =self.getChildAt(i);
			if (v.getId()==tag){
				ImageView img=(ImageView)v;
				img.setImageBitmap(pic);
				break;
			}
		}
	}
	private void onKeyPressRight() {
		// Left and right move only on the lesson row, and the column is clamped to 1 to 3.
		if (rindex >1&&cindex<3){
			cindex++;
			updateCheck();
		}
		
	}
	private void onKeyPressLeft() {
		if (rindex >1 && cindex>1){
			cindex--;
			updateCheck();
	} 
			
	}
	
	private void onKeyPressDown() {
		// Moving down from row 1 returns to the lesson column that was last used, because cindex
		// is not reset.
		if (rindex<2){
			rindex++;
			updateCheck();
		}
	}
	private void onKeyPressUp() {
		if (rindex >1){
			rindex--;
			updateCheck();
		}
	}
	
	/**
	 * Appends pars as the query string and performs the GET synchronously on the calling thread.
	 */
	public String post(String pars){
		HttpGet request = new HttpGet(
				"http://api.example/index.aspx?"+pars);
		System.out.println("par:"+pars);
		String s=null;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(request);
			// Only a 200 status yields the body. Any other status or any exception returns null.
			if (response.getStatusLine().getStatusCode() == 200) {
				s= EntityUtils.toString(response.getEntity());
				System.out.println("rrr:"+s);

			}
		} catch (Exception e) {
			System.out.println("error occurs");
		
		}
		return s;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 1: // 更新
					// Multiplying before dividing keeps integer precision. For example, 50 of 200
					// bytes gives 5000/200 = 25 percent, while dividing first would give 0.
					progress.m_nProgress = dm.curDownFileSize*100/
							dm.curDownTotalSize;
					progress.invalidate();
					break;
				case 2: //成功
					// Success (2) and failure (-1) both remove the progress view and the cover
					// image.
					mainLayout.removeView(progress);
					mainLayout.removeView(upBg);
					break;
				case -1:
					mainLayout.removeView(progress);
					mainLayout.removeView(upBg);
					break;
				}
				
			}
		}
	};
	@Override
	protected void onPause() {
		super.onPause();
		// tools.islife follows whether this screen is in the foreground: false on pause, true on
		// resume.
		tools.islife=false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		tools.islife=true;
	}
	
	
	
}
