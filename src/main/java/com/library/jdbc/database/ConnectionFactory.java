/*
 * Hands out JDBC connections by asking the shared database wrapper for one.
 */
package com.library.jdbc.database;

import java.sql.Connection;
import java.sql.SQLException;

public class ConnectionFactory {

	public static Connection getDBConnection() throws SQLException {
		return DbWrapperFactory.getDb().GetConnection();
	}
}
