/*
 * Holds the shared keys, request and message codes, and a few mutable global flags used across the
 * wallpaper code. String keys such as LOCKER_SCREEN_URL, IS_SILENCE and ISGETWHITEPERMISSION name
 * values read from or written to DB_Common. PERMISSION_TYPE and its two values are sent as an
 * intent extra. The non-final statics, PREVIEW_TYPE above all, are process-wide state that one
 * part of the code sets and another reads.
 */
package com.dorvovik.wallpageproject.wallPager;

public class WallpaperConstant {
    public static final String CURRENT_VIDEO = "video";
    public static final String CALLSHOW_IMG_URL = "callShowImageUrl";
    public static final String CALLSHOW_URL = "callShowVideoUrl";
    public static final String LOCKER_SCREEN_URL = "lockerScreenVideoUrl";
    public static final String DESK_TOP_URL = "deskTopVideoUrl";
    public static final String IS_SILENCE = "is_silence";
    //动作执行的标记
    public static final String ACTION = "action";
    public static final int ACTION_VOICE_SILENCE = 0x101;
    public static final int ACTION_VOICE_NORMAL = 0x102;
    public static final String VIDEO_PARAMS_CONTROL_ACTION = "com.sswkj.wallpaper";
    public static final int CODE_SET_WALLPAPER_SUCCESS = 0x123;

    //视频类型
    public static final int VIDEO_TYPE_COLLECT = 0x1548;
    /**
     * Offsets from the VIDEO_TYPE_COLLECT base give 0x1549, 0x1550, 0x1551 and 0x1552 for the
     * download, newest, recommend and search types. These are all different from each other and
     * from VIDEO_TYPE_WORK.
     */
    public static final int VIDEO_TYPE_DOWNLOAD = 0x1548 +1;
    public static final int VIDEO_TYPE_WORK = 0x2152;
    public static final int VIDEO_TYPE_WALLPAPER_NEWEST = 0x1548+8;
    public static final int VIDEO_TYPE_WALLPAPER_RECOMMEND = 0x1548+9;
    public static final int VIDEO_TYPE_SEARCH_MAIN = 0x1548+10;
    public static final int NOTIFY_PLAY_NEWEST_VIDEO = 0x1984;
    public static final int NOTIFY_PLAY_RECOMMEND_VIDEO = 0x1983;
    public static final int NOTIFY_PLAY_VIDEO_VIDEO =  0x1985;
    public static final int NOTIFY_MAIN_BACK =  0x8455;
    public static final int NOTIFY_MAIN_BACK_RECOMMEND =  0x8456;
    public static final int NOTIFY_MAIN_BACK_NEWEST =  0x8457;
    public static final int NOTIFY_AD_OVER =  13;
    //权限
    public static final int FROM_SERVICE = 0x215;
    public static final int FROM_ACTIVITY = 0x216;
    public static final String PERMISSION_TYPE_PHONE = "PERMISSION_TYPE_PHONE";
    public static final String PERMISSION_TYPE_LOCKER = "PERMISSION_TYPE_LOCKER";
    public static final String PERMISSION_TYPE = "PERMISSION_TYPE";
    public static final int RESULT_LOGIN = 0x7544;
    public static final int RESULT_LOGOUT =0x1524;
    public static final int PERMISSION_RESULT =0x7145;
    public static final int RESULT_WHITELISTSETTING =0x6582;
    public static final int RESULT_DEFAULT_DIALER =0x1846;

    public static final int TYPE_COMMON_ITEM = 1;   //普通条目
    public static final int TYPE_AD_ITEM = 2;  //广告条目
    public static final int SHOW_WALLPAPERFRAGMENT = 0x7415;

    public static final String ISGETWHITEPERMISSION = "isGetWhitePermission";

    //视频预览
    public static boolean IS_PREVIEWING=false;
    public static boolean IS_BUTTON_PREVIEWING=false;
    /**
     * WallPagerSetting.setWallPager reads this to pick its branch; a value other than DESKTOP,
     * LOCK_SCREEN or DESKTOP_AND_LOCK_SCREEN makes it set nothing.
     */
    public static int PREVIEW_TYPE = 1; //桌面： 1 ；  锁屏： 2 ；  桌面+锁屏： 3
    public static final int DESKTOP = 1; //设置为桌面
    public static final int LOCK_SCREEN = 2;  //设置锁屏
    public static final int DESKTOP_AND_LOCK_SCREEN = 3;  //设置锁屏+桌面
    public static boolean IS_AD_OVERD = true;

    public static boolean IS_VIDEO_PREPARED = false;//视频是否准备完毕

    public static boolean isLoadAD = false;//是否加载广告
    public static final int REQUEST_COUNT = 12;//请求分页数量
    public static final int VIDEO_CACHE_NUM = 20;//视频缓存数量

    /**
     * Kept as a string in the same "true"/"false" form that WallPagerSetting stores under
     * IS_SILENCE.
     */
    public static String isSilence = "true";
}
