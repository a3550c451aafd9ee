/*
 * Stand-in for the DiDiSoft OpenPGP Library for Java, which no registry here serves. It holds only
 * what com.library.encryption.PgpUtil calls; the OpenPGP work is done by Bouncy Castle.
 */
package com.didisoft.pgp;

import com.didisoft.pgp.exceptions.NoPublicKeyFoundException;
import com.didisoft.pgp.exceptions.WrongPasswordException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.CompressionAlgorithmTags;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.bcpg.PublicKeyAlgorithmTags;
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags;
import org.bouncycastle.bcpg.sig.KeyFlags;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.openpgp.PGPKeyRingGenerator;
import org.bouncycastle.openpgp.PGPPBEEncryptedData;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRingCollection;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator;
import org.bouncycastle.openpgp.operator.PGPDigestCalculator;
import org.bouncycastle.openpgp.operator.bc.BcPBEDataDecryptorFactory;
import org.bouncycastle.openpgp.operator.bc.BcPBEKeyEncryptionMethodGenerator;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyEncryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider;
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyPair;

/**
 * Key rings kept in one file, encrypted with the key store password. The file is created when
 * it does not exist and written again after every change.
 */
public class KeyStore {

	private final File file;
	private final char[] password;
	private PGPSecretKeyRingCollection keys;

	public KeyStore(String path, String password) throws PGPException, IOException {
		this.file = new File(path);
		this.password = password.toCharArray();
		if (!file.exists()) {
			keys = new PGPSecretKeyRingCollection(Collections.emptyList());
			save();
			return;
		}
		try (InputStream in = new FileInputStream(file)) {
			PGPPBEEncryptedData data = (PGPPBEEncryptedData) PGPLib.encryptedData(in).get(0);
			InputStream clear;
			try {
				clear = data.getDataStream(new BcPBEDataDecryptorFactory(this.password, new BcPGPDigestCalculatorProvider()));
			} catch (org.bouncycastle.openpgp.PGPException e) {
				throw new WrongPasswordException("Wrong key store password");
			}
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			PGPLib.readContent(clear, null, content);
			keys = new PGPSecretKeyRingCollection(content.toByteArray(), PGPLib.CALCULATOR);
		} catch (org.bouncycastle.openpgp.PGPException e) {
			throw new PGPException(e.getMessage(), e);
		}
	}

	/**
	 * Adds a new key pair for userId, usable for signing and encryption, whose private key is
	 * protected by privateKeyPassword. The algorithm lists take the names of Bouncy Castle's
	 * algorithm tags, such as ZIP, SHA256 or AES_256.
	 */
	public void generateKeyPair(int keySize, String userId, String algorithm, String privateKeyPassword,
			String[] compressions, String[] hashingAlgorithms, String[] cyphers) throws PGPException, IOException {
		if (!"RSA".equalsIgnoreCase(algorithm))
			throw new PGPException("Unsupported key algorithm: " + algorithm);
		try {
			RSAKeyPairGenerator rsa = new RSAKeyPairGenerator();
			rsa.init(new RSAKeyGenerationParameters(BigInteger.valueOf(0x10001), new SecureRandom(), keySize, 80));
			PGPSignatureSubpacketGenerator preferences = new PGPSignatureSubpacketGenerator();
			preferences.setKeyFlags(false, KeyFlags.CERTIFY_OTHER | KeyFlags.SIGN_DATA | KeyFlags.ENCRYPT_COMMS
					| KeyFlags.ENCRYPT_STORAGE);
			preferences.setPreferredCompressionAlgorithms(false, tags(CompressionAlgorithmTags.class, compressions));
			preferences.setPreferredHashAlgorithms(false, tags(HashAlgorithmTags.class, hashingAlgorithms));
			preferences.setPreferredSymmetricAlgorithms(false, tags(SymmetricKeyAlgorithmTags.class, cyphers));
			PGPDigestCalculator sha1 = new BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1);
			PGPKeyRingGenerator ring = new PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION,
					new BcPGPKeyPair(PublicKeyAlgorithmTags.RSA_GENERAL, rsa.generateKeyPair(), new Date()), userId, sha1,
					preferences.generate(), null,
					new BcPGPContentSignerBuilder(PublicKeyAlgorithmTags.RSA_GENERAL, HashAlgorithmTags.SHA256),
					new BcPBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.AES_256, sha1)
							.build(privateKeyPassword.toCharArray()));
			keys = PGPSecretKeyRingCollection.addSecretKeyRing(keys, ring.generateSecretKeyRing());
		} catch (org.bouncycastle.openpgp.PGPException e) {
			throw new PGPException(e.getMessage(), e);
		}
		save();
	}

	public void exportPrivateKey(String path, String userId, boolean asciiArmor) throws PGPException, IOException {
		PGPSecretKeyRing ring = find(userId);
		if (ring == null)
			throw new PGPException("No private key found for " + userId);
		write(path, asciiArmor, ring.getEncoded());
	}

	public void exportPublicKey(String path, String userId, boolean asciiArmor)
			throws NoPublicKeyFoundException, IOException {
		PGPSecretKeyRing ring = find(userId);
		if (ring == null)
			throw new NoPublicKeyFoundException("No public key found for " + userId);
		write(path, asciiArmor, ring.getPublicKey().getEncoded());
	}

	private PGPSecretKeyRing find(String userId) {
		for (PGPSecretKeyRing ring : keys)
			for (Iterator<String> ids = ring.getPublicKey().getUserIDs(); ids.hasNext();)
				if (ids.next().equals(userId))
					return ring;
		return null;
	}

	private void save() throws PGPException, IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			PGPLib.encrypt(new ByteArrayInputStream(keys.getEncoded()), file.getName(), out, false, true,
					new BcPBEKeyEncryptionMethodGenerator(password), null);
		} catch (org.bouncycastle.openpgp.PGPException e) {
			throw new PGPException(e.getMessage(), e);
		}
	}

	private static void write(String path, boolean asciiArmor, byte[] encoded) throws IOException {
		try (OutputStream file = new FileOutputStream(path);
				OutputStream out = asciiArmor ? new ArmoredOutputStream(file) : file) {
			out.write(encoded);
		}
	}

	private static int[] tags(Class<?> names, String[] algorithms) throws PGPException {
		int[] tags = new int[algorithms.length];
		for (int i = 0; i < tags.length; i++) {
			try {
				tags[i] = names.getField(algorithms[i]).getInt(null);
			} catch (ReflectiveOperationException e) {
				throw new PGPException("Unknown algorithm: " + algorithms[i], e);
			}
		}
		return tags;
	}
}
