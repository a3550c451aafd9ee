/*
 * An ordered LinkedList of DataRow entries that adds no behavior of its own.
 */
package com.library.collection;

import java.util.LinkedList;

public class DataRowCollection extends LinkedList<DataRow>  {

}
