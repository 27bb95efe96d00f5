/*
 * Holds the server endpoint paths as string constants, one per API call. Each is a
 * controller/action pair with no host or leading slash, grouped by area: wallpaper, user, login,
 * task, cash and search. TencentLogin, for example, sends its QQ login to URL_QQ_LOGIN. Fields
 * without final can be reassigned at runtime, so code that reads them sees whatever value was last
 * set.
 */
package com.dorvovik.wallpageproject.net;

public class Url {
    public static String URL_MAKE_WALLPAGER = "WallpaperAPI/PublishWallpaper";  //制作上传壁纸
    public static String URL_GET_MY_WPLIST = "WallpaperAPI/GetMyWPList"; //获取我的壁纸
    public static String URL_GET_GOLD = "WallpaperAPI/GetGoldList"; //获取金币趋势
    public static String URL_MY_WALLET = "WallpaperAPI/GetMyWallet"; //获取我的钱包
    /**
     * CashAmount here and GetCashAmount in URL_GET_CASH_AMOUNT are different paths with similar
     * names.
     */
    public static String URL_GET_CASH = "CashAPI/CashAmount"; //提现
    public static String URL_REGISTER = "UsersAPI/RegisterUser"; //注册
    public static String URL_LOGIN = "LoginAPI/LoginAvoidPwd"; //登录
    public static final String URL_NEWDEVICE = "LoginAPI/NewDevice"; //新设备
    public static String URL_SENDCODE = "LoginAPI/SendCode"; //发送验证码
    public static String URL_GET_USER = "UsersAPI/GetUser"; //获取用户信息
    public static final String URL_USER_UPDATE = "UsersAPI/UpdateUser"; //更新用户信息
    public static final String URL_USER_BIND = "UsersAPI/UserBind"; //绑定支付宝
    public static final String URL_GETTASKLIST = "TaskAPI/GetTaskList"; //获取签到信息
    public static final String URL_SignIn = "TaskAPI/SignIn"; //签到
    public static final String URL_SIGNDOUBLE = "TaskAPI/SignDouble"; //签到瓜分金币
    /**
     * Path text is sent as written, so changing a spelling such as FinshTask or, below,
     * SearchInveteUser changes the request path.
     */
    public static final String URL_FINSHTASK = "TaskAPI/FinshTask"; //获取任务金币
    public static final String URL_ADDINVITECODE = "TaskAPI/AddInviteCode"; //添加邀请码
    public static final String URL_GET_INVITE = "TaskAPI/GetInvitePage"; // 获取邀请
    public static final String URL_GET_INVITE_RECORD = "TaskAPI/GetInviteRecord"; // 获取邀请记录
    public static final String URL_GET_INVITE_GOLD = "TaskAPI/GetInviteGold"; // 获取奖励金币
    public static final String URL_GETCHOICENESSLIST = "WallpaperAPI/GetChoicenessList"; // 获取精选随机列表
    /**
     * Differs from URL_GETCHOICENESSLIST only by the double underscore, yet points to the hot list
     * rather than the random list.
     */
    public static final String URL__GETCHOICENESSLIST = "WallpaperAPI/GetHotList"; // 获取精选热门列表
    public static final String URL_NEWLIST = "WallpaperAPI/GetNewList"; // 获取精选最新列表
    public static String URL_GETCLASSLIST = "WallpaperAPI/GetClassList"; // 获取壁纸类型列表
    public static String URL_GET_MY_DOWNLOAD = "WallpaperAPI/GetMyDownLoadList"; //获取我的下载
    public final static String URL_SET_DEL = "WallpaperAPI/SetDelRecord"; //删除记录
    public static final String URL_GETBANNERLIST = "WallpaperAPI/GetBannerList"; // 壁纸中获取广告
    public static final String URL_DOWN_WALLPAGER = "WallpaperAPI/SetDownWP"; //下载成功
    public static final String URL_GETLISTBYCLASSID = "WallpaperAPI/GetListByClassID"; //壁纸列表
    public static String URL_GET_MY_COLLECTION = "WallpaperAPI/GetMyCollectionList";//我的收藏
    public static final String URL_SETCOLLECTION = "WallpaperAPI/SetCollection";//收藏
    public static final String URL_CANCELCOLLECTION = "WallpaperAPI/CancelCollection";//取消收藏
    public static final String URL_GETWPINFOBYWPMID = "WallpaperAPI/GetWPInfoByWPMID";//壁纸详情
    public static String URL_FEEDBACK_USER = "UsersAPI/FeedBackUser"; // 反馈
    public static String URL_GET_CASH_RECORD = "CashAPI/GetCashRecordList"; // 获取提现记录
    public static String URL_GET_CASH_AMOUNT = "CashAPI/GetCashAmount"; // 获取可提现淘金币
    public static final String URL_SHARESUCCESS = "UsersAPI/ShareSuccess"; // 分享成功
    public static final String URL_GETSHARECONTENT = "UsersAPI/GetShareContent"; // 获取分享内容
    public static final String URL_LOOKVIDEOFUNC = "TaskAPI/LookVideoFunc";//看视频任务
    public static final String URL_IS_NEW_APP = "UsersAPI/GetIsNewApp"; //获取app版本信息
    public static final String URL_GETSHOW = "TaskAPI/GetShow"; //获取页面展示状态
    public static final String URL_LOOKWPDETAIL = "WallpaperAPI/LookWPDetail"; //看壁纸具体页面
    public static final String URL_SEARCH = "SearchAPI/Search"; //搜索
    public static final String URL_SEARCH_HOT_TYPE = "SearchAPI/SearchHotType"; //获取热门分类列表
    public static final String URL_SEARCH_INVITE_USER = "SearchAPI/SearchInveteUser"; //搜索邀请用户
    public static String URL_WX_LOGIN = "LoginAPI/BindWeChatLogin"; //微信登录
    /**
     * TencentLogin posts the QQ access token and device details to this path.
     */
    public static String URL_QQ_LOGIN = "LoginAPI/BindQQLogin"; //QQ登录

}
