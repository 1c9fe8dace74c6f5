package com.fenmezo.pim.contacts;

/**
 * Minimal indexed collection with access by position and a size count.
 */
public interface ICollection {

    /**********************************
     * gets an item in the collection as an object
     **********************************/
	public Object getItem(int i);
    /**********************************
     * gets the size of the collection
     **********************************/

	public int size();
}
