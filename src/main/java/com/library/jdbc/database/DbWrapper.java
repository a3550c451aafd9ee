package com.library.jdbc.database;

import com.library.common.EncryptedProperties;
import com.library.util.PropertyFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DbWrapper {

	/**
	 * Opens a new connection with the dbUrl, dbUser and dbPassword of db.properties.
	 */
	public Connection GetConnection() throws SQLException {
		EncryptedProperties dbProp = PropertyFactory.getDbProp();
		return DriverManager.getConnection(dbProp.getProperty("dbUrl"), dbProp.getProperty("dbUser"),
				dbProp.getProperty("dbPassword"));
	}
}
