/*
 * Robolectric tests that drive the whole app through Launch with real key events on a 1280x720
 * landscape screen. Each starts from the launcher, so the splash runs and cat is the CatActivity
 * it leads to. Checks read pixels, visibility, started intents, dialogs, the video shadow and a
 * local HTTP server.
 */
package cn.lanbedor.iptv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;
import cn.lanbedor.liteENG.R;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers="w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
	/**
	 * Expected pixel at (2,2) of the button image (view id 1): DOWN2 while the button is selected,
	 * DOWN1 while a lesson is.
	 */
	static final int DOWN1=0xff546e7a,DOWN2=0xffffb300;
	final Launch app=new Launch();
	Activity cat;

	@Before
	public void open() {
		app.open();
		cat=app.top();
	}

	@Test
	public void splashOpensMainAfterDelay() {
		Activity flash=Robolectric.buildActivity(FlashActivity.class).setup().get();
		assertEquals(1280,tools.mScreenWidth);
		assertEquals(720,tools.mScreenHeight);
		// The splash hands over at 1500 ms: nothing is started by 1400, and MainActivity is
		// started once 100 more pass.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertNull(shadowOf(flash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(),shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(flash.isFinishing());
		assertTrue(cat instanceof CatActivity);
		// A splash closed with Back and destroyed before its delay must start nothing, even after
		// a full 1500 ms.
		ActivityController<FlashActivity> left=Robolectric.buildActivity(FlashActivity.class).setup();
		left.get().onBackPressed();
		left.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertNull(shadowOf(left.get()).getNextStartedActivity());
	}

	@Test
	public void highlightFollowsDpad() {
		// Left, right and up do nothing on the button; down enters lesson 1, right stops at lesson
		// 3, left stops at lesson 1, and up returns to the button.
		chosen(DOWN2,0);
		app.press("DPAD_LEFT","DPAD_RIGHT","DPAD_UP");
		chosen(DOWN2,0);
		app.press("DPAD_DOWN");
		chosen(DOWN1,1);
		app.press("DPAD_DOWN","DPAD_RIGHT");
		chosen(DOWN1,2);
		app.press("DPAD_RIGHT","DPAD_RIGHT");
		chosen(DOWN1,3);
		app.press("DPAD_LEFT","DPAD_LEFT","DPAD_LEFT");
		chosen(DOWN1,1);
		app.press("DPAD_UP");
		chosen(DOWN2,0);
	}

	/**
	 * Lesson 0 means no highlight view among ids 12..14 is visible; otherwise only id 11+lesson
	 * is.
	 */
	void chosen(int button,int lesson) {
		ImageView btn=cat.findViewById(1);
		assertEquals(button,((BitmapDrawable)btn.getDrawable()).getBitmap().getPixel(2,2));
		for (int i=1;i<=3;i++)
			assertEquals(i==lesson?View.VISIBLE:View.INVISIBLE,cat.findViewById(11+i).getVisibility());
	}

	@Test
	public void keyClicksAndBackCloses() {
		app.press("BACK");
		// BACK still plays the click, then the catalogue finishes and Launch drops it, leaving no
		// activity.
		assertTrue(shadowOf(tools.btnPlayer).wasResourcePlayed(R.raw.click));
		assertTrue(cat.isFinishing());
		assertNull(app.top());
	}

	@Test
	public void okOnButtonShowsMarketDialog() {
		// ENTER with the button selected shows a dialog instead of starting an activity; its
		// positive button only closes it.
		app.press("ENTER");
		AlertDialog d=ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertTrue(shadowOf(d).getMessage().toString().contains("沙发应用市场"));
		Button close=d.getButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("关闭",close.getText());
		close.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
		assertSame(cat,app.top());
	}

	@Test
	public void okOnLessonPlaysItAndBackReturns() {
		// Down, right and ENTER select lesson 2, so vid is 2 and the started video points at
		// R.raw.lesson2.
		app.press("DPAD_DOWN","DPAD_RIGHT","ENTER");
		Activity play=app.top();
		assertTrue(play instanceof PlayActivity);
		assertEquals(2,play.getIntent().getIntExtra("vid",0));
		assertEquals(R.anim.push_left_in,shadowOf(cat).getPendingTransitionEnterAnimationResourceId());
		ShadowVideoView v=shadowOf((VideoView)((ViewGroup)play.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(v.getVideoURIString().endsWith("/"+R.raw.lesson2));
		assertEquals(ShadowVideoView.START,v.getCurrentVideoState());
		app.press("BACK");
		assertSame(cat,app.top());
	}

	@Test
	public void postReturnsBodyOnlyOn200() throws Exception {
		String[] seen=new String[1];
		HttpServer s=HttpServer.create(new InetSocketAddress("127.0.0.1",80),0);
		s.createContext("/index.aspx",x->{
			seen[0]=x.getRequestURI().getQuery();
			byte[] b=("got "+seen[0]).getBytes();
			x.sendResponseHeaders(seen[0].equals("a=1&b=2")?200:404,b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		s.start();
		try {
			assertEquals("got a=1&b=2",((CatActivity)cat).post("a=1&b=2"));
			assertEquals("a=1&b=2",seen[0]);
			// A 404 reply gives null, not the body.
			assertNull(((CatActivity)cat).post("x=1"));
		} finally {
			s.stop(0);
		}
		// With the server stopped, the request fails and post still returns null rather than
		// throwing.
		assertNull(((CatActivity)cat).post("a=1&b=2"));
	}
}
