/*
 * A row map from Integer keys to Object values; ExcelUtil keys it by column index.
 */
package com.library.collection;

import com.library.abstracts.AbstractLinkedHashMap;

public class ExcelRow extends AbstractLinkedHashMap<Integer, Object>
{

}
