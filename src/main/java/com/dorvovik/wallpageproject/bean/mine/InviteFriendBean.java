/*
 * Models the invite reply: Data holds the user's invite code, an InviteGold amount and a nested
 * InvitationInformation summary with a people count and a gold sum.
 */
package com.dorvovik.wallpageproject.bean.mine;

import com.dorvovik.wallpageproject.base.BaseBean;

public class InviteFriendBean extends BaseBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        /**
         * The spelling InvateCode stays as it is, because under Gson's default naming the field
         * name is the JSON key it binds to.
         */
        private String InvateCode;
        private int InviteGold;
        private InvitationInformationBean InvitationInformation;

        public String getInvateCode() {
            return InvateCode;
        }

        public int getInviteGold() {
            return InviteGold;
        }

        public InvitationInformationBean getInvitationInformation() {
            return InvitationInformation;
        }

        public static class InvitationInformationBean {

            private int PeopleCount;
            private int SumGold;

            public int getPeopleCount() {
                return PeopleCount;
            }

            public int getSumGold() {
                return SumGold;
            }
        }
    }
}
