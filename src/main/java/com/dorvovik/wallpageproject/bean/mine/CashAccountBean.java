/*
 * Models a cash account reply: Data carries the user's gold and a list of cash options. Each
 * option has an ID, an Amount and a GoldPrice kept as strings, and a new-user flag. Only the
 * per-option selected flag can change after parsing.
 */
package com.dorvovik.wallpageproject.bean.mine;

import com.dorvovik.wallpageproject.base.BaseBean;

import java.util.List;

public class CashAccountBean extends BaseBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        private int Gold;
        /**
         * Null when the reply has no CashMaster key, so check it before iterating.
         */
        private List<CashMasterBean> CashMaster;

        public int getGold() {
            return Gold;
        }

        public List<CashMasterBean> getCashMaster() {
            return CashMaster;
        }

        public static class CashMasterBean {

            private int ID;
            private String Amount;
            private String GoldPrice;
            private int IsNewUser;
            /**
             * The only mutable field; it starts false and changes only through setSelected.
             */
            private boolean selected;

            public int getID() {
                return ID;
            }

            public String getAmount() {
                return Amount;
            }

            public String getGoldPrice() {
                return GoldPrice;
            }

            public int getIsNewUser() {
                return IsNewUser;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
