/*
 * Holds SQL text as string constants, with the SMTP settings query grouped in a nested class;
 * neither class can be instantiated.
 */
package com.library.util;

public final class Query {
	
	private Query() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
	
	public static final String SELECT_ACCTTYPE = "";
	
	public static final String SELECT_LANG = "";
	
	public static final String SELECT_SYSINFO = "";
	
	public static final String SELECT_REFID = "";
	
	public static final class Smtp {
		
		/**
		 * Takes one bind parameter, passed to the database DECRYPT function together with PASSWORD
		 * and DEFAULT_FROM, and returns only rows whose STATUS is 1.
		 */
		public static final String SELECT_SMTP = "SELECT ID,HOST,PORT,USERNAME,DECRYPT(PASSWORD,?,DEFAULT_FROM) PASSWORD," +
				"\tDEFAULT_FROM,DEFAULT_REPLYTO,TYPE FROM SETTINGS_SMTP WHERE STATUS = 1";
		
		private Smtp() {
			throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
		}
	}
}
