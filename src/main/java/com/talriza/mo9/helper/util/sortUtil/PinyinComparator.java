/*
 * Orders contact-list entries by comparing their sort-letter strings with String.compareTo, so
 * entries must have non-null sort letters.
 */
package com.talriza.mo9.helper.util.sortUtil;

import com.talriza.mo9.helper.bean.UpContactBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<UpContactBean.ContactsListBean> {

	@Override
	public int compare(UpContactBean.ContactsListBean o1, UpContactBean.ContactsListBean o2) {
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}

}
