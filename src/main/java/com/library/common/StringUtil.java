package com.library.common;

public final class StringUtil {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}

	private StringUtil() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
