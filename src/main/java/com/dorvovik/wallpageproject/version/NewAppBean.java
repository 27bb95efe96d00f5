/*
 * Read-only holder for the new-app check reply: Data carries the IsNewApp flag and UpdateApp,
 * which holds the download link, the tips text and the IsForce flag.
 */
package com.dorvovik.wallpageproject.version;

/**
 * Reply of UsersAPI/GetIsNewApp.
 */
public class NewAppBean {

    /**
     * Getters only; nothing in this class sets any field.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        private int IsNewApp;
        private UpdateAppBean UpdateApp;

        public int getIsNewApp() {
            return IsNewApp;
        }

        public UpdateAppBean getUpdateApp() {
            return UpdateApp;
        }
    }

    public static class UpdateAppBean {

        private String LinkUrl;
        private String Tips;
        private int IsForce;

        public String getLinkUrl() {
            return LinkUrl;
        }

        public String getTips() {
            return Tips;
        }

        public int getIsForce() {
            return IsForce;
        }
    }
}
