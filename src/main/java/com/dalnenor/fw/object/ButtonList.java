/*
 * Tracks the screen's pointers in world units and gives each registered Button its pressed state.
 * putPointer records where a pointer is (drags), removePointer forgets it (release), and
 * update_After, called once a frame after the input, marks every button that a pointer lies on
 * and counts down the press feedback that Button.setUp started. pointerClear forgets every
 * pointer, for a paused screen whose releases will not arrive.
 */
package com.dalnenor.fw.object;

import com.dalnenor.fw.math.Vector2;
import com.dalnenor.fw.utility.OverlapTester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ButtonList
{
	final List<Button>				buttons;
	final Map<Integer, Vector2>		pointers;

	public ButtonList()
	{
		this.buttons = new ArrayList<Button>();
		this.pointers = new HashMap<Integer, Vector2>();
	}

	public void putPointer(int pointerId, Vector2 point)
	{
		// The screens reuse one Vector2 for every event, so a copy is kept.
		Vector2 stored = this.pointers.get(pointerId);
		if (stored == null)
		{
			this.pointers.put(pointerId, new Vector2(point));
		}
		else
		{
			stored.set(point);
		}
	}

	public void removePointer(int pointerId)
	{
		this.pointers.remove(pointerId);
	}

	public void pointerClear()
	{
		this.pointers.clear();
		for (Button button : this.buttons)
		{
			button.isTouched = false;
		}
	}

	public void update_After(float deltaTime)
	{
		for (Button button : this.buttons)
		{
			button.isTouched = false;
			for (Vector2 point : this.pointers.values())
			{
				if (OverlapTester.pointInRectangle(button.bounds, point))
				{
					button.isTouched = true;
					break;
				}
			}

			button.upTime = (button.upTime > deltaTime) ? button.upTime - deltaTime : 0.0f;
		}
	}
}
