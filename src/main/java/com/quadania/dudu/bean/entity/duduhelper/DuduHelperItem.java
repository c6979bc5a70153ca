/*
 * One message-center entry: a message id, creation time, type, display text, read and expired
 * flags, and an ItemObj payload with sender, group, discussion and coin details. Each fluent
 * setter assigns one field and returns this, so calls chain, for example new
 * DuduHelperItem().setMsgId(5).setRead(true). Both classes clone shallowly through Object.clone,
 * so a cloned item shares its ItemObj with the original.
 */
package com.quadania.dudu.bean.entity.duduhelper;

/*
 * 消息中心数据条目
 */
public class DuduHelperItem implements Cloneable {
	public DuduHelperItem setMsgId(long msgId){
		this.msgId = msgId;
		return this;
	}

	public DuduHelperItem setCreated(long created){
		this.created = created;
		return this;
	}

	public DuduHelperItem setId(int id){
		this.id = id;
		return this;
	}

	public DuduHelperItem setMsgType(int msgType){
		this.msgType = msgType;
		return this;
	}

	public DuduHelperItem setObj(ItemObj obj){
		this.obj = obj;
		return this;
	}

	public DuduHelperItem setShowMsg(String showMsg){
		this.showMsg = showMsg;
		return this;
	}

	public DuduHelperItem setRead(boolean isRead){
		this.isRead = isRead;
		return this;
	}

	public DuduHelperItem setExired(boolean isExired){
		this.isExired = isExired;
		return this;
	}


	public long msgId;
	public String showMsg;// 用作展示用的文字

	public long created;
	public int id;
	public int msgType;
	public ItemObj obj;
	/**
	 * New items start unread and not expired; DuduHelperMsgDataSource sets both flags to true for
	 * history entries it does not find unread in its old list.
	 */
	public boolean isRead = false;
	public boolean isExired = false;

	@Override
	public String toString() {
		return "DuduHelperItem [created=" + created + ", singerId=" + id
				+ ", msgType=" + msgType + ", obj=" + obj + ", isRead="
				+ isRead + "]";
	}

	/**
	 * Returns a shallow copy whose obj points to the same ItemObj; the catch path prints the trace
	 * and returns null.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Gson fills this by matching JSON keys to these field names exactly, so renaming a field
	 * stops it being filled.
	 */
	public static class ItemObj implements Cloneable {
		public String DisplayName;
		public int DuDuId;
		public int DuDuShowId;
		public String FaceFile;
		// 群 跟讨论组消息使用的id
		public int FlockId;
		public String FlockName;
		public String FlockNickName;

		public int OnlineState;
		public int IsAccept;
		public int IsAllow;

		public String Message;
		public String RefuseMsg;// 拒绝用语

		public int InviterDuDuId;

		public long Time;

		// 管理人员
		public int AdminId;
		public int AdminShowId;

		// 被删除
		public int MemberId;
		public int MemberShowId;
		public String AdminDisplayName;

		// 讨论组
		public int DiscussId;
		public String DiscussName;
		public String DiscussFaceFile;

		// 群转让
		public int OldOwnerId;
		public int OldOwnerShowId;
		public String OldOwnerDisplayName;

		public long FillInCoin;
		public long Coin;

		public String strMsgInfo;

		@Override
		public String toString() {
			return "ItemObj [DisplayName=" + DisplayName + ", DuDuId="
					+ DuDuId + ", DuDuShowId=" + DuDuShowId + ", FaceFile="
					+ FaceFile + ", FlockId=" + FlockId + ", FlockName="
					+ FlockName + ", FlockNickName=" + FlockNickName
					+ ", OnlineState=" + OnlineState + ", IsAccept=" + IsAccept
					+ ", IsAllow=" + IsAllow + ", Message=" + Message
					+ ", RefuseMsg=" + RefuseMsg + ", AdminId=" + AdminId
					+ ", AdminShowId=" + AdminShowId + ", MemberId=" + MemberId
					+ ", MemberShowId=" + MemberShowId + ", AdminDisplayName="
					+ AdminDisplayName + ", DiscussId=" + DiscussId
					+ ", DiscussName=" + DiscussName + ", DiscussFaceFile="
					+ DiscussFaceFile + ", OldOwnerId=" + OldOwnerId
					+ ", OldOwnerShowId=" + OldOwnerShowId
					+ ", OldOwnerDisplayName=" + OldOwnerDisplayName
					+ ", FillInCoin=" + FillInCoin + ", Coin=" + Coin + "]";
		}

		/**
		 * Shallow copy; the String fields are immutable, so sharing them does not tie the copy to
		 * the original.
		 */
		@Override
		public Object clone() {
			try {
				return super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}
