/*
 * Stand-in for the DiDiSoft OpenPGP Library for Java, which no registry here serves. It holds only
 * what com.library.encryption.PgpUtil calls; the OpenPGP work is done by Bouncy Castle.
 */
package com.didisoft.pgp;

public enum SignatureCheckResult {
	SignatureVerified,
	SignatureBroken,
	PublicKeyNotMatching,
	NoSignatureFound
}
