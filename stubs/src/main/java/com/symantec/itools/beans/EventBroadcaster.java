// Stand-in for the Symantec itools beans library: EventBroadcaster, which delivers an
// event by calling the named public method, taking one java.util.EventObject, on every listener
// that has it. Listeners without that method are skipped.
package com.symantec.itools.beans;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

public class EventBroadcaster
{
	/** Each entry is the listener itself, or a WeakReference to it. */
	private final List<Object> listeners = new ArrayList<Object>();

	/**
	 * Adds a listener once. With keepAlive false the broadcaster holds it weakly, so a window that
	 * is thrown away without being removed stops receiving events once it is collected.
	 */
	public synchronized void addListener(Object listener, boolean keepAlive)
	{
		for (Object entry : listeners)
			if (target(entry) == listener)
				return;
		listeners.add(keepAlive ? listener : new WeakReference<Object>(listener));
	}

	private static Object target(Object entry)
	{
		return entry instanceof WeakReference ? ((WeakReference<?>) entry).get() : entry;
	}

	public void fireEvent(EventObject event, String methodName)
	{
		List<Object> targets = new ArrayList<Object>();
		synchronized (this)
		{
			for (int i = listeners.size() - 1; i >= 0; i--)
				if (target(listeners.get(i)) == null)
					listeners.remove(i);
			for (Object entry : listeners)
				targets.add(target(entry));
		}
		for (Object listener : targets)
		{
			if (listener == null)
				continue;
			Method method;
			try
			{
				method = listener.getClass().getMethod(methodName, EventObject.class);
			}
			catch (NoSuchMethodException e)
			{
				continue;
			}
			try
			{
				method.setAccessible(true);
				method.invoke(listener, event);
			}
			catch (InvocationTargetException e)
			{
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException)
					throw (RuntimeException) cause;
				if (cause instanceof Error)
					throw (Error) cause;
				throw new RuntimeException(cause);
			}
			catch (IllegalAccessException e)
			{
				throw new RuntimeException(e);
			}
		}
	}
}
