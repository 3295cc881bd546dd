/*
 * Groups the five measurement holders (weight, waist, hips, bust, neck) into one object. Getters
 * return the internal holder itself, so changes made through a returned object alter this Data.
 * The no-argument constructor fills all five with empty holders.
 */
package com.landalin.data;

public class Data {
	Weight 	weight;
	Waist		waist;
	Hips 		hips;
	Bust		bust;
	Neck		neck;
	
	
		
	public Data() {
		weight = new Weight();
		waist = new Waist();
		hips = new Hips();
		bust = new Bust();
		neck = new Neck();
		
	}
	
	/**
	 * Each argument's id, date and value are copied into new holders, so later changes to the
	 * arguments do not reach this Data; no argument may be null.
	 */
	public Data(Weight w, Waist wt, Hips h, Bust b, Neck n) {
		
		weight = new Weight();
		weight.id = w.id;
		weight.date = w.date;
		weight.value = w.value;
		
		waist = new Waist();
		waist = new Waist();
		waist.id = wt.id;
		waist.date = wt.date;
		waist.value = wt.value;
		
		hips = new Hips();
		hips = new Hips();
		hips.id = h.id;
		hips.date = h.date;
		hips.value = h.value;
		
		bust = new Bust();
		bust.id = b.id;
		bust.date = b.date;
		bust.value = b.value;
		
		neck = new Neck();
		neck.id = n.id;
		neck.date = n.date;
		neck.value = n.value;
	}
	
	
	/**
	 * Fills only the weight holder; this and each single-measurement constructor below leave the
	 * other four fields null, so calling their setters on such an instance throws
	 * NullPointerException.
	 */
	public Data(Weight w) {
		weight = new Weight();
		weight.id = w.id;
		weight.date = w.date;
		weight.value = w.value;
	}
	
	public Data(Waist w) {
		waist = new Waist();
		waist.id = w.id;
		waist.date = w.date;
		waist.value = w.value;
		
	}
	
	public Data(Hips h) {
		hips = new Hips();
		hips.id = h.id;
		hips.date = h.date;
		hips.value = h.value;
		
	}
	
	public Data(Bust b) {
		bust = new Bust();
		bust.id = b.id;
		bust.date = b.date;
		bust.value = b.value;
		
	}
	
	public Data(Neck n) {
		neck = new Neck();
		neck.id = n.id;
		neck.date = n.date;
		neck.value = n.value;
		
	}
	
	/** геттеры и сеттеры */
	public Weight getWeight() {
		return weight;
	}
	
	/**
	 * Setters copy the three fields into the existing holder rather than keeping w, so that holder
	 * must already be non-null.
	 */
	public void setWeight(Weight w) {
		this.weight.id = w.id;
		this.weight.date = w.date;
		this.weight.value = w.value;
		
	}
	
	public Waist getWaist() {
		return waist;
	}
	
	public void setWaist(Waist w) {
		this.waist.id = w.id;
		this.waist.date = w.date;
		this.waist.value = w.value;
		
	}
	
	public Hips getHips() {
		return hips;
	}
	
	public void setHips(Hips h) {
		this.hips.id = h.id;
		this.hips.date = h.date;
		this.hips.value = h.value;
		
	}
	
	public Bust getBust() {
		return bust;
	}
	
	public void setBust(Bust b) {
		this.bust.id = b.id;
		this.bust.date = b.date;
		this.bust.value = b.value;
		
	}
	

	public Neck getNeck() {
		return neck;
	}
	
	public void setNeck(Neck n) {
		this.neck.id = n.id;
		this.neck.date = n.date;
		this.neck.value = n.value;
		
	}
}
