/*
 * Test activity that shows a ChooseWayDialog offering the ALI and WEIXIN choices, with callbacks
 * that only log, to check the dialog's layout and click wiring by hand.
 */
package com.solbelor.zf4.resource;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class TestMain extends Activity {
	ChooseWayDialog dia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The activity is the context, so the dialog's window belongs to this activity.
		dia = new ChooseWayDialog(this);
		// Set runs before show so that the buttons have their text, icons and callbacks when the
		// dialog appears.
		dia.Set("标题", "这是一首简单得到小情歌", ChooseWayDialog.ALI, "支付宝支付",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.e("xxx", "Ali");
					}
				}, ChooseWayDialog.WEIXIN, "微信支付",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.e("xxx", "weixin");
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.e("xxx", "Close");
					}
				});
		dia.show();

	}

	@Override
	protected void onDestroy() {
		// The buttons only hide the dialog, so its window goes with the activity.
		dia.dismiss();
		super.onDestroy();
	}

}
