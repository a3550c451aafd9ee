/*
 * Stand-in for the DiDiSoft OpenPGP Library for Java, which no registry here serves. It holds only
 * what com.library.encryption.PgpUtil calls; the OpenPGP work is done by Bouncy Castle.
 */
package com.didisoft.pgp;

@SuppressWarnings("serial")
public class PGPException extends Exception {

	public PGPException(String message) {
		super(message);
	}

	public PGPException(String message, Throwable cause) {
		super(message, cause);
	}
}
