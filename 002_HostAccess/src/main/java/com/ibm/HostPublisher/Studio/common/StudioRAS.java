package com.ibm.HostPublisher.Studio.common;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Trace of the studios on standard output, which the programs send to their .con file.
 * Exceptions and events are always written; method entries and exits only between initialize
 * and close.
 */
public final class StudioRAS {

	/**
	 * Names the program in each line; null while tracing is off.
	 */
	private static String tag;

	private StudioRAS() {
	}

	/**
	 * Start tracing.
	 * @param name Program name, "HostAccess" or "WebBridge".
	 */
	public static void initialize(String name) {
		tag = name;
		write(null, "initialize", "trace started");
	}

	/**
	 * Stop tracing and flush the output.
	 */
	public static void close() {
		write(null, "close", "trace ended");
		tag = null;
		System.out.flush();
	}

	public static void entryPoint(Object source, String method) {
		if (tag != null) {
			write(source, method, "entry");
		}
	}

	/**
	 * @param args The method's parameters.
	 */
	public static void entryPoint(Object source, String method, Object[] args) {
		if (tag != null) {
			write(source, method, "entry " + Arrays.toString(args));
		}
	}

	/**
	 * @param exitCode 1 for the normal return, other numbers for the other returns.
	 */
	public static void exitPoint(Object source, String method, int exitCode) {
		if (tag != null) {
			write(source, method, "exit " + exitCode);
		}
	}

	public static void exception(Object source, String method, Throwable t) {
		write(source, method, "exception " + t);
		t.printStackTrace(System.out);
	}

	public static void logEvent(Object source, String method, String message) {
		write(source, method, message);
	}

	/**
	 * One line: time, program, class of the source (or the source itself when it is a name),
	 * method and text.
	 */
	private static void write(Object source, String method, String text) {
		String where = (source == null) ? "" : (source instanceof String) ? source + "." : source.getClass().getName() + ".";
		System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " ["
						   + ((tag == null) ? "Studio" : tag) + "] " + where + method + ": " + text);
	}
}
