/*
 * Models the reply that TencentLogin parses from URL_QQ_LOGIN. The code and message come from
 * BaseBean, and the user profile sits in the nested DataBean under Data. TencentLogin reads Data
 * only when the code is 0, then copies its fields into SPUtils.
 */
package com.dorvovik.wallpageproject.third.qqshare;

import com.dorvovik.wallpageproject.base.BaseBean;

public class QQLoginBean extends BaseBean{

    /**
     * Read by TencentLogin only after getCode() returns 0.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * TencentLogin stores atoken, ID, NO, IMSign, NickName, Sex and HeadImg. Age, City, Signature
     * and Province are parsed but not stored by it.
     */
    public static class DataBean {

        private int ID;
        private int NO;
        private String IMSign;
        private String NickName;
        private int Sex;
        private String HeadImg;
        private int Age;
        private String atoken;
        private String City;
        private String Signature;
        private String Province;

        /**
         * Saved under the SPUtils key atoken after a successful QQ login.
         */
        public String getAtoken() {
            return atoken;
        }

        public void setAtoken(String atoken) {
            this.atoken = atoken;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getNO() {
            return NO;
        }

        public void setNO(int NO) {
            this.NO = NO;
        }

        public String getIMSign() {
            return IMSign;
        }

        public void setIMSign(String IMSign) {
            this.IMSign = IMSign;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public int getAge() {
            return Age;
        }

        public void setAge(int Age) {
            this.Age = Age;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public String getSignature() {
            return Signature;
        }

        public void setSignature(String Signature) {
            this.Signature = Signature;
        }

        public String getProvince() {
            return Province;
        }

        public void setProvince(String Province) {
            this.Province = Province;
        }
    }
}
