/*
 * Holds a response-shaped tree of plain values: an outer Code, Message and Data, where Data
 * carries a balance, sign-in details with a list of per-day entries, and an invite count. Every
 * class is a mutable holder with a no-argument constructor and a getter and setter per field, and
 * none of them computes, checks or converts anything. Numbers start at 0 and references at null
 * until a setter runs, so a reader walking getData().getSignInformation().getSignList() must
 * expect null at each step.
 */
package com.dorvovik.wallpageproject.bean.taks;

import java.util.List;

public class GetShowBean {

    /**
     * Code and Message are only stored and returned; nothing in this class reads Code to decide
     * anything.
     */
    private int Code;
    private String Message;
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

    /**
     * Each nested class is static, so it can be created on its own without an enclosing
     * GetShowBean instance.
     */
    public static class DataBean {

        private BalanceBean Balance;
        private SignInformationBean SignInformation;
        private int MyAddInvite;

        public BalanceBean getBalance() {
            return Balance;
        }

        public void setBalance(BalanceBean Balance) {
            this.Balance = Balance;
        }

        public SignInformationBean getSignInformation() {
            return SignInformation;
        }

        public void setSignInformation(SignInformationBean SignInformation) {
            this.SignInformation = SignInformation;
        }

        public int getMyAddInvite() {
            return MyAddInvite;
        }

        public void setMyAddInvite(int MyAddInvite) {
            this.MyAddInvite = MyAddInvite;
        }

        public static class BalanceBean {

            private int Gold;
            /**
             * Kept as a double, so a decimal amount may not be held exactly, and sums of such
             * values can drift by small fractions.
             */
            private double BalanceRMB;

            public int getGold() {
                return Gold;
            }

            public void setGold(int Gold) {
                this.Gold = Gold;
            }

            public double getBalanceRMB() {
                return BalanceRMB;
            }

            public void setBalanceRMB(double BalanceRMB) {
                this.BalanceRMB = BalanceRMB;
            }
        }

        public static class SignInformationBean {

            /**
             * TotalGold and ConsecutiveDay are stored as given; nothing here sums the SignList
             * entries into TotalGold or counts consecutive days.
             */
            private int TotalGold;
            private int ConsecutiveDay;
            /**
             * IsSignDay is an int rather than a boolean, so any integer is accepted and its
             * meaning is left to the code that reads it.
             */
            private int IsSignDay;
            /**
             * The setter keeps the caller's list reference and the getter returns that same
             * reference, so changes made through either side show up in this bean.
             */
            private List<SignListBean> SignList;

            public int getConsecutiveDay() {
                return ConsecutiveDay;
            }

            /**
             * The parameter differs from the field only in letter case, so the bare assignment
             * still writes the field ConsecutiveDay.
             */
            public void setConsecutiveDay(int consecutiveDay) {
                ConsecutiveDay = consecutiveDay;
            }

            public int getIsSignDay() {
                return IsSignDay;
            }

            public void setIsSignDay(int isSignDay) {
                IsSignDay = isSignDay;
            }

            public int getTotalGold() {
                return TotalGold;
            }

            public void setTotalGold(int TotalGold) {
                this.TotalGold = TotalGold;
            }

            public List<SignListBean> getSignList() {
                return SignList;
            }

            public void setSignList(List<SignListBean> SignList) {
                this.SignList = SignList;
            }

            public static class SignListBean {

                private int ID;
                private int Day;
                private int Gold;
                /**
                 * CTime and UTime are kept as raw strings; no date parsing or format check happens
                 * here.
                 */
                private String CTime;
                private String UTime;
                /**
                 * IsSign and IsDouble are plain ints, like IsSignDay above, with no limit on their
                 * values.
                 */
                private int IsSign;
                private int IsDouble;

                public int getIsDouble() {
                    return IsDouble;
                }

                public void setIsDouble(int isDouble) {
                    IsDouble = isDouble;
                }

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public int getDay() {
                    return Day;
                }

                public void setDay(int Day) {
                    this.Day = Day;
                }

                public int getGold() {
                    return Gold;
                }

                public void setGold(int Gold) {
                    this.Gold = Gold;
                }

                public String getCTime() {
                    return CTime;
                }

                public void setCTime(String CTime) {
                    this.CTime = CTime;
                }

                public String getUTime() {
                    return UTime;
                }

                public void setUTime(String UTime) {
                    this.UTime = UTime;
                }

                public int getIsSign() {
                    return IsSign;
                }

                public void setIsSign(int IsSign) {
                    this.IsSign = IsSign;
                }
            }
        }
    }
}
