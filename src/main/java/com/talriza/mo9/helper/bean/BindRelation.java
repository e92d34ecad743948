/*
 * Carries a name, tel and relate string. They can be set all at once through the three-argument
 * constructor, or one by one through the setters after the no-argument constructor.
 */
package com.talriza.mo9.helper.bean;

public class BindRelation {
	private String name;
	private String tel;
	private String relate;
	public BindRelation() {
		super();
	}
	@Override
	public String toString() {
		return "BindRelation{" +
				"name='" + name + '\'' +
				", relate='" + relate + '\'' +
				", tel='" + tel + '\'' +
				'}';
	}
	/**
	 * Arguments go in the order name, tel, relate, while toString prints name, relate, tel. Both
	 * tel and relate are Strings, so swapped arguments still compile.
	 */
	public BindRelation(String name, String tel, String relate) {
		super();
		this.name = name;
		this.tel = tel;
		this.relate = relate;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRelate() {
		return relate;
	}
	public void setRelate(String relate) {
		this.relate = relate;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
}
