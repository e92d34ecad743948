/*
 * Holds an appuser, a list of UserBindWatch entries and a token, filled through setters after the
 * no-argument constructor. The Jackson annotation makes unknown JSON properties be skipped rather
 * than rejected.
 */
package com.talriza.mo9.helper.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginInfo {
	private User appuser;
	private List<UserBindWatch> list;
	private String token;

	public LoginInfo() {
		super();
	}

	public User getAppuser() {
		return appuser;
	}

	public void setAppuser(User appuser) {
		this.appuser = appuser;
	}

	public List<UserBindWatch> getList() {
		return list;
	}

	/**
	 * Stores the given list reference itself, so later changes to that list show through getList.
	 */
	public void setList(List<UserBindWatch> list) {
		this.list = list;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		return "LoginInfo{appuser=" + appuser + ", list=" + list + ", token='"
				+ token + "'}";
	}

}
