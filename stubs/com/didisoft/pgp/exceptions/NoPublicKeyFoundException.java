/*
 * Stand-in for the DiDiSoft OpenPGP Library for Java, which no registry here serves. It holds only
 * what com.library.encryption.PgpUtil calls; the OpenPGP work is done by Bouncy Castle.
 */
package com.didisoft.pgp.exceptions;

import com.didisoft.pgp.PGPException;

@SuppressWarnings("serial")
public class NoPublicKeyFoundException extends PGPException {

	public NoPublicKeyFoundException(String message) {
		super(message);
	}
}
