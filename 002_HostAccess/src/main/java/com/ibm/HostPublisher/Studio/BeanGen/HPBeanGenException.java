package com.ibm.HostPublisher.Studio.BeanGen;

/**
 * An integration object bean could not be created.
 */
public class HPBeanGenException extends Exception {

	public HPBeanGenException(String message) {
		super(message);
	}

	public HPBeanGenException(String message, Throwable cause) {
		super(message, cause);
	}
}
