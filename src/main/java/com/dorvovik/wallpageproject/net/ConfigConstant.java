/*
 * Holds the request tags that NetMethod attaches to each call and gets back with showSuccess or
 * showError, plus the server base address. Values are distinct within each nested class but repeat
 * across them. For example, 7 is Login.NEWDEVICE, Make.PUBLISHWALLPAPER and Mine.USER_INFO, and 20
 * is Home.GET_NEWLIST, Mine.GET_INVITE_RECORD and Taks.GETSHOW. A view that issues requests from
 * several groups therefore can't tell replies apart by the number alone.
 */
package com.dorvovik.wallpageproject.net;

public class ConfigConstant {

    /**
     * Ends with a slash, so a relative path appended to it needs no leading slash of its own.
     */
    public static final String BASE_URL = "https://wallpaper-api.example:8085/api/";


    public static class Login {
        public static final int SEND_CODE = 1;
        public static final int WXLOGIN = 2;
        public static final int QQLOGIN = 3;
        public static final int PHONELOGIN = 4;
        public static final int RESTERUSER = 5;
        public static final int UPLOAD_PIC = 6;
        public static final int NEWDEVICE = 7;
        public static final int NEW_APP = 8;

    }

    public static class Make {
        public static final int PUBLISHWALLPAPER = 7;
        public static final int DOWNLOAD_PIC = 111;
    }


    public static class Home {
        public static final int GETCLASSLIST = 8;
        public static final int GetChoicenessList = 9;
        /**
         * Despite its name, this is the tag NetMethod.GetHotList sends; the choiceness list
         * replies under GetChoicenessList (9) above.
         */
        public static final int GETCHOICENESSLIST = 10;
        public static final int GETBANNERLIST = 12;
        public static final int GETWPINFOBYWPMID = 13;
        public static final int DWONWALLPAGER = 14;
        public static final int SETCOLLECTION = 15;
        public static final int CANCELCOLLECTION = 16;
        public static final int GETLISTBYCLASSID = 17;

        /**
         * Shared by NetMethod.getSearchData and getSearchHotData, so the tag alone doesn't say
         * which search replied.
         */
        public static final int SEARCH = 19;
        public static final int GET_NEWLIST = 20;
        public static final int LOOKWPDETAIL = 21;
        public static final int GET_SHARESUCCESS = 25;



    }

    public static class Mine {
        public static final int USER_INFO = 7;
        public static final int USER_FEEDBACK = 8;
        public static final int USER_MY_WALLET = 9;
        public static final int USER_MY_GOLD = 10;
        /**
         * Shared by myClickOther and userClickOther, which differ only in path and parameters.
         */
        public static final int USER_MY_OTHERS = 11;
        public static final int USER_CASH_ACCOUNT = 12;
        public static final int USER_CASH_RECORD = 13;
        public static final int USER_CASH = 14;
        public static final int SET_DEL = 17;
        public static final int GETSHARECONTENT = 18;
        public static final int GET_INVITE = 19;
        public static final int GET_INVITE_RECORD = 20;
        public static final int GET_INVITE_GOLD = 21;
        public static final int GET_SEARCH_INVITE_USER = 22;
        public static final int GET_USER_BIND = 23;
        public static final int GET_USER_UPDATE = 24;

    }


    public static class Taks {
        public static final int GETSHOW = 20;
        public static final int GETTASKLIST = 21;
        /**
         * Lies outside the 20–27 range of the other task tags; NetMethod.SignIn sends it.
         */
        public static final int SIGNIN = 9999;
        public static final int FINSHTASK = 25;
        public static final int LOOKVIDEOFUNC = 27;

        public static final int GET_ADDINVITECODE = 24;
        public static final int SIGNDOUBLE = 26;

    }


}
