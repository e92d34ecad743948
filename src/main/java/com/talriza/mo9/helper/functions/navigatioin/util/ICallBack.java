/*
 * Callback that reports a finished operation with an integer result code.
 */
package com.talriza.mo9.helper.functions.navigatioin.util;

public interface ICallBack {
	public void onCompleted(int resultType);
}
