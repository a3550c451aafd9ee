/*
 * A row map from String keys to Object values, through AbstractLinkedHashMap.
 */
package com.library.collection;

import com.library.abstracts.AbstractLinkedHashMap;

@SuppressWarnings("serial")
public class DataRow extends AbstractLinkedHashMap<String, Object> {

}
