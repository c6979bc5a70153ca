/*
 * Drives the instant-messaging protocol by hand from an activity: each method builds one request,
 * sends it through the native bridge and writes the decoded response to the log. A request is
 * either a SimpleJsonReqData built from two integers plus string fields added with put, or a typed
 * request object whose list fields are plain arrays. Every request goes through
 * Java2Cpp.getInstance().sendJsonObj with an OnCmdAccptCallback2. That callback checks isSuccess,
 * converts the response with DuduJsonUtils.respJson2JsonObj into a typed result, and logs an
 * outcome followed by an end marker. joinFlock hands its result on to joinFlockStepTwo, and
 * getMyIdentityInFlock uses the shared uiHandler to spread three queries out over time.
 */
package com.quadania.dudu.ui.test;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.bean.json.DuduJsonUtils;
import com.quadania.dudu.bean.json.RespJson;
import com.quadania.dudu.bean.json.ddjson.req.im.CreatBatchGroupsData;
import com.quadania.dudu.bean.json.ddjson.req.im.CreatFlockWithUsersData;
import com.quadania.dudu.bean.json.ddjson.req.im.DisbandBatchGroupsData;
import com.quadania.dudu.bean.json.ddjson.req.im.DragFriendsEnterFlockData;
import com.quadania.dudu.bean.json.ddjson.req.im.GetFlockNumData;
import com.quadania.dudu.bean.json.ddjson.req.im.RequestFriendJoinFlockData;
import com.quadania.dudu.bean.json.ddjson.resp.im.ImReturnCreateFlockObj;
import com.quadania.dudu.bean.json.ddjson.resp.im.ImReturnJoinFlockObj;
import com.quadania.dudu.bean.json.ddjson.resp.im.RecvCreatBatchGroupsObj;
import com.quadania.dudu.bean.json.ddjson.resp.im.RecvDisbandORExitFlockListObj;
import com.quadania.dudu.bean.json.ddjson.resp.im.RecvDisbandORExitFlockObj;
import com.quadania.dudu.bean.json.ddjson.resp.im.RecvFindDuDuUserORFlockObj;
import com.quadania.dudu.bean.json.ddjson.resp.im.RecvFlockWithUsersObj;
import com.quadania.dudu.bean.json.ddjson.resp.im.RecvGetFlockNumObj;
import com.quadania.dudu.bean.json.ddjson.resp.im.RecvGetMyIdentityInFlockObj;
import com.quadania.dudu.bean.json.ddjson.resp.im.ReturnFlockVerifyObj;
import com.quadania.dudu.bean.json.ddjson.resp.im.RtnDragFriendsEnterFlockObj;
import com.quadania.dudu.bean.json.ddjson.resp.user.ReturnSetAddFriendVerifyTypeResultObj;
import com.quadania.dudu.bean.json.req.SimpleJsonReqData;
import com.quadania.dudu.core.jni.Java2Cpp;
import com.quadania.dudu.core.jni.OnCmdAccptCallback2;

import java.util.ArrayList;
import java.util.List;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.log.McLog;

/**
 *
 * 测试类 在此测试协议
 */
public class TestActivity extends DuduActivity {
    /**
     * Set by InjectHelper.init in onCreate from the annotation's view id. The field stays null
     * until that call runs.
     */
    @ViewInject(R.id.button1)
    Button btn;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity. Of
     * the methods here, getMyIdentityInFlock is the one that posts to it.
     */
    Handler uiHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before injection so that the injection step has inflated views to bind
        // to btn.
        setContentView(R.layout.act_test);
        InjectHelper.init(this, this);
        McLog.e("=================测试创建特殊群======================Test Begin ===================================");

        // Creating the activity starts this one protocol exchange. Its result arrives later in the
        // callback, not before onCreate returns.
        createSpecialFlock();
    }

    /**
     * Sends request pair 101/30 with VerifyType "2". The outcome counts as success only if the
     * response succeeds and the decoded verifyType echoes 2. For example, a successful response
     * that carries verifyType 1 is still logged as a failure.
     */
    void modifyFriendVerify() {
        // The two integers choose the command. Every field added afterwards with put is passed as
        // a string, even numeric ones such as the verify type.
        SimpleJsonReqData reqData = new SimpleJsonReqData(101, 30);
        reqData.put("VerifyType", "2");
        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                if (respJson.isSuccess()) {
                    ReturnSetAddFriendVerifyTypeResultObj obj = DuduJsonUtils.respJson2JsonObj(respJson, ReturnSetAddFriendVerifyTypeResultObj.class);
                    McLog.e("obj.verifyType:" + obj.verifyType);
                    // The value in the response is checked, not the value that was sent, so the
                    // log shows what the other side actually applied.
                    if (obj.verifyType == 2) {
                        McLog.e("设置成功");
                    } else {
                        McLog.e("设置失败");
                    }
                } else {
                    McLog.e("设置失败");
                }
                // The end marker is logged on every path, success or failure, so each test run can
                // be bracketed in the log.
                McLog.e("===================修改加好友的验证方式====================Test END ===================================");
            }
        });
    }

    /**
     * Sends request pair 100/46 with a fixed flock name. Success requires both a successful
     * response and the same name coming back. Failures are split by retCode.
     */
    void createFlock() {
        SimpleJsonReqData reqData = new SimpleJsonReqData(100, 46);
        reqData.put("FlockName", "helloworld");
        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                if (respJson.isSuccess()) {
                    ImReturnCreateFlockObj obj = DuduJsonUtils.respJson2JsonObj(respJson, ImReturnCreateFlockObj.class);
                    McLog.e("obj.flockId:" + obj.flockId);
                    McLog.e("obj.flockName:" + obj.flockName);
                    // Calling equals on the literal yields false rather than throwing when
                    // flockName is null.
                    if ("helloworld".equals(obj.flockName)) {
                        McLog.e("创建成功");
                    } else {
                        McLog.e("创建失败");
                    }
                } else {
                    // retCode 8 is logged as the creation limit being reached. Any other failure
                    // code is reported as a network or server problem.
                    if (respJson.retCode == 8) {
                        McLog.e("创建群的数量，达到上限");
                    } else {
                        McLog.e("创建失败，网络或服务器有点问题");
                    }
                }
                McLog.e("===================创建群====================Test END ===================================");
            }
        });
    }

    /**
     * 第一步：向服务器查询该群是否已满以及加群的验证方式，可以加入时再进行第二步
     */
    void joinFlock() {
        // Step one, request pair 100/48 for a fixed flock ID. It asks whether the flock is full
        // and how joining is verified before any join is attempted.
        SimpleJsonReqData reqData = new SimpleJsonReqData(100, 48);
        reqData.put("FlockId", "200695");
        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                if (respJson.isSuccess()) {
                    ReturnFlockVerifyObj obj = DuduJsonUtils.respJson2JsonObj(respJson, ReturnFlockVerifyObj.class);
                    McLog.e("obj.flockId:" + obj.flockId);
                    // These three values from the response decide what the switch below does.
                    McLog.e("obj.isFull:" + obj.isFull);
                    McLog.e("obj.verifyType:" + obj.verifyType);
                    // Only isFull equal to 1 counts as full. Any other value lets the verify type
                    // decide.
                    if (obj.isFull != 1) {
                        // Types 1 and 3 both go on to step two with the flock ID and verify type
                        // from the server. Type 2 logs a refusal. Any other type falls to default
                        // and only the end marker is logged.
                        switch (obj.verifyType) {
                            case 1:
                                // 直接添加, 现在要进行第二步了
                                joinFlockStepTwo(obj.flockId, obj.verifyType);
                                break;
                            case 2:
                                McLog.e("添加群失败，该群不允许任何人加入！");
                                break;
                            case 3:
                                // 需要验证，现在进行第二步，发出验证消息
                                joinFlockStepTwo(obj.flockId, obj.verifyType);
                                break;
                            default:
                                break;
                        }
                    } else {
                        McLog.e("添加群失败，该群已经满了");
                    }

                } else {
                    McLog.e("添加群失败，网络或服务器有点问题");
                }
                McLog.e("===================添加群第一步====================Test END ===================================");
            }
        });
    }

    /**
     * Step two, request pair 100/50. It receives the flock ID and verify type that step one
     * decoded, and sends them along with a fixed verify text.
     */
    void joinFlockStepTwo(long flockId, int verifyType) {
        SimpleJsonReqData reqData = new SimpleJsonReqData(100, 50);
        // The long is turned into its decimal string, the same text String.valueOf gives. For
        // example, 200695 becomes "200695".
        reqData.put("FlockId", new StringBuilder(String.valueOf(flockId)).toString());
        reqData.put("VerifyText", "我要加入群");
        // The verify type is sent back exactly as step one received it, for example 3 becomes "3".
        reqData.put("VerifyType", new StringBuilder(String.valueOf(verifyType)).toString());
        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                if (respJson.isSuccess()) {
                    // On success the decoded ID and name are logged unconditionally. No field is
                    // compared against the requested flock.
                    ImReturnJoinFlockObj obj = DuduJsonUtils.respJson2JsonObj(respJson, ImReturnJoinFlockObj.class);
                    McLog.e("obj.flockId:" + obj.flockId);
                    McLog.e("obj.flockName:" + obj.flockName);
                    McLog.e("添加群成功");
                } else {
                    McLog.e("添加群失败，网络或服务器有点问题");
                }
                McLog.e("===================添加群第二步====================Test END ===================================");
            }
        });
    }


    /**
     * Request pair 100/56 sets the verify type of a fixed flock to "3". Only isSuccess decides the
     * outcome, and the response body is not decoded.
     */
    void modifyFlockVerify() {
        SimpleJsonReqData reqData = new SimpleJsonReqData(100, 56);
        reqData.put("FlockId", "200748");
        reqData.put("VerifyType", "3");
        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                if (respJson.isSuccess()) {
                    McLog.e("设置成功");
                } else {
                    McLog.e("设置失败");
                }
                McLog.e("===================修改自己创建的群的验证方式====================Test END ===================================");
            }
        });
    }

    /*-------------------------邀请好友-----------------------------*/
    void requestFriendJoinFlock() {

        // The typed request carries the flock ID as a number field rather than through put.
        RequestFriendJoinFlockData reqData = new RequestFriendJoinFlockData();
        reqData.flockId = 200748;

        // 测试代码 模拟请求提供的多个id
        List<Long> friendList = new ArrayList<Long>();
        friendList.add(21000738L);
        friendList.add(21000279L);
        friendList.add(21000341L);

        // Java复杂对象转成json需要的字段为基础类型数组,因此转成基础类型数组
        int size = friendList.size();
        long[] friendListData = new long[size];
        for (int i = 0; i < size; i++) {
            friendListData[i] = friendList.get(i);
        }

        // The array replaces the field as a whole, so the request carries exactly the IDs copied
        // above.
        reqData.friendsList = friendListData;

        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                // The raw response text is logged before the success check, so it shows up for
                // failures as well.
                McLog.e("json:" + respJson.getDataText());
                if (respJson.isSuccess()) {
                    McLog.e("邀请成功");
                } else {
                    McLog.e("邀请失败");
                }
                McLog.e("===================邀请好友加入群====================Test END ===================================");
            }
        });
    }

    /*--------------------群主T人-------------------------*/
    void adminRemoveFlockMember() {
        // Request pair 100/60 names the flock and the member to remove, both as strings. Success
        // is judged by isSuccess alone.
        SimpleJsonReqData reqData = new SimpleJsonReqData(100, 60);
        reqData.put("FlockId", "200748");
        reqData.put("OtherId", "21000738");
        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                if (respJson.isSuccess()) {
                    McLog.e("T人成功");
                } else {
                    McLog.e("T人失败");
                }
                McLog.e("===================测试群主T人====================Test END ===================================");
            }
        });
    }


    /*--------------------查询 好友/群的信息-------------------------*/
    void findUserORFlockByID() {
        // FindType "2" together with a flock ID asks for a flock. The response's own FindType then
        // picks which fields are logged.
        SimpleJsonReqData reqData = new SimpleJsonReqData(100, 72);
        reqData.put("FindType", "2");
        reqData.put("FindID", "200696");
        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                if (respJson.isSuccess()) {
                    RecvFindDuDuUserORFlockObj obj = DuduJsonUtils.respJson2JsonObj(respJson, RecvFindDuDuUserORFlockObj.class);
                    McLog.e("obj.FindType:" + obj.FindType);
                    // FindType 1 logs user fields and FindType 2 logs flock fields. Any other
                    // value logs neither, yet the success line below is still written.
                    if (obj.FindType == 1) {
                        McLog.e("obj.Face:" + obj.Face);
                        McLog.e("obj.FaceType:" + obj.FaceType);
                        McLog.e("obj.FaceFileName:" + obj.FaceFileName);
                        McLog.e("obj.NickName:" + obj.NickName);
                        McLog.e("obj.DuDuID:" + obj.DuDuID);
                        McLog.e("obj.Mood:" + obj.Mood);
                    } else if (obj.FindType == 2) {//FindType=2是群

                        McLog.e("obj.NickName:" + obj.NickName);
                        McLog.e("obj.FlockID:" + obj.FlockID);
                        McLog.e("obj.OwnerID:" + obj.OwnerID);
                        McLog.e("obj.Comment:" + obj.Comment);
                        McLog.e("obj.IsFlockMember:" + obj.IsFlockMember);
                    }
                    McLog.e("查询用户或群成功");
                } else {
                    McLog.e("查询用户或群失败");
                }
                McLog.e("===================测试查询用户或群====================Test END ===================================");
            }
        });
    }

    /*--------------------查询 群好友数-------------------------*/
    void getFlockNum() {
        // The typed request takes a primitive array of flock IDs, so the member counts of several
        // flocks can be fetched in one call.
        GetFlockNumData reqData = new GetFlockNumData();

        // 测试代码 模拟请求提供的多个id
        List<Long> groupList = new ArrayList<Long>();
        groupList.add(200696L);
        groupList.add(200695L);
        groupList.add(200748L);


        // Java复杂对象转成json需要的字段为基础类型数组,因此转成基础类型数组
        int size = groupList.size();
        long[] groupListData = new long[size];
        for (int i = 0; i < size; i++) {
            groupListData[i] = groupList.get(i);
        }

        // Three IDs go into flockIDList. The response should hold one entry per flock, and each
        // entry is logged through its toString.
        reqData.flockIDList = groupListData;
        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                if (respJson.isSuccess()) {
                    RecvGetFlockNumObj obj = DuduJsonUtils.respJson2JsonObj(respJson, RecvGetFlockNumObj.class);
                    // Even after a successful response, a missing result object or a missing count
                    // list sends this to the failure log.
                    if (obj != null && obj.flockMemNumList != null) {
                        RecvGetFlockNumObj.FlockMemNumList[] flockMemNumList = obj.flockMemNumList;

                        // The loop relies on the null check above. An empty list logs no entries
                        // but still reports success.
                        for (int i = 0; i < flockMemNumList.length; i++) {
                            McLog.e(flockMemNumList[i].toString());
                        }
                        McLog.e("批量获取群人数成功");
                    } else {
                        McLog.e("批量获取群人数失败");
                    }
                } else {
                    McLog.e("批量获取群人数失败");
                }
                McLog.e("===================测试批量获取群人数====================Test END ===================================");
            }
        });
    }


    /*--------------------批量创建群-------------------------*/
    void createFlockList() {
        // Batch creation of flocks: the names are gathered in a list, copied into a String array,
        // and sent with a matching count.
        CreatBatchGroupsData reqData = new CreatBatchGroupsData();

        // 测试代码 模拟请求提供的多个群名
        List<String> groupList = new ArrayList<String>();
        groupList.add("批量创建群1");
        groupList.add("批量创建群2");
        groupList.add("批量创建群3");
        groupList.add("批量创建群4");
        groupList.add("批量创建群5");


        // Java复杂对象转成json需要的字段为基础类型数组,因此转成基础类型数组
        int size = groupList.size();
        String[] groupListData = new String[size];
        for (int i = 0; i < size; i++) {
            groupListData[i] = groupList.get(i);
        }
        // The count comes from the array length, so it always matches the number of names. Five
        // names give neetFlockNum 5.
        reqData.neetFlockNum = groupListData.length;
        reqData.flockNameList = groupListData;
        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                if (respJson.isSuccess()) {
                    RecvCreatBatchGroupsObj obj = DuduJsonUtils.respJson2JsonObj(respJson, RecvCreatBatchGroupsObj.class);

                    // Each created flock entry is logged. A null result or a null list is treated
                    // as a failure despite isSuccess.
                    if (obj != null && obj.flockList != null) {
                        RecvCreatBatchGroupsObj.FlockList[] flockList = obj.flockList;
                        for (int i = 0; i < flockList.length; i++) {
                            McLog.e(flockList[i].toString());
                        }
                        McLog.e("批量创建群成功");
                    } else {
                        McLog.e("批量创建群失败");
                    }
                } else {
                    McLog.e("批量创建群失败");
                }
                McLog.e("===================测试创建群====================Test END ===================================");
            }
        });
    }
        /*--------------------批量解散群-------------------------*/

    void disbandFlockList() {
        // Batch request with a flag and an array of four flock IDs. The flag picks the action
        // using the codes listed in the comment below.
        DisbandBatchGroupsData reqData = new DisbandBatchGroupsData();

        // 测试代码 模拟请求提供的多个id
        List<Long> groupList = new ArrayList<Long>();
        groupList.add(200175L);
        groupList.add(200174L);
        groupList.add(200134L);
        groupList.add(200130L);

        // flag  1解散群  2退出群 3退出讨论组

        // Java复杂对象转成json需要的字段为基础类型数组,因此转成基础类型数组
        int size = groupList.size();
        long[] groupListData = new long[size];
        for (int i = 0; i < size; i++) {
            groupListData[i] = groupList.get(i);
        }

        // Flag 1 asks for every listed flock to be disbanded in one request.
        reqData.flag = 1; // 解散群
        reqData.flockIDList = groupListData;
        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                if (respJson.isSuccess()) {
                    RecvDisbandORExitFlockListObj obj = DuduJsonUtils.respJson2JsonObj(respJson, RecvDisbandORExitFlockListObj.class);
                    // The decoded object is logged whole through string concatenation. It is not
                    // checked before success is reported.
                    McLog.i("obj = " + obj);
                    McLog.e("批量解散群成功");
                } else {
                    McLog.e("批量解散群失败");
                }
                McLog.e("===================测试批量解散群====================Test END ===================================");
            }
        });
    }

    /**
     * Creates a flock together with an initial member list, using a fixed name and verify type 1.
     * The result counts as success only when the response echoes both of them.
     */
    void createSpecialFlock() {
        CreatFlockWithUsersData reqData = new CreatFlockWithUsersData();

        // 测试代码 模拟请求提供的多个id
        List<Long> duduList = new ArrayList<Long>();
        duduList.add(21001064L);


        // Java复杂对象转成json需要的字段为基础类型数组,因此转成基础类型数组
        int size = duduList.size();
        // With one ID in the list, the array has length 1.
        long[] duduListData = new long[size];
        for (int i = 0; i < size; i++) {
            duduListData[i] = duduList.get(i);
        }

        reqData.flockName = "特殊群123456789";
        reqData.verifyType = 1;
        reqData.flokMemIDList = duduListData;
        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                if (respJson.isSuccess()) {
                    RecvFlockWithUsersObj obj = DuduJsonUtils.respJson2JsonObj(respJson, RecvFlockWithUsersObj.class);
                    // All three conditions must hold. A null object, a different verify type, or a
                    // different name each lead to the failure log.
                    if (obj != null && obj.verifyType == 1 && obj.flockName.equals("特殊群123456789")) {
                        McLog.e("创建特殊群成功，id =" + obj.flockId);
                    } else {
                        McLog.e("创建特殊群失败");
                    }
                } else {
                    McLog.e("创建特殊群失败");
                }
                McLog.e("===================测试创建特殊群====================Test END ===================================");
            }
        });
    }


    /**
     * Queries the user's role in three fixed flocks using request pair 100/94. The queries are
     * posted to uiHandler at 0, 2000 and 5000 milliseconds, so the sends are spread out rather
     * than fired back to back.
     */
    void getMyIdentityInFlock() {
        // post queues the runnable without delay, but it runs only after the current message
        // finishes, so even this first request is sent after getMyIdentityInFlock returns.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                SimpleJsonReqData reqData = new SimpleJsonReqData(100, 94);
                reqData.put("FlockID", "200695");
                Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
                    @Override
                    public void onRespJson(RespJson respJson) {
                        if (respJson.isSuccess()) {
                            RecvGetMyIdentityInFlockObj obj = DuduJsonUtils.respJson2JsonObj(respJson, RecvGetMyIdentityInFlockObj.class);

                            // The role is decoded only when the response names the flock that was
                            // asked for. If the object is null or the ID does not match, the
                            // switch is skipped and the success line is still logged.
                            if (obj != null && obj.flockId == 200695) {
                                // Roles 1, 2 and 3 are logged as owner, administrator and ordinary
                                // member. Every other value is logged as not a member.
                                switch (obj.myFlockIdentity) {
                                    case 1:
                                        McLog.e("群主");
                                        break;
                                    case 2:
                                        McLog.e("管理员");
                                        break;
                                    case 3:
                                        McLog.e("群普通成员");
                                        break;
                                    default:
                                        McLog.e("非群成员");
                                        break;
                                }
                            }
                            McLog.e("200695:获取我在某个群中的身份成功");
                        } else {
                            McLog.e("获取我在某个群中的身份失败");
                        }
                        McLog.e("===================测试获取我在某个群中的身份====================Test END ===================================");
                    }
                });
            }
        });

        // The delay is counted from this call, not from the first response, so a slow first reply
        // can arrive after the second request is sent.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimpleJsonReqData reqData = new SimpleJsonReqData(100, 94);
                reqData.put("FlockID", "200748");
                Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
                    @Override
                    public void onRespJson(RespJson respJson) {
                        if (respJson.isSuccess()) {
                            RecvGetMyIdentityInFlockObj obj = DuduJsonUtils.respJson2JsonObj(respJson, RecvGetMyIdentityInFlockObj.class);

                            // Same check as above, this time against 200748, so a reply meant for
                            // another query is not decoded as this flock's role.
                            if (obj != null && obj.flockId == 200748) {
                                switch (obj.myFlockIdentity) {
                                    case 1:
                                        McLog.e("群主");
                                        break;
                                    case 2:
                                        McLog.e("管理员");
                                        break;
                                    case 3:
                                        McLog.e("群普通成员");
                                        break;
                                    default:
                                        McLog.e("非群成员");
                                        break;
                                }
                            }
                            McLog.e("200748:获取我在某个群中的身份成功");
                        } else {
                            McLog.e("获取我在某个群中的身份失败");
                        }
                        McLog.e("===================测试获取我在某个群中的身份====================Test END ===================================");
                    }
                });
            }
        }, 2000);

        // The third query goes out five seconds after the call, three seconds after the second
        // one.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SimpleJsonReqData reqData = new SimpleJsonReqData(100, 94);
                reqData.put("FlockID", "200696");
                Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
                    @Override
                    public void onRespJson(RespJson respJson) {
                        if (respJson.isSuccess()) {
                            RecvGetMyIdentityInFlockObj obj = DuduJsonUtils.respJson2JsonObj(respJson, RecvGetMyIdentityInFlockObj.class);

                            // Matched against 200696. The role mapping is the same as in the other
                            // two callbacks.
                            if (obj != null && obj.flockId == 200696) {
                                switch (obj.myFlockIdentity) {
                                    case 1:
                                        McLog.e("群主");
                                        break;
                                    case 2:
                                        McLog.e("管理员");
                                        break;
                                    case 3:
                                        McLog.e("群普通成员");
                                        break;
                                    default:
                                        McLog.e("非群成员");
                                        break;
                                }
                            }
                            McLog.e("200696:获取我在某个群中的身份成功");
                        } else {
                            McLog.e("获取我在某个群中的身份失败");
                        }
                        McLog.e("===================测试获取我在某个群中的身份====================Test END ===================================");
                    }
                });
            }
        }, 5000);
    }
    /*--------------------拖好友进群-------------------------*/

    void dragFriendsEnterFlock() {
        // Sends one friend ID and a flock ID in a typed request. Success requires the response to
        // name the same flock.
        DragFriendsEnterFlockData reqData = new DragFriendsEnterFlockData();
        // 测试代码 模拟请求提供的多个id
        List<Long> friendList = new ArrayList<Long>();
        friendList.add(21001064L);


        // Java复杂对象转成json需要的字段为基础类型数组,因此转成基础类型数组
        int size = friendList.size();
        long[] friendListData = new long[size];
        for (int i = 0; i < size; i++) {
            friendListData[i] = friendList.get(i);
        }

        // flockID is compared against this same literal in the callback.
        reqData.flockID = 200127;
        reqData.friendsList = friendListData;
        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                if (respJson.isSuccess()) {
                    RtnDragFriendsEnterFlockObj obj = DuduJsonUtils.respJson2JsonObj(respJson, RtnDragFriendsEnterFlockObj.class);
                    // A null object or a different flock ID leads to the failure log even though
                    // isSuccess was true.
                    if (obj != null && obj.flockId == 200127) {
                        McLog.e("拖好友进群成功，id =" + obj.flockId);
                    } else {
                        McLog.e("拖好友进群失败");
                    }
                } else {
                    McLog.e("拖好友进群失败");
                }
                McLog.e("===================测试拖好友进群====================Test END ===================================");
            }
        });
    }


    /*
     * 退出讨论组/退出群/解散群，结果通过 ToUI_RecvDisbandByAdmin 或 ToUI_RecvLeaveFlockNotify 通知
     */
    void disbandORExitFlock() {
        // Request pair 100/80 with Flag "2" for a fixed flock. The callback only confirms the
        // command was accepted, and the final outcome arrives through separate notifications.
        SimpleJsonReqData reqData = new SimpleJsonReqData(100, 80);
        reqData.put("FlockID", "200695");
        reqData.put("Flag", "2");
        Java2Cpp.getInstance().sendJsonObj(reqData.makeReqJson(), new OnCmdAccptCallback2() {
            @Override
            public void onRespJson(RespJson respJson) {
                if (respJson.isSuccess()) {
                    RecvDisbandORExitFlockObj obj = DuduJsonUtils.respJson2JsonObj(respJson, RecvDisbandORExitFlockObj.class);
                    // returnCode 3 is the accepted case, and the flag in the response decides
                    // which role message is logged. Any other code logs a flag-specific failure
                    // instead.
                    if (obj.returnCode == 3) {
                        if (obj.flag == 1) {
                            McLog.e("我是群主，我要解散群");
                        } else if (obj.flag == 2) {
                            McLog.e("我不是群主，我要退出群");
                        } else if (obj.flag == 3) {
                            McLog.e("我要退出讨论组");
                        } else {
                            // A flag other than 1, 2 or 3 is logged as the user not belonging to
                            // the flock.
                            McLog.e("我不属于该群");
                        }
                        McLog.e("命令已发往服务器，请稍等...ToUI_RecvDisbandByAdmin或者ToUI_RecvLeaveFlockNotify通知");
                    } else {
                        if (obj.flag == 1) {
                            McLog.e("我是群主，解散群失败");
                        } else if (obj.flag == 2) {
                            McLog.e("我不是群主，退出群失败");
                        } else if (obj.flag == 3) {
                            McLog.e("我要退出讨论组");
                        } else {
                            McLog.e("退出或解散群失败");
                        }
                    }
                } else {
                    McLog.e("退出或解散群失败");
                }
                McLog.e("===================测试退出群或解散群====================Test END ===================================");
            }
        });
    }

}
