package com.alsalio.Dal;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * Tints the button grey while it is pressed and clears the tint when it is released.
 */
public class ImageButtonOnTouchListener implements View.OnTouchListener
{

	final ImageButton imageButton;

	public ImageButtonOnTouchListener(ImageButton imageButton)
	{

		this.imageButton = imageButton;

	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent)
	{
		// Only down, up and cancel events are handled; every other action leaves the tint as it is.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
		{
			// ImageButton view is pressed.
			imageButton.setColorFilter(Color.argb(155, 185, 185, 185));
		}
		else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
		{
			// ImageButton view is released, or the gesture is cancelled.
			imageButton.setColorFilter(Color.argb(0, 185, 185, 185));
		}
		// Returning false leaves the event unconsumed, so normal click handling still runs.
		return false;
	}

}
