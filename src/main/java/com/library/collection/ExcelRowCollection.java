/*
 * An ordered LinkedList of ExcelRow entries; ExcelUtil adds one per sheet row.
 */
package com.library.collection;

import java.util.LinkedList;

public class ExcelRowCollection extends LinkedList<ExcelRow>
{

}
