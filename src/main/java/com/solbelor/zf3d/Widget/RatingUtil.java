/*
 * Shows a five-star rating dialog under the caller's text. When the rate button is pressed, it
 * sends the chosen star count to the Unity object objName as RatingSubmit.
 */
package com.solbelor.zf3d.Widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

public class RatingUtil {
	public static void Show(Context ctx,  String content,final String objName){
		LinearLayout layout=new LinearLayout(ctx);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		TextView info =new TextView(ctx);
		info.setText(content);
		
		// Final so the click listener can read it later. It starts at five stars and moves in
		// whole steps, so the value sent is a whole number of stars.
		final RatingBar ratingBar=new RatingBar(ctx);
		ratingBar.setLayoutParams(new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		ratingBar.setNumStars(5);
		ratingBar.setRating(5);
		ratingBar.setStepSize(1);
		
		layout.addView(info);
		layout.addView(ratingBar);
		
		new AlertDialog.Builder(ctx)
		.setTitle("打分吧").setView(layout)
		.setPositiveButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		})
		.setNegativeButton("打分",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which){
				// getRating() returns a float, so for four stars the message text is "4.0".
				UnityPlayer.UnitySendMessage(objName, "RatingSubmit", ratingBar.getRating()+"");
			}
		})
		.setCancelable(false).show();
		
	}
}
