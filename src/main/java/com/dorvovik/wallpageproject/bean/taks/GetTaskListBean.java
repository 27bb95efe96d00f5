/*
 * Holds a response-shaped tree for a task listing: an outer Code, Message and Data, where Data
 * pairs a set of three title strings with three task lists named Forever, New and Today. Each
 * class is a mutable holder with a getter and setter per field and no logic of its own, so numbers
 * read 0 and references read null until set. The three task entry classes share the same fifteen
 * fields but have no common supertype, so code that handles them must treat each type on its own,
 * and a field added to one is not present on the others. Only the Today entry carries an extra
 * video count field.
 */
package com.dorvovik.wallpageproject.bean.taks;

import java.util.List;

/**
 * The outer Code, Message and Data layout matches GetShowBean in the same package, but the two are
 * separate classes, so a method taking one cannot take the other.
 */
public class GetTaskListBean {

    private int Code;
    private String Message;
    /**
     * Data stays null until setData runs; a call such as getData().getList().getToday() throws a
     * NullPointerException if any link in that chain was never set.
     */
    private DataBean Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {

        private TitleBean Title;
        /**
         * This field is named List while java.util.List is imported; Java looks the name up as a
         * type only in type positions, so the List<...> declarations inside ListBean below still
         * refer to java.util.List, whereas a bare List in an expression here would mean this
         * field.
         */
        private ListBean List;

        public TitleBean getTitle() {
            return Title;
        }

        public void setTitle(TitleBean Title) {
            this.Title = Title;
        }

        public ListBean getList() {
            return List;
        }

        public void setList(ListBean List) {
            this.List = List;
        }

        /**
         * TitleBean holds three strings whose names match the three lists in ListBean, but no code
         * here ties a title to its list; keeping them in step is up to whoever fills them.
         */
        public static class TitleBean {

            private String Today;
            private String New;
            private String Forever;

            public String getToday() {
                return Today;
            }

            public void setToday(String Today) {
                this.Today = Today;
            }

            public String getNew() {
                return New;
            }

            public void setNew(String New) {
                this.New = New;
            }

            public String getForever() {
                return Forever;
            }

            public void setForever(String Forever) {
                this.Forever = Forever;
            }
        }

        /**
         * Each of the three lists may be null or empty independently; a null list and an empty
         * list are different states that callers must both handle before iterating.
         */
        public static class ListBean {
            private List<ForeverBean> Forever;
            private List<NewBean> New;
            private List<TodayBean> Today;

            /**
             * Returns the stored reference itself, not a copy, so adding to or removing from the
             * returned list changes this bean's contents.
             */
            public List<ForeverBean> getForever() {
                return Forever;
            }

            /**
             * Keeps the caller's list as is; later changes the caller makes to that list are seen
             * here too.
             */
            public void setForever(List<ForeverBean> Forever) {
                this.Forever = Forever;
            }

            public List<NewBean> getNew() {
                return New;
            }

            public void setNew(List<NewBean> New) {
                this.New = New;
            }

            public List<TodayBean> getToday() {
                return Today;
            }

            public void setToday(List<TodayBean> Today) {
                this.Today = Today;
            }

            /**
             * ForeverBean describes one task entry in the Forever list; every field is set
             * independently and nothing keeps them consistent with one another.
             */
            public static class ForeverBean {

                private int ID;
                private int TaskType;
                /**
                 * TCode, TName and TContent are free strings; empty or null values pass through
                 * unchecked.
                 */
                private String TCode;
                private String TName;
                private String TContent;
                /**
                 * TValue, TRepeat and TRepeatCount are plain ints with no bounds; negative or zero
                 * values are stored as given.
                 */
                private int TValue;
                private int TRepeat;
                private int TRepeatCount;
                private int TSort;
                private String Remark;
                /**
                 * IsFinish and FinishCount are separate fields, so setting FinishCount to, say, 3
                 * leaves IsFinish untouched, and the reverse holds too; nothing here derives one
                 * from the other or compares FinishCount with TRepeatCount.
                 */
                private int IsFinish;
                private int FinishCount;
                /**
                 * State is an int with no fixed set of allowed values in this class.
                 */
                private int State;
                /**
                 * UserID is held per task entry rather than once at the top level, so each entry
                 * may carry its own value.
                 */
                private int UserID;
                /**
                 * TaskImg is kept as an unparsed string; no format check is done.
                 */
                private String TaskImg;

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public int getTaskType() {
                    return TaskType;
                }

                public void setTaskType(int TaskType) {
                    this.TaskType = TaskType;
                }

                public String getTCode() {
                    return TCode;
                }

                public void setTCode(String TCode) {
                    this.TCode = TCode;
                }

                public String getTName() {
                    return TName;
                }

                public void setTName(String TName) {
                    this.TName = TName;
                }

                public String getTContent() {
                    return TContent;
                }

                public void setTContent(String TContent) {
                    this.TContent = TContent;
                }

                public int getTValue() {
                    return TValue;
                }

                public void setTValue(int TValue) {
                    this.TValue = TValue;
                }

                public int getTRepeat() {
                    return TRepeat;
                }

                public void setTRepeat(int TRepeat) {
                    this.TRepeat = TRepeat;
                }

                public int getTRepeatCount() {
                    return TRepeatCount;
                }

                public void setTRepeatCount(int TRepeatCount) {
                    this.TRepeatCount = TRepeatCount;
                }

                public int getTSort() {
                    return TSort;
                }

                public void setTSort(int TSort) {
                    this.TSort = TSort;
                }

                public String getRemark() {
                    return Remark;
                }

                public void setRemark(String Remark) {
                    this.Remark = Remark;
                }

                public int getIsFinish() {
                    return IsFinish;
                }

                public void setIsFinish(int IsFinish) {
                    this.IsFinish = IsFinish;
                }

                public int getFinishCount() {
                    return FinishCount;
                }

                public void setFinishCount(int FinishCount) {
                    this.FinishCount = FinishCount;
                }

                public int getState() {
                    return State;
                }

                public void setState(int State) {
                    this.State = State;
                }

                public int getUserID() {
                    return UserID;
                }

                public void setUserID(int UserID) {
                    this.UserID = UserID;
                }

                public String getTaskImg() {
                    return TaskImg;
                }

                public void setTaskImg(String TaskImg) {
                    this.TaskImg = TaskImg;
                }
            }

            /**
             * NewBean declares the same fifteen fields and accessors as ForeverBean but is a
             * distinct class, so an instance of one cannot be assigned to a variable of the other,
             * and editing one class leaves the other two unchanged.
             */
            public static class NewBean {

                private int ID;
                private int TaskType;
                private String TCode;
                private String TName;
                private String TContent;
                private int TValue;
                private int TRepeat;
                private int TRepeatCount;
                private int TSort;
                private String Remark;
                /**
                 * As in ForeverBean, IsFinish and FinishCount are stored independently with no
                 * rule linking them.
                 */
                private int IsFinish;
                private int FinishCount;
                private int State;
                private int UserID;
                private String TaskImg;

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public int getTaskType() {
                    return TaskType;
                }

                public void setTaskType(int TaskType) {
                    this.TaskType = TaskType;
                }

                public String getTCode() {
                    return TCode;
                }

                public void setTCode(String TCode) {
                    this.TCode = TCode;
                }

                public String getTName() {
                    return TName;
                }

                public void setTName(String TName) {
                    this.TName = TName;
                }

                public String getTContent() {
                    return TContent;
                }

                public void setTContent(String TContent) {
                    this.TContent = TContent;
                }

                public int getTValue() {
                    return TValue;
                }

                public void setTValue(int TValue) {
                    this.TValue = TValue;
                }

                public int getTRepeat() {
                    return TRepeat;
                }

                public void setTRepeat(int TRepeat) {
                    this.TRepeat = TRepeat;
                }

                public int getTRepeatCount() {
                    return TRepeatCount;
                }

                public void setTRepeatCount(int TRepeatCount) {
                    this.TRepeatCount = TRepeatCount;
                }

                public int getTSort() {
                    return TSort;
                }

                public void setTSort(int TSort) {
                    this.TSort = TSort;
                }

                public String getRemark() {
                    return Remark;
                }

                public void setRemark(String Remark) {
                    this.Remark = Remark;
                }

                public int getIsFinish() {
                    return IsFinish;
                }

                public void setIsFinish(int IsFinish) {
                    this.IsFinish = IsFinish;
                }

                public int getFinishCount() {
                    return FinishCount;
                }

                public void setFinishCount(int FinishCount) {
                    this.FinishCount = FinishCount;
                }

                public int getState() {
                    return State;
                }

                public void setState(int State) {
                    this.State = State;
                }

                public int getUserID() {
                    return UserID;
                }

                public void setUserID(int UserID) {
                    this.UserID = UserID;
                }

                public String getTaskImg() {
                    return TaskImg;
                }

                public void setTaskImg(String TaskImg) {
                    this.TaskImg = TaskImg;
                }
            }

            /**
             * TodayBean repeats the fifteen ForeverBean fields and adds ReviceVideoCount, the one
             * field found only on Today entries.
             */
            public static class TodayBean {

                private int ID;
                private int TaskType;
                private String TCode;
                private String TName;
                private String TContent;
                private int TValue;
                private int TRepeat;
                private int TRepeatCount;
                /**
                 * TSort is an int held as given; this class does not sort anything by it.
                 */
                private int TSort;
                private String Remark;
                /**
                 * IsFinish is an int, not a boolean, so any integer is accepted.
                 */
                private int IsFinish;
                private int FinishCount;
                private int State;
                private int UserID;
                private String TaskImg;
                /**
                 * ReviceVideoCount defaults to 0 when never set, so an unset count cannot be told
                 * apart from a real zero.
                 */
                private int ReviceVideoCount;

                public int getReviceVideoCount() {
                    return ReviceVideoCount;
                }

                /**
                 * The parameter name differs from the field only in letter case, so the bare
                 * assignment writes the field without needing this.
                 */
                public void setReviceVideoCount(int reviceVideoCount) {
                    ReviceVideoCount = reviceVideoCount;
                }

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public int getTaskType() {
                    return TaskType;
                }

                public void setTaskType(int TaskType) {
                    this.TaskType = TaskType;
                }

                public String getTCode() {
                    return TCode;
                }

                public void setTCode(String TCode) {
                    this.TCode = TCode;
                }

                public String getTName() {
                    return TName;
                }

                public void setTName(String TName) {
                    this.TName = TName;
                }

                public String getTContent() {
                    return TContent;
                }

                public void setTContent(String TContent) {
                    this.TContent = TContent;
                }

                public int getTValue() {
                    return TValue;
                }

                public void setTValue(int TValue) {
                    this.TValue = TValue;
                }

                public int getTRepeat() {
                    return TRepeat;
                }

                public void setTRepeat(int TRepeat) {
                    this.TRepeat = TRepeat;
                }

                public int getTRepeatCount() {
                    return TRepeatCount;
                }

                public void setTRepeatCount(int TRepeatCount) {
                    this.TRepeatCount = TRepeatCount;
                }

                public int getTSort() {
                    return TSort;
                }

                public void setTSort(int TSort) {
                    this.TSort = TSort;
                }

                public String getRemark() {
                    return Remark;
                }

                public void setRemark(String Remark) {
                    this.Remark = Remark;
                }

                public int getIsFinish() {
                    return IsFinish;
                }

                public void setIsFinish(int IsFinish) {
                    this.IsFinish = IsFinish;
                }

                public int getFinishCount() {
                    return FinishCount;
                }

                public void setFinishCount(int FinishCount) {
                    this.FinishCount = FinishCount;
                }

                public int getState() {
                    return State;
                }

                public void setState(int State) {
                    this.State = State;
                }

                public int getUserID() {
                    return UserID;
                }

                public void setUserID(int UserID) {
                    this.UserID = UserID;
                }

                /**
                 * Like the other string fields, TaskImg returns null until setTaskImg runs.
                 */
                public String getTaskImg() {
                    return TaskImg;
                }

                public void setTaskImg(String TaskImg) {
                    this.TaskImg = TaskImg;
                }
            }
        }
    }
}
