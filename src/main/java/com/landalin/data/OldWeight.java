package com.landalin.data;

import com.landalin.utils.Data;

/**
 * One row of the old weights layout, which also held the measurements.
 */
public class OldWeight extends Data {
	long date;
	String comment;
	String photo;

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
