package com.library.annotation.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.library.annotation.Clear;
import com.library.common.Log;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ClearFieldsTest {

	static class Base {
		@Clear
		String inherited = "inherited";
	}

	static class Form extends Base {
		@Clear
		private String secret = "secret";
		@Clear
		Object other = new Object();
		String kept = "kept";
		@Clear
		int number = 7;
	}

	@Test
	void clearsAnnotatedReferenceFieldsOnly() throws Exception {
		Form form = new Form();
		ClearFields.execute(form);

		assertNull(form.secret);
		assertNull(form.other);
		assertEquals("kept", form.kept);
		assertEquals(7, form.number);
		assertEquals("inherited", form.inherited);
		String serverLog = Files.readString(Path.of("ext/log/server", Log.getLogFilename()));
		assertTrue(serverLog.contains("IllegalArgumentException"), serverLog);
	}
}
