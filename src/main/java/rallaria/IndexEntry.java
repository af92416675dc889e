/*
 * Holds the integer positions recorded for one entry, starting with the one passed to the
 * constructor.
 */
package rallaria;

import java.util.ArrayList;
import java.util.Iterator;

public class IndexEntry {

	 protected ArrayList entryList;
	 
	 public IndexEntry(int i) {
	        entryList = new ArrayList(1);
	        addEntry(i);
	 }
	 
	 public void addEntry(int i) {
	        entryList.add(new Integer(i));
	 }
	 
	 public int size() {
	    return entryList.size();
	 }
	    
	public Iterator iterator() {
	    return entryList.iterator();
	}
	    
	/**
	 * Returns the internal list itself, so callers that change it change this entry.
	 */
	public ArrayList getList() {
	    return entryList;
	}
	 
}
