/*
 * Listens to a view's touches (several pointers) and keys on the UI thread and buffers them as
 * Inf_Input events. getTouchEvents and getKeyEvents, called from the game loop, return what
 * arrived since their previous call, so each event is handed out once. The back key is consumed
 * here, so it reaches the screens instead of finishing the activity.
 */
package com.dalnenor.fw.input;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Input implements Inf_Input, View.OnTouchListener, View.OnKeyListener
{
	// Filled on the UI thread; handed over to the game loop's lists under this object's lock.
	final List<TouchEvent>	touchEventsBuffer = new ArrayList<TouchEvent>();
	final List<TouchEvent>	touchEvents = new ArrayList<TouchEvent>();
	final List<KeyEvent>	keyEventsBuffer = new ArrayList<KeyEvent>();
	final List<KeyEvent>	keyEvents = new ArrayList<KeyEvent>();

	public Input (View view)
	{
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public boolean onTouch (View v, MotionEvent event)
	{
		synchronized (this)
		{
			switch (event.getActionMasked())
			{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				this.addTouchEvent(0, event, event.getActionIndex());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				this.addTouchEvent(1, event, event.getActionIndex());
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < event.getPointerCount(); i++)
				{
					this.addTouchEvent(2, event, i);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// The gesture was taken away: every pointer still down is let go.
				for (int i = 0; i < event.getPointerCount(); i++)
				{
					this.addTouchEvent(1, event, i);
				}
				break;
			}
		}
		return true;
	}

	private void addTouchEvent (int type, MotionEvent event, int index)
	{
		TouchEvent touchEvent = new TouchEvent();
		touchEvent.type = type;
		touchEvent.x = (int)event.getX(index);
		touchEvent.y = (int)event.getY(index);
		touchEvent.pointer = event.getPointerId(index);
		this.touchEventsBuffer.add(touchEvent);
	}

	@Override
	public boolean onKey (View v, int keyCode, android.view.KeyEvent event)
	{
		// ACTION_MULTIPLE (several repeats or a string of characters in one event) is neither a
		// press nor a release, so it is not passed on.
		if (event.getAction() == android.view.KeyEvent.ACTION_MULTIPLE)
		{
			return false;
		}

		synchronized (this)
		{
			KeyEvent keyEvent = new KeyEvent();
			keyEvent.type = (event.getAction() == android.view.KeyEvent.ACTION_DOWN ? 0 : 1);
			keyEvent.keyCode = keyCode;
			this.keyEventsBuffer.add(keyEvent);
		}
		// Other keys, such as the volume keys, keep their usual handling.
		return keyCode == android.view.KeyEvent.KEYCODE_BACK;
	}

	@Override
	public List<TouchEvent> getTouchEvents ()
	{
		synchronized (this)
		{
			this.touchEvents.clear();
			this.touchEvents.addAll(this.touchEventsBuffer);
			this.touchEventsBuffer.clear();
			return this.touchEvents;
		}
	}

	@Override
	public List<KeyEvent> getKeyEvents ()
	{
		synchronized (this)
		{
			this.keyEvents.clear();
			this.keyEvents.addAll(this.keyEventsBuffer);
			this.keyEventsBuffer.clear();
			return this.keyEvents;
		}
	}
}
