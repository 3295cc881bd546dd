package com.landalin.data;

import com.landalin.utils.Data;

/**
 * One row of the goals table: the goal values of a date.
 */
public class Goals extends Data {
	long date;

	public Goals() {
	}

	public Goals(long date, float weight) {
		this.date = date;
		setWeight(weight);
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
