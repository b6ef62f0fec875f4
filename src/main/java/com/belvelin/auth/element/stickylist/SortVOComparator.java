/*
 * Orders SortVO items by sortLetter, placing "@" before every other letter and "#" after, and
 * comparing the rest case-insensitively.
 */
package com.belvelin.auth.element.stickylist;

import java.util.Comparator;

public class SortVOComparator implements Comparator<Object> {

	public int compare(Object o1, Object o2) {
		SortVO<?> contact1 = (SortVO<?>) o1;  
		SortVO<?> contact2 = (SortVO<?>) o2;
        return compareSortLetters(contact1, contact2);  
	}  
    

    @SuppressWarnings("rawtypes")  
	public int compareSortLetters(SortVO contact1, SortVO contact2){
        // Equal letters return 0 first, so "@" with "@" and "#" with "#" tie. Both letters must be
        // non-null. Example: "@" vs "#" gives -1, and "b" vs "A" gives a positive result from "b"
        // vs "a".
        if(contact1.getSortLetter().equals(contact2.getSortLetter())){
            return 0;
        }
    	
    	// 这里主要是用来对alphabet里面的'#'号排序  
        if(contact1.getSortLetter().equals("@")  
                || contact2.getSortLetter().equals("#")){  
            return -1;  
        }else if(contact1.getSortLetter().equals("#")  
                || contact2.getSortLetter().equals("@")){  
            return 1;  
        }else{
            return contact1.getSortLetter().toLowerCase().compareTo(contact2.getSortLetter().toLowerCase());
        }
    }  
    
}
