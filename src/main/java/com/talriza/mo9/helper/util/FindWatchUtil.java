/*
 * Looks up and removes entries by imei in the bound-watch list held by the app's current login
 * info. Every method scans that shared list from the start and compares with imei.equals, so a
 * null imei throws.
 */
package com.talriza.mo9.helper.util;

import com.talriza.mo9.helper.bean.UserBindWatch;
import com.talriza.mo9.helper.common.TalrizaApp;

import java.util.List;

public class FindWatchUtil {

	/**
	 * 查找当前 userbindwabtch
	 */
	public static UserBindWatch getWatchInfo(final String imei) {
		List<UserBindWatch> userBindWatches = TalrizaApp.getInstance().getLoginInfo().getList();
		UserBindWatch watch = null;
		// Stops at the first match, and returns null when nothing matches or the list is empty.
		for (int i = 0; i < userBindWatches.size(); i++) {
			if (imei.equals(userBindWatches.get(i).getImei())) {
				watch = userBindWatches.get(i);
				break;
			}
		}
		
		return watch;
	}

	/**
	 * 获取当前item的index
	 */
	public static int getWatchIndex(final String imei) {
		List<UserBindWatch> userBindWatches = TalrizaApp.getInstance().getLoginInfo().getList();
		int index = -1;
		for (int i = 0; i < userBindWatches.size(); i++) {
			if (imei.equals(userBindWatches.get(i).getImei())) {
				index = i;
				break;
			}
		}

		return index;
	}

	/**
	 * 删除手表
	 */
	public static UserBindWatch deleteWatchInfo(final String imei) {
		List<UserBindWatch> userBindWatches = TalrizaApp.getInstance().getLoginInfo().getList();
		UserBindWatch watch = null;
		for (int i = 0; i < userBindWatches.size(); i++) {
			if (imei.equals(userBindWatches.get(i).getImei())) {
				// Removes matching entries from the shared login list in place. The method then
				// returns watch, which stays null.
				userBindWatches.remove(userBindWatches.get(i));
				// Stepping i back after a removal rechecks the slot the next element shifted into.
				// For example, with matches at 0 and 1, removing index 0 moves the second match to
				// 0, and i-- lets it be tested too.
				i--;
			}
		}

		return watch;
	}
}
