/*
 * Models the user profile reply by extending the QQ login's user data, so every field that class
 * parses is read here too. The extra fields sit beside the inherited ones at the same JSON level,
 * while the three counts live one level deeper in WallpaperCountBean.
 */
package com.dorvovik.wallpageproject.bean.mine;

import com.dorvovik.wallpageproject.base.BaseBean;
import com.dorvovik.wallpageproject.third.qqshare.QQLoginBean;

/**
 * UsersAPI/GetUser reply: QQLoginBean's user data plus counts, balance and bindings.
 */
public class UserInfoBean extends BaseBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean extends QQLoginBean.DataBean {

        /**
         * The nested object also has an inner field named WallpaperCount, so the JSON holds a
         * WallpaperCount key inside a WallpaperCount key.
         */
        private WallpaperCountBean WallpaperCount;
        private int RecommendCount;
        private int Gold;
        /**
         * A double, so a value like 0.1 is held only approximately; format it to two places before
         * showing.
         */
        private double BalanceRMB;
        private String MobilePhone;
        /**
         * An int, not a boolean: a JSON true or false under this key makes Gson throw rather than
         * parse.
         */
        private int WeChat;
        private String WeChatName;

        public WallpaperCountBean getWallpaperCount() {
            return WallpaperCount;
        }

        public int getRecommendCount() {
            return RecommendCount;
        }

        public int getGold() {
            return Gold;
        }

        public double getBalanceRMB() {
            return BalanceRMB;
        }

        public String getMobilePhone() {
            return MobilePhone;
        }

        public int getWeChat() {
            return WeChat;
        }

        public String getWeChatName() {
            return WeChatName;
        }

        public static class WallpaperCountBean {

            private int WallpaperCount;
            private int DownCount;
            private int CollectionCount;

            public int getWallpaperCount() {
                return WallpaperCount;
            }

            public int getDownCount() {
                return DownCount;
            }

            public int getCollectionCount() {
                return CollectionCount;
            }
        }
    }
}
