/*
 * Models a details reply as a list of groups. Each group has a Dtime string, a Total and its own
 * list of entries. Each entry carries TName, TaskType, an Inout code, a TValue amount and a CTime
 * string.
 */
package com.dorvovik.wallpageproject.bean.mine;

import com.dorvovik.wallpageproject.base.BaseBean;

import java.util.List;

public class MingXiBean extends BaseBean {

    /**
     * Data is a list here, unlike the single-object Data of the sibling beans, so the reply must
     * hold a JSON array under this key.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {

        private String Dtime;
        private int Total;
        /**
         * Null when a group has no Details key; an empty array gives an empty list instead.
         */
        private List<DetailsBean> Details;

        public String getDtime() {
            return Dtime;
        }

        public int getTotal() {
            return Total;
        }

        public List<DetailsBean> getDetails() {
            return Details;
        }

        public static class DetailsBean {

            private String TName;
            private String TaskType;
            private int Inout;
            private int TValue;
            private String CTime;

            public String getTName() {
                return TName;
            }

            public String getTaskType() {
                return TaskType;
            }

            public int getInout() {
                return Inout;
            }

            public int getTValue() {
                return TValue;
            }

            public String getCTime() {
                return CTime;
            }
        }
    }
}
