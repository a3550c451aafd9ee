package com.library.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.util.EntityUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HttpCommonTest {

	static HttpServer server;
	static URI echo, empty;
	static final Map<String, String> headers = Map.of("X-Test", "tag");
	final HttpCommon http = new HttpCommon();

	@BeforeAll
	static void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Test") + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			boolean noBody = exchange.getRequestURI().getPath().equals("/empty");
			exchange.sendResponseHeaders(noBody ? 204 : 200, noBody ? -1 : answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (!noBody)
					out.write(answer);
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		echo = URI.create(base + "/echo");
		empty = URI.create(base + "/empty");
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	@Test
	void everyMethodReturnsTheAnswer() throws Exception {
		assertEquals("POST tag {\"a\":\"Zürich €\"}", http.postForString(echo, headers, "{\"a\":\"Zürich €\"}"));
		assertEquals("POST tag {\"c\":\"€\"}", EntityUtils.toString(http.postForEntity(echo, headers, "{\"c\":\"€\"}")));
		assertEquals("GET tag ", http.getForString(echo, headers));
		assertEquals("GET tag ", EntityUtils.toString(http.getForEntity(echo, headers)));
		assertEquals("PUT tag {\"b\":\"Łódź\"}", http.putForString(echo, headers, "{\"b\":\"Łódź\"}"));
		assertEquals("PUT tag {\"d\":\"€\"}", EntityUtils.toString(http.putForEntity(echo, headers, "{\"d\":\"€\"}")));
		assertEquals("DELETE tag ", http.deleteForString(echo, headers));
		assertEquals("DELETE tag ", EntityUtils.toString(http.deleteForEntity(echo, headers)));
	}

	@Test
	void answerWithoutBody() throws Exception {
		assertThrows(NullPointerException.class, () -> http.getForString(empty, headers));
		assertNull(http.deleteForEntity(empty, headers));
	}
}
