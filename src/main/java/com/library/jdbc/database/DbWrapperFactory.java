/*
 * Holds one DbWrapper, built when the class loads and shared by all callers.
 */
package com.library.jdbc.database;

public class DbWrapperFactory {
	
	private static DbWrapper db = null;
	static {
		db = new DbWrapper();
	}
	
	public static DbWrapper getDb() {
		return db;
	}
}
