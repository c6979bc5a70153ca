/*
 * Groups the int codes of the gift-roll game into two holders: one for stage numbers and one for
 * bet result numbers. Both hold plain int constants, so a received value that is not listed
 * matches none of them and needs its own handling.
 */
package com.quadania.dudu.bean.json.resp.game.giftsroll;

public final class GiftRollConst {

	/**
	 * Stage values are not contiguous: 0 and 1 mark closed and open, while 101 to 103 number the
	 * betting, rolling and result stages, so any range check must allow for the gap.
	 */
	public static final class GiftRollStage {

		// 关闭
		public static final int eGiftRollStageClosed = 0;
		// 开启
		public static final int eGiftRollStageOpen = 1;
		// 押注阶段
		public static final int eGiftRollStageBetting = 101;
		// 滚动阶段
		public static final int eGiftRollStageRolling = 102;
		// 奖励阶段
		public static final int eGiftRollStageShowResult = 103;
	}

	/**
	 * Result codes run from 0 to 6, and only 0 means success. A caller can treat any nonzero code
	 * as a failure, with 6 as the catch-all.
	 */
	public static final class BetOnGiftRollCode {

		// 下注成功
		public static final int eRetCodeSuccess = 0;
		// 余额不足
		public static final int eRetCodeMoneyNotEnough = 1;
		// 不在下注时段
		public static final int eRetCodeNotInBetTime = 2;
		// 无效的物品Id
		public static final int eRetCodeErrItemId = 3;
		// 无效的金币数
		public static final int eRetCodeErrCoinNum = 4;
		// 玩家下注满限制
		public static final int eRetCodePlayerUpLimit = 5;
		// 其他异常
		public static final int eRetCodeFail = 6;
	}
}
