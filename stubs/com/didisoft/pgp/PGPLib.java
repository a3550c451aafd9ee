/*
 * Stand-in for the DiDiSoft OpenPGP Library for Java, which no registry here serves. It holds only
 * what com.library.encryption.PgpUtil calls; the OpenPGP work is done by Bouncy Castle.
 */
package com.didisoft.pgp;

import com.didisoft.pgp.exceptions.NoPublicKeyFoundException;
import com.didisoft.pgp.exceptions.WrongPasswordException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Date;

import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags;
import org.bouncycastle.openpgp.PGPCompressedData;
import org.bouncycastle.openpgp.PGPEncryptedData;
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator;
import org.bouncycastle.openpgp.PGPEncryptedDataList;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPLiteralDataGenerator;
import org.bouncycastle.openpgp.PGPObjectFactory;
import org.bouncycastle.openpgp.PGPOnePassSignature;
import org.bouncycastle.openpgp.PGPOnePassSignatureList;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPPublicKeyRingCollection;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRingCollection;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.PGPSignatureList;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.operator.KeyFingerPrintCalculator;
import org.bouncycastle.openpgp.operator.PGPKeyEncryptionMethodGenerator;
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider;
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider;
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyDataDecryptorFactory;
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator;

/**
 * Encrypts with AES-256 and signs with SHA-256; the data is written as one binary literal packet
 * named after the input file.
 */
public class PGPLib {

	static final KeyFingerPrintCalculator CALCULATOR = new BcKeyFingerprintCalculator();
	private static final int BUFFER = 1 << 16;

	public void encryptFile(String dataFile, String publicKeyFile, String outputFile, boolean asciiArmor,
			boolean withIntegrityCheck) throws PGPException, IOException {
		signAndEncrypt(dataFile, null, publicKeyFile, outputFile, asciiArmor, withIntegrityCheck);
	}

	public void signAndEncryptFile(String dataFile, String privateKeyFile, String privateKeyPassword, String publicKeyFile,
			String outputFile, boolean asciiArmor, boolean withIntegrityCheck) throws PGPException, IOException {
		signAndEncrypt(dataFile, signingKey(privateKeyFile, privateKeyPassword), publicKeyFile, outputFile, asciiArmor,
				withIntegrityCheck);
	}

	public void decryptFile(String dataFile, String privateKeyFile, String privateKeyPassword, String outputFile)
			throws PGPException, IOException {
		decryptAndVerify(dataFile, privateKeyFile, privateKeyPassword, null, outputFile);
	}

	public SignatureCheckResult decryptAndVerify(String dataFile, String privateKeyFile, String privateKeyPassword,
			String publicKeyFile, String outputFile) throws PGPException, IOException {
		try (InputStream data = new FileInputStream(dataFile);
				InputStream privateKey = new FileInputStream(privateKeyFile);
				InputStream publicKey = publicKeyFile == null ? null : new FileInputStream(publicKeyFile);
				OutputStream output = new FileOutputStream(outputFile)) {
			return decryptAndVerify(data, privateKey, privateKeyPassword, publicKey, output);
		}
	}

	/**
	 * Decrypts with the private key that the data was encrypted to and writes the clear data to
	 * output, then tells whether it was signed by the given public key. Closes none of the streams.
	 */
	public SignatureCheckResult decryptAndVerify(InputStream dataStream, InputStream privateKeyStream,
			String privateKeyPassword, InputStream publicKeyStream, OutputStream output) throws PGPException, IOException {
		try {
			PGPSecretKeyRingCollection keys = new PGPSecretKeyRingCollection(PGPUtil.getDecoderStream(privateKeyStream), CALCULATOR);
			for (PGPEncryptedData data : encryptedData(dataStream)) {
				PGPSecretKey key = data instanceof PGPPublicKeyEncryptedData
						? keys.getSecretKey(((PGPPublicKeyEncryptedData) data).getKeyID()) : null;
				if (key == null)
					continue;
				PGPPublicKeyEncryptedData encrypted = (PGPPublicKeyEncryptedData) data;
				PGPPublicKeyRingCollection senders = publicKeyStream == null ? null
						: new PGPPublicKeyRingCollection(PGPUtil.getDecoderStream(publicKeyStream), CALCULATOR);
				SignatureCheckResult result = readContent(encrypted.getDataStream(
						new BcPublicKeyDataDecryptorFactory(extractPrivateKey(key, privateKeyPassword))), senders, output);
				if (encrypted.isIntegrityProtected() && !encrypted.verify())
					throw new PGPException("Integrity check failed: the data was modified");
				return result;
			}
			throw new PGPException("No private key found that the data was encrypted to");
		} catch (org.bouncycastle.openpgp.PGPException e) {
			throw new PGPException(e.getMessage(), e);
		}
	}

	private static void signAndEncrypt(String dataFile, PGPPrivateKey signer, String publicKeyFile, String outputFile,
			boolean asciiArmor, boolean withIntegrityCheck) throws PGPException, IOException {
		try (InputStream data = new FileInputStream(dataFile); OutputStream output = new FileOutputStream(outputFile)) {
			encrypt(data, new File(dataFile).getName(), output, asciiArmor, withIntegrityCheck,
					new BcPublicKeyKeyEncryptionMethodGenerator(encryptionKey(publicKeyFile)), signer);
		} catch (org.bouncycastle.openpgp.PGPException e) {
			throw new PGPException(e.getMessage(), e);
		}
	}

	static void encrypt(InputStream data, String name, OutputStream target, boolean asciiArmor, boolean withIntegrityCheck,
			PGPKeyEncryptionMethodGenerator method, PGPPrivateKey signer)
			throws IOException, org.bouncycastle.openpgp.PGPException {
		OutputStream output = asciiArmor ? new ArmoredOutputStream(target) : target;
		PGPEncryptedDataGenerator generator = new PGPEncryptedDataGenerator(new BcPGPDataEncryptorBuilder(
				SymmetricKeyAlgorithmTags.AES_256).setWithIntegrityPacket(withIntegrityCheck).setSecureRandom(new SecureRandom()));
		generator.addMethod(method);
		OutputStream encrypted = generator.open(output, new byte[BUFFER]);
		PGPSignatureGenerator signature = null;
		if (signer != null) {
			signature = new PGPSignatureGenerator(new BcPGPContentSignerBuilder(
					signer.getPublicKeyPacket().getAlgorithm(), HashAlgorithmTags.SHA256));
			signature.init(PGPSignature.BINARY_DOCUMENT, signer);
			signature.generateOnePassVersion(false).encode(encrypted);
		}
		OutputStream literal = new PGPLiteralDataGenerator().open(encrypted, PGPLiteralData.BINARY, name, new Date(),
				new byte[BUFFER]);
		byte[] buffer = new byte[BUFFER];
		for (int n; (n = data.read(buffer)) > 0;) {
			literal.write(buffer, 0, n);
			if (signature != null)
				signature.update(buffer, 0, n);
		}
		literal.close();
		if (signature != null)
			signature.generate().encode(encrypted);
		encrypted.close();
		output.close();
	}

	static PGPEncryptedDataList encryptedData(InputStream data) throws IOException, PGPException {
		Object packet = new PGPObjectFactory(PGPUtil.getDecoderStream(data), CALCULATOR).nextObject();
		if (!(packet instanceof PGPEncryptedDataList))
			throw new PGPException("The data is not PGP encrypted");
		return (PGPEncryptedDataList) packet;
	}

	/**
	 * Writes the literal data found in the decrypted stream to output and checks a one-pass
	 * signature against the matching key of senders, when there is one.
	 */
	static SignatureCheckResult readContent(InputStream clear, PGPPublicKeyRingCollection senders, OutputStream output)
			throws IOException, org.bouncycastle.openpgp.PGPException {
		SignatureCheckResult result = SignatureCheckResult.NoSignatureFound;
		PGPOnePassSignature onePass = null;
		PGPObjectFactory factory = new PGPObjectFactory(clear, CALCULATOR);
		for (Object packet = factory.nextObject(); packet != null; packet = factory.nextObject()) {
			if (packet instanceof PGPCompressedData) {
				factory = new PGPObjectFactory(((PGPCompressedData) packet).getDataStream(), CALCULATOR);
			} else if (packet instanceof PGPOnePassSignatureList) {
				PGPOnePassSignature signature = ((PGPOnePassSignatureList) packet).get(0);
				PGPPublicKey sender = senders == null ? null : senders.getPublicKey(signature.getKeyID());
				result = SignatureCheckResult.PublicKeyNotMatching;
				if (sender != null) {
					onePass = signature;
					onePass.init(new BcPGPContentVerifierBuilderProvider(), sender);
				}
			} else if (packet instanceof PGPLiteralData) {
				InputStream literal = ((PGPLiteralData) packet).getInputStream();
				byte[] buffer = new byte[BUFFER];
				for (int n; (n = literal.read(buffer)) > 0;) {
					output.write(buffer, 0, n);
					if (onePass != null)
						onePass.update(buffer, 0, n);
				}
			} else if (packet instanceof PGPSignatureList && onePass != null) {
				result = onePass.verify(((PGPSignatureList) packet).get(0)) ? SignatureCheckResult.SignatureVerified
						: SignatureCheckResult.SignatureBroken;
			}
		}
		return result;
	}

	static PGPPrivateKey extractPrivateKey(PGPSecretKey key, String password) throws WrongPasswordException {
		try {
			return key.extractPrivateKey(
					new BcPBESecretKeyDecryptorBuilder(new BcPGPDigestCalculatorProvider()).build(password.toCharArray()));
		} catch (org.bouncycastle.openpgp.PGPException e) {
			throw new WrongPasswordException("Wrong private key password");
		}
	}

	private static PGPPublicKey encryptionKey(String publicKeyFile)
			throws IOException, PGPException, org.bouncycastle.openpgp.PGPException {
		try (InputStream in = PGPUtil.getDecoderStream(new FileInputStream(publicKeyFile))) {
			for (PGPPublicKeyRing ring : new PGPPublicKeyRingCollection(in, CALCULATOR))
				for (PGPPublicKey key : ring)
					if (key.isEncryptionKey())
						return key;
		}
		throw new NoPublicKeyFoundException("No encryption key in " + publicKeyFile);
	}

	private static PGPPrivateKey signingKey(String privateKeyFile, String password) throws IOException, PGPException {
		try (InputStream in = PGPUtil.getDecoderStream(new FileInputStream(privateKeyFile))) {
			for (PGPSecretKeyRing ring : new PGPSecretKeyRingCollection(in, CALCULATOR))
				for (PGPSecretKey key : ring)
					if (key.isSigningKey())
						return extractPrivateKey(key, password);
		} catch (org.bouncycastle.openpgp.PGPException e) {
			throw new PGPException(e.getMessage(), e);
		}
		throw new PGPException("No signing key in " + privateKeyFile);
	}
}
