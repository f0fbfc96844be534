package cn.lanbedor.iptv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** Download progress area: a bar over m_nProgress percent of its width. */
public class czProgress2 extends View {
	/**
	 * Not clamped, and setting it does not redraw: callers must invalidate().
	 */
	public int m_nProgress;
	private Paint paint=new Paint();
	public czProgress2(Context context) {
		super(context);
		paint.setColor(Color.YELLOW);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		// Multiply before dividing, or integer division loses width: 50 on a 300px view draws
		// 150px.
		canvas.drawRect(0,0,getWidth()*m_nProgress/100,getHeight(),paint);
	}
}
