package com.ibm.HostPublisher.Studio.BeanGen;

import java.util.EventObject;

/**
 * How far the creation of an integration object bean has come: step current of total steps.
 * current equals total when the creation has ended.
 */
public class ProgressEvent extends EventObject {

	private int current;
	private int total;

	public ProgressEvent(Object source, int current, int total) {
		super(source);
		this.current = current;
		this.total = total;
	}

	public int getCurrent() {
		return current;
	}

	public int getTotal() {
		return total;
	}

	public String toString() {
		return getClass().getName() + "[" + current + "/" + total + "]";
	}
}
