package com.library.common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class LogTest {

	@Test
	void writesTimestampedLinesToHourlyFiles() throws Exception {
		String msg = "log test " + UUID.randomUUID();
		Log.server(msg);
		Log.db(msg);
		Log.server(msg + " failed", new IllegalStateException("boom"));
		Log.debug(msg);

		String entry = "\\d{2}:\\d{2}:\\d{2}\\.\\d{3} " + Pattern.quote(msg) + "\r\n";
		String server = read("server");
		assertTrue(Pattern.compile(entry).matcher(server).find(), server);
		assertTrue(Pattern.compile(entry).matcher(read("db")).find());
		assertTrue(server.contains(msg + " failed~java.lang.IllegalStateException: boom"), server);
		assertFalse(read("debug").contains(msg));
	}

	private static String read(String dir) throws Exception {
		Path file = Path.of("ext/log", dir, Log.getLogFilename());
		return Files.exists(file) ? Files.readString(file) : "";
	}
}
