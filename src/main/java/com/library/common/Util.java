package com.library.common;

public final class Util {

	/**
	 * The directory the process was started in.
	 */
	public static String getWorkingDirectory() {
		return System.getProperty("user.dir");
	}

	private Util() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
