package com.library.abstracts;

import java.util.LinkedHashMap;

/**
 * Base of the row types: a map that keeps its entries in insertion order.
 */
@SuppressWarnings("serial")
public abstract class AbstractLinkedHashMap<K, V> extends LinkedHashMap<K, V> {

}
