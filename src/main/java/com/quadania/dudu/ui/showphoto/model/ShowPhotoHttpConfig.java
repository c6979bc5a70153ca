/*
 * Holds the endpoint constants of the show-photo service and the classes that its replies are
 * mapped onto. Each reply class has an int code next to its data field. The shapes differ in
 * nesting: DetailResult keeps the item at data.data, while MessageResult keeps a list directly in
 * data. The classes are non-static inner classes, so creating one in code requires an enclosing
 * ShowPhotoHttpConfig instance.
 */
package com.quadania.dudu.ui.showphoto.model;

import com.quadania.dudu.bean.entity.channel.ShowPhotoItemInfo;
import com.quadania.dudu.bean.entity.channel.ShowPhotoMsgInfo;
import com.quadania.dudu.bean.entity.channel.ShowPhotoNewMsgInfo;
import com.quadania.dudu.bean.entity.channel.ShowPhotoSingerInfo;

import java.util.List;

public class ShowPhotoHttpConfig {
    /**
     * Each constant is a full endpoint address, and the trailing comment names the action it
     * serves.
     */
    public static final String SP_SINGER_LIST = "http://api.example/mobile/show/singerList";// 获取歌手路人列表
    public static final String SP_INDEX = "http://api.example/mobile/show/index";//获取歌手路人照片列表
    public static final String SP_DETAIL = "http://api.example/mobile/show/detail";//获取照片详情
    public static final String SP_UPLOAD = "http://api.example/mobile/show/ShowPic";//上传靓照
    public static final String SP_SUPPORT = "http://api.example/mobile/show/support";//支持
    public static final String SP_DELETE = "http://api.example/mobile/show/delete";//删除
    public static final String SP_MESSAGE = "http://api.example/mobile/show/newMessage";//获取最新一条消息
    public static final String SP_MESSAGE_NUM = "http://api.example/mobile/show/newMessageNumber";//获取消息数目
    public static final String SP_LIKE = "http://api.example/mobile/show/like";//点赞
    public static final String SP_COMMENT = "http://api.example/mobile/show/comment";//留言
    public static final String SP_THANKS = "http://api.example/mobile/show/thanks";//答谢
    public static final String SP_SINGER_DETAIL = "http://api.example/mobile/show/singerDetail";//获取歌手详情
    public static final String SP_FOLLOW = "http://api.example/mobile/show/follow";//关注
    
    
    /**
     * Reply for a list of photos; the items sit two levels down, at data.list.
     */
    public class ShowPhotoItemInfoBean {
        public int code;
        public ShowPhotoItemInfoList data;
        
        public class ShowPhotoItemInfoList {
            public List<ShowPhotoItemInfo> list;
        }
    }
    
    /**
     * Reply for a single photo's detail, with the item at data.data.
     */
    public class DetailResult {
        public int code;
        public ShowPhotoDetailBean data;
        public class ShowPhotoDetailBean {
            public ShowPhotoItemInfo data;
        }
    }
    
    /**
     * Reply that carries only a status code.
     */
    public class ReturnCodeResult {
        public int code;
    }
    
    /**
     * Reply for messages, with the list held directly in data.
     */
    public class MessageResult {
        public int code;
        public List<ShowPhotoMsgInfo> data;
    }
    
    /**
     * Reply for a single newest message, held directly in data.
     */
    public class NewMessageResult {
        public int code;
        public ShowPhotoNewMsgInfo data;
    }
    /**
     * Reply for singer details, with the info at data.data.
     */
    public class SingerResult{
        public int code;
        public ShowPhotoSingerBean data;
        public class ShowPhotoSingerBean{
            public ShowPhotoSingerInfo data;
        }
    }
}
