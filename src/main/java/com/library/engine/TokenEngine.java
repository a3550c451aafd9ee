/*
 * Produces random tokens as the text form of a random UUID; the class cannot be instantiated.
 */
package com.library.engine;

import java.util.UUID;

public final class TokenEngine {
	public static String generateToken() {
		return UUID.randomUUID().toString();
	}
	
	private TokenEngine() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
