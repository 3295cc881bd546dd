/*
 * Mutable holder of an id, a long date and a float value; toString prints the value alone, and the
 * two-argument constructor leaves id zero.
 */
package com.landalin.data;

public class Waist {
	public int 		id;
	public long 	date;
	public float 	value;
	
	public Waist(){};
	
	public Waist (long d, float w) {
		date = d;
		value = w;
	}
	
	public Waist (int _id, long d, float w) {
		id = _id;
		date = d;
		value = w;
	}
	
	public String toString() {
		return Float.toString(value);
				
	}
	
}
