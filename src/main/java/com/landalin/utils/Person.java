/*
 * Holds one person's id, name, height, age and gender text. The id and name are set only through
 * the full constructor, while height, age and gender also have setters. With the no-argument
 * constructor, strings are null and numbers are 0 until set.
 */
package com.landalin.utils;

/**
 * One row of the persons table; height in cm.
 */
public class Person {
	int id;
	String name;
	float height;
	int age;
	String gender;

	public Person() {
	}

	public Person(String gender) {
		this.gender = gender;
	}

	public Person(int id, String name, float height, int age, String gender) {
		this.id = id;
		this.name = name;
		this.height = height;
		this.age = age;
		this.gender = gender;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
}
