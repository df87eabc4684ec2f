/*
 * Keeps freed objects for reuse so that short-lived ones are not created again each frame. newObject
 * hands out a kept object, or a new one from the factory when none is left; free keeps an object
 * unless maxSize are already kept. A reused object keeps its old fields, so the caller sets them.
 */
package com.dalnenor.fw.utility;

import java.util.ArrayList;
import java.util.List;

public class Pool<T>
{
	public interface PoolObjectFactory<T>
	{
		public T createObject();
	}

	final List<T>				freeObjects;
	final PoolObjectFactory<T>	factory;
	final int					maxSize;

	public Pool(PoolObjectFactory<T> factory, int maxSize)
	{
		this.factory = factory;
		this.maxSize = maxSize;
		this.freeObjects = new ArrayList<T>(maxSize);
	}

	public T newObject()
	{
		if (this.freeObjects.size() == 0)
		{
			return this.factory.createObject();
		}
		return this.freeObjects.remove(this.freeObjects.size() - 1);
	}

	public void free(T object)
	{
		if (this.freeObjects.size() < this.maxSize)
		{
			this.freeObjects.add(object);
		}
	}
}
