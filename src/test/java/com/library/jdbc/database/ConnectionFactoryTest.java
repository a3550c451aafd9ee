package com.library.jdbc.database;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.library.util.PropertyFactory;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class ConnectionFactoryTest {

	@Test
	void opensNewConnectionsWithTheShippedSettings() throws Exception {
		try (Connection first = ConnectionFactory.getDBConnection();
				Connection second = ConnectionFactory.getDBConnection();
				ResultSet rs = first.createStatement().executeQuery("SELECT current_user")) {
			assertNotSame(first, second);
			assertTrue(first.isValid(2) && second.isValid(2));
			assertTrue(rs.next());
			assertEquals(PropertyFactory.getDbProp().getProperty("dbUser"), rs.getString(1));
		}
	}
}
