/*
 * Holds a ranking as a list of items, each with a user name, a gold amount and package fields.
 */
package com.quadania.dudu.bean.json.resp.inner;

import java.util.List;

public class NotifyBiaoBaiRank {

	public List<RankItem> Rank;
	public static class RankItem{
		public String  strUserName;
		public int dwGold;
		public int dwPackageId;
		public int dwPackageNum;
	}
}
