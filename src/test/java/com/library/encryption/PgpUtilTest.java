package com.library.encryption;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.didisoft.pgp.PGPException;
import com.didisoft.pgp.exceptions.WrongPasswordException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PgpUtilTest {

	@TempDir
	static Path dir;
	static File store, plain;

	@BeforeAll
	static void generateKeys() throws Exception {
		store = file("keys.store");
		PgpUtil.generateKeyPair(store, "sender", "admin", "sender-pw", 512);
		PgpUtil.generateKeyPair(store, "receiver", "admin", "receiver-pw", 512);
		for (String user : new String[] { "sender", "receiver" })
			PgpUtil.exportPrivateAndPublicKey(store, "admin", file(user + ".pub"), file(user + ".key"), user);
		plain = file("plain.txt");
		Files.writeString(plain.toPath(), "a secret message");
	}

	@Test
	void exportsKeysArmoredTheRightWayRound() throws Exception {
		PgpUtil.exportPrivateAndPublicKey(store, "admin", file("armored.pub"), file("armored.key"), "receiver", true);
		assertTrue(Files.readString(file("armored.pub").toPath()).startsWith("-----BEGIN PGP PUBLIC KEY BLOCK-----"));
		assertTrue(Files.readString(file("armored.key").toPath()).startsWith("-----BEGIN PGP PRIVATE KEY BLOCK-----"));
	}

	@Test
	void encryptsAndDecrypts() throws Exception {
		PgpUtil.encryptFile(plain, file("receiver.pub"), file("plain.pgp"));
		PgpUtil.decryptFile(file("plain.pgp"), file("receiver.key"), "receiver-pw", file("plain.out"));
		assertArrayEquals(Files.readAllBytes(plain.toPath()), Files.readAllBytes(file("plain.out").toPath()));
		assertThrows(WrongPasswordException.class,
				() -> PgpUtil.decryptFile(file("plain.pgp"), file("receiver.key"), "wrong", file("wrong.out")));
	}

	@Test
	void signsAndVerifies() throws Exception {
		PgpUtil.signAndEncryptFile(plain, file("sender.key"), "sender-pw", file("receiver.pub"), file("signed.pgp"));
		assertTrue(PgpUtil.decryptFileAndVerify(file("signed.pgp"), file("receiver.key"), "receiver-pw",
				file("sender.pub"), file("signed.out")));
		assertEquals("a secret message", Files.readString(file("signed.out").toPath()));
		try (InputStream data = new FileInputStream(file("signed.pgp"));
				InputStream key = new FileInputStream(file("receiver.key"));
				InputStream sender = new FileInputStream(file("sender.pub"))) {
			assertTrue(PgpUtil.decryptStreamAndVerify(data, key, "receiver-pw", sender, new ByteArrayOutputStream()));
		}

		PGPException other = assertThrows(PGPException.class, () -> PgpUtil.decryptFileAndVerify(file("signed.pgp"),
				file("receiver.key"), "receiver-pw", file("receiver.pub"), file("other.out")));
		assertEquals("Signature not matched on public key provided.", other.getMessage());

		PgpUtil.encryptFile(plain, file("receiver.pub"), file("unsigned.pgp"));
		PGPException unsigned = assertThrows(PGPException.class, () -> PgpUtil.decryptFileAndVerify(file("unsigned.pgp"),
				file("receiver.key"), "receiver-pw", file("sender.pub"), file("unsigned.out")));
		assertEquals("No Signature found in file.", unsigned.getMessage());
	}

	private static File file(String name) {
		return dir.resolve(name).toFile();
	}
}
