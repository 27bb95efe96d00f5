/*
 * Models a wallet reply: Data carries three gold counts (Gold, DataGold, TotalGold) and a Ratio
 * kept as a string.
 */
package com.dorvovik.wallpageproject.bean.mine;

import com.dorvovik.wallpageproject.base.BaseBean;

public class MyWalletBean extends BaseBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        private int Gold;
        private int DataGold;
        private int TotalGold;
        private String Ratio;

        public int getGold() {
            return Gold;
        }

        public int getDataGold() {
            return DataGold;
        }

        public int getTotalGold() {
            return TotalGold;
        }

        public String getRatio() {
            return Ratio;
        }
    }
}
