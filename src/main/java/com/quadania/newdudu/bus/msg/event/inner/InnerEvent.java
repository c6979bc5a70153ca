/*
 * Defines the request messages that callers put on the event bus, grouped under the marker
 * interface InnerEvent, which extends BaseEvent. Each nested class is a plain carrier whose
 * constructor copies its arguments into public fields. Its callback field receives the outcome,
 * typed by a response class when a generic argument is given and raw otherwise. No class holds
 * logic, checks a value or shares state, so a sender builds one event per request and whatever
 * consumes it reads the fields directly. A nested interface, InnerGameEvent, groups game requests,
 * though only three of the classes inside it implement it.
 */
package com.quadania.newdudu.bus.msg.event.inner;

import com.quadania.dudu.bean.json.resp.game.redpacket.GetRedPacketRespObj;
import com.quadania.dudu.bean.json.resp.game.redpacket.RedPacketHistoryRespObj;
import com.quadania.dudu.bean.json.resp.inner.ChannelMemListRespObj;
import com.quadania.dudu.bean.json.resp.inner.FollowSingerRespObj;
import com.quadania.dudu.bean.json.resp.inner.FulinmenAwardRespObj;
import com.quadania.dudu.bean.json.resp.inner.FulinmenStateRespObj;
import com.quadania.dudu.bean.json.resp.inner.GetChannelInfoRespObj;
import com.quadania.dudu.bean.json.resp.inner.RetRobowl;
import com.quadania.dudu.bean.json.resp.inner.ReturnAddFansWatchTimeRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnFansListRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnGetAwardRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnGuardBillConfigRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnMissionProgressRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnMyGuardInfoForSingerIDRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnOrNotifySingerGuardListRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnPhotoGiveUpRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnSelectPrincessRespObj;
import com.quadania.dudu.bean.json.resp.inner.ReturnSingerFansChangeTodayRespObj;
import com.quadania.dudu.bean.json.resp.inner.VIPSeatRespObj;
import com.quadania.newdudu.bus.msg.event.BaseEvent;
import com.quadania.newdudu.bus.msg.event.EventCallback;
import com.quadania.newdudu.bus.msg.jni.bean.inner.RedpacketGiveRespObj;

/**
 * InnerEvent adds no methods to BaseEvent, so implementing it only gives a class the InnerEvent
 * type. Every class nested directly here, and most of those inside InnerGameEvent, carry that
 * type.
 */
public interface InnerEvent extends BaseEvent {

    /**
     * 当前房间信息请求
     */
    class ReqCurrentChannelInfoEvent implements InnerEvent {
        /**
         * The generic argument limits the callback to GetChannelInfoRespObj. The event has no
         * other field, so nothing in it names a channel.
         */
        public EventCallback<GetChannelInfoRespObj> callback;

        public ReqCurrentChannelInfoEvent(EventCallback<GetChannelInfoRespObj> callback) {
            this.callback = callback;
        }
    }


    /**
     * 赠送替身
     */
    class ReqPresentSceneEvent implements InnerEvent {
        public int sceneId, sceneNum;
        /**
         * A raw EventCallback fixes no response type at compile time, so sender and handler must
         * agree on what is passed back. The same holds for every other raw callback field in this
         * file.
         */
        public EventCallback callback;

        public ReqPresentSceneEvent(int sceneId, int sceneNum, EventCallback callback) {
            this.sceneId = sceneId;
            this.sceneNum = sceneNum;
            this.callback = callback;
        }
    }


    /**
     * 赠送礼包
     */
    class ReqPresentPackageEvent implements InnerEvent {
        /**
         * Fields are declared as packageId, userType, packageNum, but the constructor takes
         * packageId, packageNum, userType. For example, new ReqPresentPackageEvent(5, 2, 1, cb)
         * stores packageNum 2 and userType 1.
         */
        public int packageId, userType, packageNum;
        public EventCallback callback;

        public ReqPresentPackageEvent(int packageId, int packageNum, int userType, EventCallback callback) {
            this.packageId = packageId;
            this.packageNum = packageNum;
            this.userType = userType;
            this.callback = callback;
        }
    }

    /**
     * 礼物连击
     */
    class ReqGiftsHitsEvent implements InnerEvent {
        /**
         * continueNum is stored as given beside sceneId and sceneNum; nothing here requires it to
         * be positive.
         */
        public int sceneId, sceneNum, continueNum;
        public EventCallback callback;

        public ReqGiftsHitsEvent(int sceneId, int sceneNum, int continueNum, EventCallback callback) {
            this.sceneId = sceneId;
            this.sceneNum = sceneNum;
            this.continueNum = continueNum;
            this.callback = callback;
        }
    }


    /**
     * @达人送花
     */
    class ReqPresentFlowerEvent implements InnerEvent {

        /**
         * num is copied unchecked, so zero or a negative count reaches the handler unchanged.
         */
        public int num;
        public EventCallback callback;

        public ReqPresentFlowerEvent(int num, EventCallback callback) {
            this.num = num;
            this.callback = callback;
        }
    }


    /**
     * @达人领取鲜花
     */
    class ReqAwardFlowerEvent implements InnerEvent {

        /**
         * Carries only the callback; no quantity or target is part of this request.
         */
        public EventCallback callback;

        public ReqAwardFlowerEvent(EventCallback callback) {
            this.callback = callback;
        }
    }


    /**
     * 举报频道
     */
    class ReqReportChannelEvent implements InnerEvent {
        /**
         * type is stored with no range check, and its codes are not defined in this file.
         */
        public int type;
        public EventCallback callback;

        public ReqReportChannelEvent(int type, EventCallback callback) {
            this.type = type;
            this.callback = callback;
        }
    }


    /**
     * 关注演唱者
     */
    class ReqFollowSingerEvent implements InnerEvent {
        public int singerId;
        /**
         * One class serves both values of isFollow; the flag is passed through exactly as the
         * caller sets it.
         */
        public boolean isFollow;
        public EventCallback<FollowSingerRespObj> callback;

        public ReqFollowSingerEvent(int singerId, boolean isFollow, EventCallback<FollowSingerRespObj> callback) {
            this.singerId = singerId;
            this.isFollow = isFollow;
            this.callback = callback;
        }
    }


    /**
     * 为选手投票
     */
    class ReqSportVoteEvent implements InnerEvent {
        /**
         * These fields start with capitals, unlike the rest of the file. The constructor order is
         * (singerId, itemNum, itemId), and ItemNum is a String rather than an int.
         */
        public int ItemId;
        public int SingerId;
        public String ItemNum;
        public EventCallback callback;

        public ReqSportVoteEvent(int singerId, String itemNum, int itemId, EventCallback callback) {
            SingerId = singerId;
            ItemNum = itemNum;
            ItemId = itemId;
            this.callback = callback;
        }
    }


    /**
     * 发送聊天信息
     */
    class ReqSendChatMsgEvent implements InnerEvent {
        public String text;
        public int faceNum, textNum;
        public EventCallback callback;

        /**
         * The constructor takes textNum before faceNum, while the fields list faceNum first. For
         * example, new ReqSendChatMsgEvent("hi", 2, 0, cb) sets textNum 2 and faceNum 0. A null
         * text is stored as is.
         */
        public ReqSendChatMsgEvent(String text, int textNum, int faceNum, EventCallback callback) {
            this.text = text;
            this.faceNum = faceNum;
            this.textNum = textNum;
            this.callback = callback;
        }
    }

    /**
     * 请求任务进度
     */
    class ReqMissionInfoEvent implements InnerEvent {
        /**
         * singerId is an int here, whereas the guard requests below use long.
         */
        public int singerId;
        public int type;//1=all 2=sign 3=comment 4=like 5=follow 6=friend
        public EventCallback<ReturnMissionProgressRespObj> callback;

        public ReqMissionInfoEvent(int singerId, int type, EventCallback<ReturnMissionProgressRespObj> callback) {
            this.singerId = singerId;
            this.type = type;
            this.callback = callback;
        }
    }


    /**
     * 领取任务奖励
     */
    class ReqMissionAwardEvent implements InnerEvent {
        public int singerId;
        public int id;
        /**
         * type is kept alongside singerId and id; its codes are not listed in this class, so check
         * the handler before adding values.
         */
        public int type;
        public EventCallback<ReturnGetAwardRespObj> callback;

        public ReqMissionAwardEvent(int singerId, int id, int type, EventCallback<ReturnGetAwardRespObj> callback) {
            this.singerId = singerId;
            this.id = id;
            this.type = type;
            this.callback = callback;
        }
    }

    /**
     * 获取演唱者的粉丝列表
     */
    class ReqFansListEvent implements InnerEvent {
        public int singerId;
        public EventCallback<ReturnFansListRespObj> callback;

        public ReqFansListEvent(int singerId, EventCallback<ReturnFansListRespObj> callback) {
            this.singerId = singerId;
            this.callback = callback;
        }
    }

    /**
     * 增加粉丝看的时间
     */
    class ReqAddFansWatchTimeEvent implements InnerEvent {
        public int singerId;
        /**
         * addTimes is stored raw; its unit is not fixed here, and zero or negative values are not
         * rejected.
         */
        public int addTimes;
        public EventCallback<ReturnAddFansWatchTimeRespObj> callback;

        public ReqAddFansWatchTimeEvent(int singerId, int addTimes, EventCallback<ReturnAddFansWatchTimeRespObj> callback) {
            this.singerId = singerId;
            this.addTimes = addTimes;
            this.callback = callback;
        }
    }

    /**
     * 自己在演唱者的 粉丝变化情况 今天
     */
    class ReqSingerFansChangeTodyEvent implements InnerEvent {
        /**
         * Holds only singerId and the callback; "today" is not a field, so no date travels with
         * the request.
         */
        public int singerId;
        public EventCallback<ReturnSingerFansChangeTodayRespObj> callback;

        public ReqSingerFansChangeTodyEvent(int singerId, EventCallback<ReturnSingerFansChangeTodayRespObj> callback) {
            this.singerId = singerId;
            this.callback = callback;
        }
    }

    /**
     * 自己守护的信息
     */
    class ReqGetMyGuardInfoEvent implements InnerEvent {
        /**
         * singerId is a long, so an int id from callers widens automatically when passed in.
         */
        public long singerId;
        public EventCallback<ReturnMyGuardInfoForSingerIDRespObj> callback;

        public ReqGetMyGuardInfoEvent(long singerId, EventCallback<ReturnMyGuardInfoForSingerIDRespObj> callback) {
            this.singerId = singerId;
            this.callback = callback;
        }
    }

    /**
     * 守护费用配置
     */
    class ReqGuardBillConfigEvent implements InnerEvent {
        /**
         * Takes no parameters beyond the callback.
         */
        public EventCallback<ReturnGuardBillConfigRespObj> callback;

        public ReqGuardBillConfigEvent(EventCallback<ReturnGuardBillConfigRespObj> callback) {
            this.callback = callback;
        }
    }

    /**
     * 主动请求，主动推送  守护者列表
     */
    class ReqSingerGuardListEvent implements InnerEvent {
        /**
         * Uses a long singerId, matching ReqGetMyGuardInfoEvent rather than the int ids used by
         * the fans and mission requests.
         */
        public long singerId;
        public EventCallback<ReturnOrNotifySingerGuardListRespObj> callback;

        public ReqSingerGuardListEvent(long singerId, EventCallback<ReturnOrNotifySingerGuardListRespObj> callback) {
            this.singerId = singerId;
            this.callback = callback;
        }
    }

    /**
     * 开通守护
     */
    class ReqOpenGuardEvent implements InnerEvent {
        public long dwSingerID;
        public long dwKnightDredgeDays;
        public long dwAngelDredgeDays;
        public long dwUpgradeDredgeDays;
        public long payModel; //同 时间规格 // 1表示需要验证支付密码支付,2表示免验证支付,3表示续时长,首开注意预支付
        public long byPayWay;  // 支付方式
        public EventCallback callback;

        /**
         * All six parameters are long, so the compiler cannot catch swapped arguments. The order
         * must stay singer, knight days, angel days, upgrade days, payModel, byPayWay.
         */
        public ReqOpenGuardEvent(long dwSingerID, long dwKnightDredgeDays, long dwAngelDredgeDays, long dwUpgradeDredgeDays, long payModel, long byPayWay, EventCallback callback) {
            this.dwSingerID = dwSingerID;
            this.dwKnightDredgeDays = dwKnightDredgeDays;
            this.dwAngelDredgeDays = dwAngelDredgeDays;
            this.dwUpgradeDredgeDays = dwUpgradeDredgeDays;
            this.payModel = payModel;
            this.byPayWay = byPayWay;
            this.callback = callback;
        }
    }

    /**
     * 请求贵宾席列表
     */
    class ReqLandlordListEvent implements InnerEvent {
        public int type;    //1-月排行，2-日排行，3-周，4-特殊日
        public EventCallback<VIPSeatRespObj> callback;

        public ReqLandlordListEvent(int type, EventCallback<VIPSeatRespObj> callback) {
            this.type = type;
            this.callback = callback;
        }
    }


    /**
     * 请求频道成员列表
     */
    class ReqChannelMemListEvent implements InnerEvent {
        public int start;
        public int num;
        public EventCallback<ChannelMemListRespObj> callback;

        /**
         * start and num are passed unchecked, so a zero or negative num reaches the handler as
         * given.
         */
        public ReqChannelMemListEvent(int start, int num, EventCallback<ChannelMemListRespObj> callback) {
            this.start = start;
            this.num = num;
            this.callback = callback;
        }
    }

    /**
     * 照片点赞
     */
    class ReqPhotoLikeEvent implements InnerEvent {
        //图片的index
        public int photoId;
        /**
         * The callback is typed with ReturnPhotoGiveUpRespObj.
         */
        public EventCallback<ReturnPhotoGiveUpRespObj> callback;

        public ReqPhotoLikeEvent(int photoId, EventCallback<ReturnPhotoGiveUpRespObj> callback) {
            this.photoId = photoId;
            this.callback = callback;
        }
    }

    /**
     * 内部子事件
     */
    interface InnerGameEvent extends BaseEvent {

        /**
         * 福临门状态
         */
        class ReqFulindoorStateEvent implements InnerGameEvent {
            /**
             * ReqFulindoorStateEvent, ReqFulindoorRewardEvent and ReqSetFulindoorRemindEvent are
             * the only classes that implement InnerGameEvent. Being nested in an interface, they
             * are implicitly public and static and are named as
             * InnerEvent.InnerGameEvent.ReqFulindoorStateEvent and so on.
             */
            public long singerId;
            public EventCallback<FulinmenStateRespObj> callback;

            public ReqFulindoorStateEvent(long singerId, EventCallback<FulinmenStateRespObj> callback) {
                this.singerId = singerId;
                this.callback = callback;
            }
        }

        /**
         * 福临门奖励
         */
        class ReqFulindoorRewardEvent implements InnerGameEvent {
            /**
             * Carries only the callback, typed with FulinmenAwardRespObj; no singer id is sent
             * with this request.
             */
            public EventCallback<FulinmenAwardRespObj> callback;

            public ReqFulindoorRewardEvent(EventCallback<FulinmenAwardRespObj> callback) {
                this.callback = callback;
            }
        }

        /**
         * 设置福临门提醒
         */
        class ReqSetFulindoorRemindEvent implements InnerGameEvent {
            /**
             * The false initializer never survives construction, because the only constructor
             * always assigns isOpen.
             */
            public boolean isOpen = false;
            public EventCallback callback;

            public ReqSetFulindoorRemindEvent(boolean isOpen, EventCallback callback) {
                this.isOpen = isOpen;
                this.callback = callback;
            }
        }

        /**
         * 焰火领取金币
         */
        class ReqFireworkGetGoldEvent implements InnerEvent {
            /**
             * This class and every class after it in InnerGameEvent implement InnerEvent, not
             * InnerGameEvent. An instanceof InnerGameEvent test is false for them, while
             * instanceof InnerEvent is true.
             */
            public EventCallback callback;

            public ReqFireworkGetGoldEvent(EventCallback callback) {
                this.callback = callback;
            }
        }

        /**
         * 领取阳光
         */
        class ReqGetSunshineEvent implements InnerEvent {
            /**
             * time is an int copied as given; its unit is not defined in this file.
             */
            public int time;
            public EventCallback callback;

            public ReqGetSunshineEvent(int time, EventCallback callback) {
                this.time = time;
                this.callback = callback;
            }
        }

        /**
         * 发送 华丽焰火 聊天
         */
        class ReqSendFireworkContentEvent implements InnerEvent {
            /**
             * content is stored unchanged, including null or an empty string; no length limit is
             * applied here.
             */
            public String content;
            public EventCallback callback;

            public ReqSendFireworkContentEvent(String content, EventCallback callback) {
                this.content = content;
                this.callback = callback;
            }
        }

        /**
         * 抢碗
         */
        class ReqBobBowlEvent implements InnerEvent {
            /**
             * The callback is typed with RetRobowl, and no other data is sent.
             */
            public EventCallback<RetRobowl> callback;

            public ReqBobBowlEvent(EventCallback<RetRobowl> callback) {
                this.callback = callback;
            }
        }

        /**
         * 红包记录
         */
        class ReqRedpacketHistoryEvent implements InnerEvent {
            public int type;    // 1= 发的 ， 2 = 全部(发的+领的)
            public EventCallback<RedPacketHistoryRespObj> callback;

            public ReqRedpacketHistoryEvent(int type, EventCallback<RedPacketHistoryRespObj> callback) {
                this.type = type;
                this.callback = callback;
            }
        }

        /**
         * 发红包
         */
        class ReqGiveRedpacketEvent implements InnerEvent {
            /**
             * The constructor does not relate dwCountNum to dwTotalCoins, so 10 packets from 5
             * coins, or a count of zero, is accepted at this point.
             */
            public int dwCountNum;//内容条数
            public int dwTotalCoins;//总金额
            public int dwPacketType;//0拼手气,1平均
            /**
             * The password is kept as a plain String field and may be null; no check happens here.
             */
            public String password;//密码
            public EventCallback<RedpacketGiveRespObj> callback;

            public ReqGiveRedpacketEvent(int dwCountNum, int dwTotalCoins, int dwPacketType, String password, EventCallback<RedpacketGiveRespObj> callback){
                this.dwCountNum = dwCountNum;
                this.dwTotalCoins = dwTotalCoins;
                this.dwPacketType = dwPacketType;
                this.password = password;
                this.callback = callback;
            }
        }

        /**
         * 领红包
         */
        class ReqGetRedpacketEvent implements InnerEvent {
            /**
             * redpacketId is an int, and the password travels with it unchanged, as in
             * ReqGiveRedpacketEvent.
             */
            public int redpacketId;
            public String password;//密码
            public EventCallback<GetRedPacketRespObj> callback;

            public ReqGetRedpacketEvent(int redpacketId, String password, EventCallback<GetRedPacketRespObj> callback){
                this.redpacketId = redpacketId;
                this.password = password;
                this.callback = callback;
            }
        }

        /**
         * 选公主
         */
        class ReqSelectPrincessEvent implements InnerEvent {
            public int type;    // 1麦下  2麦上
            public EventCallback<ReturnSelectPrincessRespObj> callback;

            /**
             * type is copied without a range check, so values outside the two codes listed above
             * pass through.
             */
            public ReqSelectPrincessEvent(int type, EventCallback<ReturnSelectPrincessRespObj> callback) {
                this.type = type;
                this.callback = callback;
            }
        }

    }
}
