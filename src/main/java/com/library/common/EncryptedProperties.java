package com.library.common;

import com.library.util.Constant;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Settings read from a UTF-8 properties file. A value stored as ENC(&lt;base64&gt;) is returned
 * decrypted by getProperty; setProperty stores a value in that form. Other values are returned
 * as they are.
 */
@SuppressWarnings("serial")
public class EncryptedProperties extends Properties {

	private static final char[] PASSPHRASE = "com.library.EncryptedProperties".toCharArray();
	private static final byte[] SALT = { 0x3A, 0x71, (byte) 0xC4, 0x12, 0x5E, (byte) 0x98, 0x07, (byte) 0xB3 };
	private static final int ITERATIONS = 1000;

	/**
	 * A file that cannot be read is reported on stderr and leaves the set empty.
	 */
	public EncryptedProperties(String path) {
		try (Reader reader = new InputStreamReader(new FileInputStream(path), Constant.ENCODING_UTF8)) {
			load(reader);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getProperty(String key) {
		String value = super.getProperty(key);
		if (value == null || !value.startsWith("ENC(") || !value.endsWith(")"))
			return value;
		byte[] encrypted = Base64.getDecoder().decode(value.substring(4, value.length() - 1));
		return new String(crypt(Cipher.DECRYPT_MODE, encrypted), Charset.forName(Constant.ENCODING_UTF8));
	}

	@Override
	public synchronized Object setProperty(String key, String value) {
		byte[] encrypted = crypt(Cipher.ENCRYPT_MODE, value.getBytes(Charset.forName(Constant.ENCODING_UTF8)));
		return super.setProperty(key, "ENC(" + Base64.getEncoder().encodeToString(encrypted) + ")");
	}

	private static byte[] crypt(int mode, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(Constant.CRYPT_DES_ALGO2);
			cipher.init(mode, SecretKeyFactory.getInstance(Constant.CRYPT_DES_ALGO1).generateSecret(new PBEKeySpec(PASSPHRASE)),
					new PBEParameterSpec(SALT, ITERATIONS));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
