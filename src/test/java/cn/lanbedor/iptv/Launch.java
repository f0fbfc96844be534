/*
 * Acts as the system would, keeping a back stack of Robolectric controllers. open and press feed
 * an intent or key events to the top activity. follow then lets main-looper time pass, builds each
 * started activity, stops the one it covers, closes finished ones and resumes what is left on top.
 * AppTest reuses these methods as its driver.
 */
package cn.lanbedor.iptv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: runs the app as Android would, from the launcher, then sends each key of -Dkeys
 * (KeyEvent names without KEYCODE_) to the foreground activity; writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers="w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	/**
	 * Controllers in start order; the last one is the foreground activity.
	 */
	final List<ActivityController<? extends Activity>> stack=new ArrayList<>();
	/**
	 * The last dialog seen, so each dialog is printed once.
	 */
	AlertDialog dialog;

	@Test
	public void start() throws Exception {
		open();
		// Blank entries are skipped, and keys stop once every activity has finished.
		for (String k:System.getProperty("keys","").split(","))
			if (!k.isEmpty()&&!stack.isEmpty()) press(k);
		if (stack.isEmpty()) return;
		View v=top().getWindow().getDecorView();
		// Draws the top window into an ARGB bitmap of its current size before saving it.
		Bitmap b=Bitmap.createBitmap(v.getWidth(),v.getHeight(),Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		b.compress(Bitmap.CompressFormat.PNG,100,new FileOutputStream("target/screen.png"));
	}

	void open() {
		bringUp(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(),FlashActivity.class));
		follow();
	}

	Activity top() {
		return stack.isEmpty()?null:stack.get(stack.size()-1).get();
	}

	void press(String... keys) {
		for (String k:keys) {
			// DPAD_DOWN becomes KEYCODE_DPAD_DOWN; down and up both reach the top activity before
			// follow runs.
			int code=KeyEvent.keyCodeFromString("KEYCODE_"+k);
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,code));
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,code));
			follow();
		}
	}

	@SuppressWarnings("unchecked")
	void bringUp(Intent intent) {
		try {
			// The intent needs an explicit component; the class named there is built with the
			// intent, and setup takes it to resumed.
			Class<? extends Activity> c=(Class<? extends Activity>)Class.forName(intent.getComponent().getClassName());
			System.out.println("start "+c.getSimpleName()+(intent.getExtras()==null?"":" "+intent.getExtras()));
			stack.add(Robolectric.buildActivity(c,intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets time pass, then brings up what was started and closes what finished. */
	void follow() {
		for (boolean moved=true;moved;) {
			// 1500 ms per pass covers the splash delay; passes repeat until one neither starts nor
			// closes anything.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
			Intent next=shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			moved=next!=null;
			if (moved) {
				// The covered activity is paused and stopped unless it is already finishing,
				// because the loop below closes those.
				if (top()!=null&&!top().isFinishing()) stack.get(stack.size()-1).pause().stop();
				bringUp(next);
			}
			// Iterates a copy because finished controllers are removed from stack.
			for (ActivityController<? extends Activity> c:new ArrayList<>(stack)) {
				if (!c.get().isFinishing()) continue;
				System.out.println("finish "+c.get().getClass().getSimpleName());
				boolean wasTop=c.get()==top();
				c.close();
				stack.remove(c);
				// Only when the closed activity was on top does the one beneath come back through
				// restart and resume.
				if (wasTop&&!stack.isEmpty()) stack.get(stack.size()-1).restart().resume();
				moved=true;
			}
		}
		AlertDialog d=ShadowAlertDialog.getLatestAlertDialog();
		// Printed only for a new dialog that is still showing.
		if (d!=null&&d!=dialog&&d.isShowing())
			System.out.println("dialog "+shadowOf(d).getTitle()+": "+shadowOf(d).getMessage()
					+" ["+d.getButton(AlertDialog.BUTTON_POSITIVE).getText()+"]");
		dialog=d;
	}
}
