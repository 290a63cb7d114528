/*
 * Shows a non-cancelable two-button dialog with caller-supplied title, text and button label, and
 * reports the choice to the Unity object named objName.
 */
package com.solbelor.zf3d.Widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

public class LanguageSelectBox {
	public static void Show(Context ctx,String title,String content,String other,final String objName){
		TextView info =new TextView(ctx);
		info.setText(content);
		// The caller's button sends InputBoxCancel and the fixed English button sends
		// InputBoxSubmit, both with an empty message, so Unity tells the two apart only by method
		// name.
		new AlertDialog.Builder(ctx)
		.setTitle(title).setView(info)
		.setPositiveButton(other,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				UnityPlayer.UnitySendMessage(objName, "InputBoxCancel", "");
			}
		})
		.setNegativeButton("English",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which){
				UnityPlayer.UnitySendMessage(objName, "InputBoxSubmit", "");
			}
		})
		.setCancelable(false).show();
		
	}
}
