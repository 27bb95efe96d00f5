/*
 * Builds one backend request per public method: each fills an HttpMap with parameter names, picks
 * an endpoint path, and passes a ConfigConstant tag. getPostNetData sends it as a POST through the
 * shared BaseModel. Its ModelCallback hands the body to the view's showSuccess, or the code and
 * message to showError, both with that tag, which is how one view tells replies apart. uploadImg
 * and downLoad use the same callback pattern over BaseModel.upload and downFile. Replies are
 * dropped when getView() returns null.
 */
package com.dorvovik.wallpageproject.net;

import android.util.Log;

import com.dorvovik.wallpageproject.base.BaseModel;
import com.dorvovik.wallpageproject.base.BasePresenter;
import com.dorvovik.wallpageproject.base.IBaseView;

/**
 * 各种数据请求都在这里添加
 */

public class NetMethod extends BasePresenter {
    /**
     * One BaseModel per presenter, used by every request below.
     */
    private BaseModel model = new BaseModel();

    public NetMethod(IBaseView mIBaseView) {
        super(mIBaseView);
    }

    /**
     * Every keyed request funnels through here; the callback captures tag and returns it unchanged
     * with the result, without interpreting it.
     */
    public void getPostNetData(String url, HttpMap params, final int tag) {
        if (model != null) {
            model.getDataForNet(url, params, HttpRequestPresenter.POST, new ModelCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    // The view may be gone by the time the reply arrives; this check skips
                    // delivery instead of throwing NullPointerException.
                    if (getView() != null) {
                        getView().showSuccess(json, tag);
                    }

                }

                @Override
                public void error(int numCode, String msg) {
                    // super.error only logs; calling it first keeps the log line before the view
                    // is told.
                    super.error(numCode, msg);
                    if (getView() != null) {
                        // For error bodies containing SignId, msg is the full response text rather
                        // than a message, as ModelCallback arranges.
                        getView().showError(numCode, msg, tag);
                    }

                }
            });
        } else {
            Log.i("错误", "空指针");
        }
    }

    /**
     * 上传用户图片
     *
     * @param url
     * @param params
     * @param tag
     */
    public void uploadImg(String url, HttpMap params, final int tag) {
        // The endpoint is fixed to UploadAPI/FileUpload. The parameter named url is where upImg
        // puts its path, so it carries the file to send rather than an address.
        model.upload("UploadAPI/FileUpload", url, params, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (getView() != null) {
                    getView().showSuccess(s, tag);
                }

            }

            @Override
            public void error(int numCode, String msg) {
                super.error(numCode, msg);
                if (getView() != null) {
                    getView().showError(numCode, msg, tag);
                }

            }
        });
    }

    /**
     * 下载文件
     *
     * @param tag
     */
    public void downLoad(final int tag, String url, String path, String name, String prefix) {
        // Forwards url, path, name, prefix in that order. The result reaches the view under whatever
        // tag the caller gives.
        model.downFile(url, path, name, prefix, new ModelCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (getView() != null) {
                    getView().showSuccess(s, tag);
                }
            }

            @Override
            public void error(int numCode, String msg) {
                super.error(numCode, msg);
                if (getView() != null) {
                    getView().showError(numCode, msg, tag);
                }
            }
        });

    }


    /**
     * 更新头像
     *
     * @param path
     */
    public void upImg(String path, int type) {
        // filetype travels as a parameter beside the file; the reply arrives under
        // Login.UPLOAD_PIC (6).
        HttpMap map = new HttpMap();
        map.put("filetype", type);
        uploadImg(path, map, ConfigConstant.Login.UPLOAD_PIC);
    }

    /**
     * 获取验证码
     *
     * @param Mobile
     * @param Type
     */
    public void sendCode(String Mobile, int Type) {
        // HttpMap ignores key case, so also putting a lowercase type here would overwrite Type.
        HttpMap map = new HttpMap();
        map.put("Mobile", Mobile);
        map.put("Type", Type);
        getPostNetData(Url.URL_SENDCODE, map, ConfigConstant.Login.SEND_CODE);
    }

    /**
     * 手机号登陆
     *
     * @param Mobile
     * @param Code
     * @param channel
     */
    public void phoneLogin(String Mobile, String Code, int channel) {
        HttpMap map = new HttpMap();
        map.put("Mobile", Mobile);
        map.put("Code", Code);
        // The reply arrives under Login.PHONELOGIN (4), which differs from the SEND_CODE (1) used
        // for the code request before it.
        map.put("appChannel", channel);
        getPostNetData(Url.URL_LOGIN, map, ConfigConstant.Login.PHONELOGIN);
    }

    /**
     * 微信登陆
     *
     * @param AccessToekn
     * @param channel
     */
    public void wxLogin(String AccessToekn, int channel) {
        HttpMap map = new HttpMap();
        // The key goes out spelled AccessToekn exactly as written; renaming it changes the
        // request.
        map.put("AccessToekn", AccessToekn);
        map.put("appChannel", channel);
        getPostNetData(Url.URL_WX_LOGIN, map, ConfigConstant.Login.WXLOGIN);
    }

    /**
     * 用户注册
     *
     * @param Mobile
     * @param Code
     * @param appChannel
     * @param nickName
     * @param headImg
     * @param sex        性别
     */
    public void registerUser(String Mobile, String Code, int appChannel, String
            nickName, String headImg, int sex) {
        HttpMap map = new HttpMap();
        map.put("Mobile", Mobile);
        map.put("Code", Code);
        map.put("appChannel", appChannel);
        map.put("nickName", nickName);
        map.put("headImg", headImg);
        map.put("sex", sex);
        // Replies under Login.RESTERUSER (5).
        getPostNetData(Url.URL_REGISTER, map, ConfigConstant.Login.RESTERUSER);
    }

    /**
     * 发布文件
     *
     * @param wpType
     * @param wpClassID
     * @param wpFile
     * @param wpImg
     * @param description
     */
    public void PublishWallpaper(int wpType, int wpClassID, String wpFile, String
            wpImg, String description) {
        HttpMap map = new HttpMap();
        map.put("WpType", wpType);
        map.put("WpClassID", wpClassID);
        map.put("WpFile", wpFile);
        map.put("WpImg", wpImg);
        map.put("Description", description);
        // Tag 7 equals Login.NEWDEVICE and Mine.USER_INFO, so a view issuing these together must
        // track which one it sent.
        getPostNetData(Url.URL_MAKE_WALLPAGER, map, ConfigConstant.Make.PUBLISHWALLPAPER);
    }

    /**
     * 获取首页分类
     */
    public void GetClassList() {
        HttpMap map = new HttpMap();
        // No parameters: the map stays empty and only the path and tag distinguish the call.
        getPostNetData(Url.URL_GETCLASSLIST, map, ConfigConstant.Home.GETCLASSLIST);
    }

    /**
     * 获取精选分类列表
     *
     * @param pageIndex
     */
    public void GetChoicenessList(int pageIndex) {
        HttpMap map = new HttpMap();
        // Wallpaper list endpoints take their page as pindex, unlike the search and cash
        // endpoints, which use pageIndex.
        map.put("pindex", pageIndex);
        getPostNetData("WallpaperAPI/GetChoicenessList", map, ConfigConstant.Home.GetChoicenessList);
    }

    /**
     * 获取热门分类列表
     *
     * @param pageIndex
     */
    public void GetHotList(int pageIndex) {
        HttpMap map = new HttpMap();
        map.put("pindex", pageIndex);
        // Replies under Home.GETCHOICENESSLIST (10), not Home.GetChoicenessList (9), which
        // GetChoicenessList uses.
        getPostNetData("WallpaperAPI/GetHotList", map, ConfigConstant.Home.GETCHOICENESSLIST);
    }

    /**
     * 根据分类获取列表
     *
     * @param classId
     * @param page
     * @param type
     */
    public void GetListByClassID(int classId, int page, int type) {
        HttpMap map = new HttpMap();
        // Because HttpMap is a TreeMap, the map holds these keys in case-insensitive alphabetical
        // order (classId, pindex, type), not in insertion order.
        map.put("pindex", page);
        map.put("classId", classId);
        map.put("type", type);
        getPostNetData("WallpaperAPI/GetListByClassID", map, ConfigConstant.Home.GETLISTBYCLASSID);
    }

    /**
     * 获取banner列表
     *
     * @param page
     * @param position
     */
    public void GetBannerList(int page, int position) {
        HttpMap map = new HttpMap();
        // Iteration order puts pindex before position, whatever order they are put in.
        map.put("position", position);
        map.put("pindex", page);
        getPostNetData("WallpaperAPI/GetBannerList", map, ConfigConstant.Home.GETBANNERLIST);
    }

    /**
     * @param content
     * @param pageIndex
     */
    public void getSearchData(String content, int pageIndex) {
        HttpMap map = new HttpMap();
        map.put("content", content);
        // Same tag as getSearchHotData, so if a view runs both searches at once, the tag alone
        // doesn't show which reply is which.
        map.put("pageIndex", pageIndex);
        getPostNetData("SearchAPI/Search", map, ConfigConstant.Home.SEARCH);
    }

    /**
     * 搜索热门壁纸
     *
     * @param content
     * @param pageIndex
     */
    public void getSearchHotData(String content, int pageIndex) {
        HttpMap map = new HttpMap();
        map.put("content", content);
        map.put("pageIndex", pageIndex);
        // Differs from getSearchData only in the endpoint path.
        getPostNetData("SearchAPI/SearchHotType", map, ConfigConstant.Home.SEARCH);
    }

    /**
     * 根据id获取壁纸详情
     *
     * @param wpmid
     */
    public void GetWPInfoByWPMID(int wpmid) {
        HttpMap map = new HttpMap();
        // The id goes out as WPMId, while the download and collection calls spell it WPMID; each
        // call builds its own map, so the case-insensitive keys never meet.
        map.put("WPMId", wpmid);
        getPostNetData("WallpaperAPI/GetWPInfoByWPMID", map, ConfigConstant.Home.GETWPINFOBYWPMID);
    }

    /**
     * 下载壁纸
     *
     * @param wpmid
     * @param wpCreator
     */
    public void downWallPager(int wpmid, int wpCreator) {
        HttpMap map = new HttpMap();
        // WPCreater is sent as spelled.
        map.put("WPMID", wpmid);
        map.put("WPCreater", wpCreator);
        getPostNetData("WallpaperAPI/SetDownWP", map, ConfigConstant.Home.DWONWALLPAGER);

    }

    /**
     * 删除记录
     *
     * @param type
     * @param wpmid
     * @param wpCreator
     */
    public void delWallPager(int type, int wpmid, int wpCreator) {
        HttpMap map = new HttpMap();
        map.put("type", type);
        map.put("WPMID", wpmid);
        map.put("WPCreater", wpCreator);
        // Replies under Mine.SET_DEL (17) although the path is under WallpaperAPI.
        getPostNetData("WallpaperAPI/SetDelRecord", map, ConfigConstant.Mine.SET_DEL);
    }

    /**
     * 获取用户信息
     *
     * @param oId
     * @param type 查看方式
     */
    public void getUserData(int oId, int type) {
        HttpMap map = new HttpMap();
        // Replies under Mine.USER_INFO (7).
        map.put("OtherUserId", oId);
        map.put("SeeType", type);
        getPostNetData(Url.URL_GET_USER, map, ConfigConstant.Mine.USER_INFO);
    }

    /**
     * 设置壁纸收藏
     *
     * @param wpmid
     * @param wpCreator
     */
    public void SetCollection(long wpmid, int wpCreator) {
        // wpmid is a long here but an int in downWallPager and delWallPager, so the map holds a
        // Long here and an Integer there.
        HttpMap map = new HttpMap();
        map.put("WPMID", wpmid);
        map.put("WPCreater", wpCreator);
        getPostNetData("WallpaperAPI/SetCollection", map, ConfigConstant.Home.SETCOLLECTION);
    }

    /**
     * 取消壁纸收藏
     *
     * @param wpmid
     * @param wpCreator
     */
    public void CancelCollection(long wpmid, int wpCreator) {
        HttpMap map = new HttpMap();
        map.put("WPMID", wpmid);
        map.put("WPCreater", wpCreator);
        // Takes the same keys as SetCollection; only the path and tag (16 vs 15) differ.
        getPostNetData("WallpaperAPI/CancelCollection", map, ConfigConstant.Home.CANCELCOLLECTION);
    }

    /**
     * 反馈
     *
     * @param content
     * @param img
     */
    public void feedBack(String content, String img) {
        HttpMap map = new HttpMap();
        map.put("FDescription", content);
        map.put("FImgs", img);
        getPostNetData(Url.URL_FEEDBACK_USER, map, ConfigConstant.Mine.USER_FEEDBACK);
    }

    /**
     * 获取我的钱包页面
     */
    public void getMyWallet() {
        HttpMap map = new HttpMap();
        // No parameters; the reply tag alone identifies it.
        getPostNetData(Url.URL_MY_WALLET, map, ConfigConstant.Mine.USER_MY_WALLET);
    }

    /**
     * 获取 我的金币页面
     *
     */
    public void getGold() {
        HttpMap map = new HttpMap();
        getPostNetData(Url.URL_GET_GOLD, map, ConfigConstant.Mine.USER_MY_GOLD);
    }

    /**
     * @param type
     * @param page
     */
    public void myClickOther(String type, int page) {
        // type is passed where the other methods pass an endpoint path, so it selects the
        // endpoint; only the page goes into the map.
        HttpMap map = new HttpMap();
        map.put("pindex", page);
        getPostNetData(type, map, ConfigConstant.Mine.USER_MY_OTHERS);
    }

    /**
     * @param type
     * @param page
     * @param oId    查看其他人的id
     */
    public void userClickOther(String type, int page, int oId) {
        HttpMap map = new HttpMap();
        map.put("pindex", page);
        // Shares USER_MY_OTHERS with myClickOther, so the view must remember which path it asked
        // for.
        map.put("OUserID", oId);
        getPostNetData(type, map, ConfigConstant.Mine.USER_MY_OTHERS);
    }


    /**
     * 获取用户可用提现额度
     *
     */
    public void getCashAccount() {
        HttpMap map = new HttpMap();
        getPostNetData(Url.URL_GET_CASH_AMOUNT, map, ConfigConstant.Mine.USER_CASH_ACCOUNT);
    }

    /**
     * 获取提现记录
     *
     */
    public void getCashRecord(int page) {
        HttpMap map = new HttpMap();
        // Cash history pages go out as pageIndex.
        map.put("pageIndex", page);
        getPostNetData(Url.URL_GET_CASH_RECORD, map, ConfigConstant.Mine.USER_CASH_RECORD);
    }

    /**
     * 用户提现
     *
     */
    public void getCash(int amount) {
        HttpMap map = new HttpMap();
        // The amount argument is sent under amountId, and type is 0 on every call.
        map.put("amountId", amount);
        map.put("type", 0);

        getPostNetData(Url.URL_GET_CASH, map, ConfigConstant.Mine.USER_CASH);
    }

    /**
     * 获取分享内容
     *
     */
    public void GetShareContent(int relation, int type) {
        HttpMap map = new HttpMap();
        // Sends the same RelationId and Type pair as ShareSuccess, but replies under
        // GETSHARECONTENT (18) instead of GET_SHARESUCCESS (25).
        map.put("RelationId", relation);
        map.put("Type", type);
        getPostNetData("UsersAPI/GetShareContent", map, ConfigConstant.Mine.GETSHARECONTENT);
    }

    /**
     * 首页签到
     */
    public void GetShow() {
        HttpMap map = new HttpMap();
        // Replies under Taks.GETSHOW (20), the same number as Home.GET_NEWLIST and
        // Mine.GET_INVITE_RECORD.
        getPostNetData("TaskAPI/GetShow", map, ConfigConstant.Taks.GETSHOW);
    }

    /**
     * 获取任务列表
     */
    public void GetTaskList() {
        HttpMap map = new HttpMap();
        getPostNetData("TaskAPI/GetTaskList", map, ConfigConstant.Taks.GETTASKLIST);
    }

    /**
     * 签到
     */
    public void SignIn() {
        HttpMap map = new HttpMap();
        // No parameters; replies under Taks.SIGNIN (9999).
        getPostNetData("TaskAPI/SignIn", map, ConfigConstant.Taks.SIGNIN);
    }

    /**
     * 邀请页面
     */
    public void getInvite() {
        HttpMap map = new HttpMap();
        // GET_INVITE is 19, the same number as Home.SEARCH.
        getPostNetData("TaskAPI/GetInvitePage", map, ConfigConstant.Mine.GET_INVITE);
    }

    /**
     * 邀请记录
     *
     * @param begin    时间
     * @param end      时间
     * @param pageSize 分页
     */
    public void getInviteRecord(String begin, String end, int pageSize) {
        HttpMap map = new HttpMap();
        map.put("beginTime", begin);
        map.put("endTime", end);
        // The argument named pageSize goes out as pageIndex, so the server receives it as a page
        // number.
        map.put("pageIndex", pageSize);
        getPostNetData("TaskAPI/GetInviteRecord", map, ConfigConstant.Mine.GET_INVITE_RECORD);
    }

    /**
     * 普通邀请页面
     *
     * @param  begin 时间
     */
    public void getInviteGold(String begin) {
        HttpMap map = new HttpMap();
        // begin goes out unchanged as text, in whatever format the caller supplies.
        map.put("beginTime", begin);
        getPostNetData("TaskAPI/GetInviteGold", map, ConfigConstant.Mine.GET_INVITE_GOLD);
    }


    /**
     * 邀请搜索用户
     *
     * @param page    分页
     * @param content 搜索内容
     */
    public void getInviteSearchUsr(int page, String content) {
        HttpMap map = new HttpMap();
        map.put("pageIndex", page);
        map.put("content", content);
        // Takes the same pageIndex and content keys as getSearchData but replies under
        // Mine.GET_SEARCH_INVITE_USER (22).
        getPostNetData("SearchAPI/SearchInveteUser", map, ConfigConstant.Mine.GET_SEARCH_INVITE_USER);
    }

    /**
     * 获取最新状态页数据
     *
     * @param page 分页
     */
    public void getNewList(int page) {
        HttpMap map = new HttpMap();
        // Pages with pindex, like the other wallpaper lists.
        map.put("pindex", page);
        getPostNetData("WallpaperAPI/GetNewList", map, ConfigConstant.Home.GET_NEWLIST);
    }

    /**
     * 绑定账号
     *
     * @param type    绑定类型
     * @param content 绑定内容
     * @param code    验证码
     */
    public void getUserBind(int type, String content, String code) {
        HttpMap map = new HttpMap();
        map.put("Type", type);
        map.put("Content", content);
        map.put("Code", code);
        // Type, Content and Code are capitalised, and HttpMap would treat lowercase variants as
        // the same keys.
        getPostNetData("UsersAPI/UserBind", map, ConfigConstant.Mine.GET_USER_BIND);
    }
    /**
     * 更新用户信息
     *
     * @param type    需要改的地方
     * @param txt 文本
     */
    public void userUpdate(int type, String txt) {
        HttpMap map = new HttpMap();
        // The type argument is sent under updPlace.
        map.put("updPlace", type);
        map.put("txt", txt);
        getPostNetData("UsersAPI/UpdateUser", map, ConfigConstant.Mine.GET_USER_UPDATE);
    }

    /**
     * 填写邀请码
     *
     * @param code
     */
    public void AddInviteCode(String code) {
        HttpMap map = new HttpMap();
        map.put("inviteCode", code);
        getPostNetData("TaskAPI/AddInviteCode", map, ConfigConstant.Taks.GET_ADDINVITECODE);
    }

    /**
     * 签到翻倍
     *
     * @param id
     */
    public void SignDouble(int id) {
        HttpMap map = new HttpMap();
        map.put("signId", id);
        // Replies under Taks.SIGNDOUBLE (26).
        getPostNetData("TaskAPI/SignDouble", map, ConfigConstant.Taks.SIGNDOUBLE);
    }

    /**
     * 分享成功
     *
     * @param relation 关联id
     * @param type     类型
     */
    public void ShareSuccess(int relation, int type) {
        HttpMap map = new HttpMap();
        map.put("RelationId", relation);
        map.put("Type", type);
        // Tag 25 equals Taks.FINSHTASK.
        getPostNetData("UsersAPI/ShareSuccess", map, ConfigConstant.Home.GET_SHARESUCCESS);
    }

    /**
     * 完成任务
     *
     * @param type  任务类型
     * @param tcode 任务码
     */
    public void FinshTask(int type, String tcode) {
        HttpMap map = new HttpMap();
        map.put("TaskType", type);
        map.put("TCode", tcode);
        // FinshTask appears spelled as written in both the path and the tag name.
        getPostNetData("TaskAPI/FinshTask", map, ConfigConstant.Taks.FINSHTASK);
    }

    /**
     * 更新手机信息
     *
     * @param code 手机码
     */
    public void NewDevice(String code) {

        HttpMap map = new HttpMap();
        // DeviceIdentifyer is sent as spelled; the reply tag is Login.NEWDEVICE (7).
        map.put("DeviceIdentifyer", code);
        getPostNetData("LoginAPI/NewDevice", map, ConfigConstant.Login.NEWDEVICE);
    }

    /**
     * 查看壁纸信息
     *
     * @param Wpid 壁纸 id
     */
    public void LookWPDetail(int Wpid) {
        HttpMap map = new HttpMap();
        // The key here is WPId, not the WPMID used by most other wallpaper calls.
        map.put("WPId", Wpid);
        getPostNetData("WallpaperAPI/LookWPDetail", map, ConfigConstant.Home.LOOKWPDETAIL);
    }

    /**
     * 查看视频
     *
     * @param type 类型
     */
    public void LookVideoFunc(int type) {
        HttpMap map = new HttpMap();
        map.put("type", type);
        // Lowercase type, like delWallPager and GetListByClassID.
        getPostNetData("TaskAPI/LookVideoFunc", map, ConfigConstant.Taks.LOOKVIDEOFUNC);
    }

    public void getVersion() {
        HttpMap map = new HttpMap();
        // Takes no input; replies under Login.NEW_APP (8), the same number as Home.GETCLASSLIST
        // and Mine.USER_FEEDBACK.
        getPostNetData("UsersAPI/GetIsNewApp", map, ConfigConstant.Login.NEW_APP);
    }
}
