/*
 * Builds one EncryptedProperties object each for the database and application property files at
 * class initialization, and returns those same shared instances on every call.
 */
package com.library.util;

import com.library.common.EncryptedProperties;

public class PropertyFactory {

	private static EncryptedProperties dbProp = new EncryptedProperties(Constant.PROP_DB);
	private static EncryptedProperties appProp = new EncryptedProperties(Constant.PROP_APP);
	
	public static EncryptedProperties getDbProp() {
		return dbProp;
	}
	
	public static EncryptedProperties getAppProp() {
		return appProp;
	}
}
