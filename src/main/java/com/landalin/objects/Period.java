/*
 * Holds a position, a size and a text; the empty constructor leaves the numbers at 0 and the text
 * null.
 */
package com.landalin.objects;

public class Period {
	
	int left;
	int top;
	int width;
	int height;
	String text;
	
	public Period() {
		
	}

}
