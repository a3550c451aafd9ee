package com.library.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class TokenEngineTest {

	@Test
	void generatesDistinctUuidTokens() {
		String token = TokenEngine.generateToken();
		assertEquals(36, token.length());
		assertEquals(token, UUID.fromString(token).toString());
		assertNotEquals(token, TokenEngine.generateToken());
	}
}
