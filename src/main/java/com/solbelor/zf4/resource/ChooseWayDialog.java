/*
 * Custom dialog with two icon buttons and a close button, built from the choosepurchase layout.
 * The constructor looks up the views once. Set must run before the buttons are used, because it
 * stores the three callbacks and wires each button to run its callback and then hide the dialog. A
 * back key release takes the same cancel path as close. Hiding rather than dismissing leaves the
 * dialog ready to show again.
 */
package com.solbelor.zf4.resource;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ChooseWayDialog extends Dialog {
	Context ctx;
	Button left, right;
	Button close;
	TextView title, info;

	/**
	 * These are read at click time, so a later Set call replaces the callbacks. Any of them may be
	 * null, in which case the click only hides the dialog.
	 */
	View.OnClickListener leftClick, rightClick, cancelClick;

	public static int ALI = 0;
	public static int WEIXIN = 1;
	public static int QQ = 2;

	public ChooseWayDialog(Context context) {
		super(context, R.style.customized_dialog);
		ctx = context;
		this.setContentView(R.layout.choosepurchase);
		left = this.findViewById(R.id.Button1);
		right = this.findViewById(R.id.Button2);
		close = this.findViewById(R.id.close);
		title = this.findViewById(R.id.title);
		info = this.findViewById(R.id.info);

		// Logs whether each of the five views was found, so a false entry points to an id absent
		// from the layout.
		Log.e("xxx", "values " + (left != null) + " " + (right != null) + " "
				+ (close != null) + " " + (title != null) + " " + (info != null)
				+ " ");

	}

	/**
	 * Changes only the three buttons; the back key path in dispatchKeyEvent still runs the cancel
	 * callback while they are disabled.
	 */
	public void SetAllClick(boolean canClick) {
		left.setClickable(canClick);
		right.setClickable(canClick);
		close.setClickable(canClick);
	}

	public void Set(String Title, String Info, int LeftIconType,
			String LeftWord, View.OnClickListener clickLeft, int RightIconType,
			String RightWord, View.OnClickListener clickRight,
			View.OnClickListener clickCancel) {

		cancelClick = clickCancel;
		leftClick = clickLeft;
		rightClick = clickRight;
		title.setText(Title);

		info.setText(Info);

		// setCompoundDrawables draws the drawable at the bounds it already has, and GetDrawable
		// sets those to 100 by 100 pixels.
		left.setCompoundDrawables(
				GetDrawable(ctx, LeftIconType, 100, 100), null, null, null);
		left.setText(LeftWord);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (leftClick != null) {
					leftClick.onClick(v);
				}
				ChooseWayDialog.this.hide();
			}
		});

		right.setCompoundDrawables(
				GetDrawable(ctx, RightIconType, 100, 100), null, null, null);
		right.setText(RightWord);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightClick != null) {
					rightClick.onClick(v);
				}
				ChooseWayDialog.this.hide();
			}
		});

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelClick != null)
					cancelClick.onClick(v);
				ChooseWayDialog.this.hide();
			}
		});
	}

	/**
	 * Only iconType 0, 1 or 2 (ALI, WEIXIN, QQ) maps to a drawable, so callers must pass one of
	 * these constants.
	 */
	public Drawable GetDrawable(Context ctx, int iconType, int width,
			int height) {
		int resId = -1;
		if (iconType == ChooseWayDialog.ALI) {
			resId = R.drawable.ali;
		} else if (iconType == ChooseWayDialog.WEIXIN) {
			resId = R.drawable.weixin;
		} else if (iconType == ChooseWayDialog.QQ) {
			resId = R.drawable.qq;
		}

		Drawable dr = ctx.getResources().getDrawable(resId);
		// The bounds must be set here because the caller draws the drawable at exactly this size,
		// with no intrinsic sizing.
		dr.setBounds(0, 0, width, height);
		return dr;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			// Acting only on key-up runs the cancel once per press. The matching key-down still
			// returns true below, so the base Dialog never sees the back key and does not cancel
			// on its own.
			if (event.getAction() != KeyEvent.ACTION_UP)
				break;
			if (cancelClick != null)
				cancelClick.onClick(null);
			ChooseWayDialog.this.hide();
			break;

		default:
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

}
