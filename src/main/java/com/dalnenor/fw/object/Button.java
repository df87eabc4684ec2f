/*
 * A touchable object that shows whether it is pressed. A button built with a ButtonList is
 * registered there, and the list marks it touched while one of its tracked pointers lies on its
 * bounds. setUp, called by a screen when a release lands on the button, keeps it showing pressed
 * for UP_TIME seconds, so a quick tap is still seen. A disabled button never shows pressed; the
 * screens test isEnabled themselves before acting on a release.
 */
package com.dalnenor.fw.object;

public class Button extends StaticObject
{
	/**
	 * Seconds a released button keeps showing pressed; ButtonList.update_After counts it down.
	 */
	static final float	UP_TIME = 0.2f;

	public boolean		isEnabled;
	boolean				isTouched;
	float				upTime;

	public Button(ButtonList buttonList, float x, float y, float width, float height)
	{
		this(x, y, width, height);
		buttonList.buttons.add(this);
	}

	public Button(float x, float y, float width, float height)
	{
		super(x, y, width, height);
		this.isEnabled = true;
		this.isTouched = false;
		this.upTime = 0.0f;
	}

	public void setEnabled(boolean isEnabled)
	{
		this.isEnabled = isEnabled;
	}

	public boolean isTouch()
	{
		return this.isEnabled && (this.isTouched || this.upTime > 0.0f);
	}

	public void setUp()
	{
		this.upTime = UP_TIME;
	}
}
