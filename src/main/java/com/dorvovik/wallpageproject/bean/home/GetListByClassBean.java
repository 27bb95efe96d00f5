/*
 * Reply for a category's wallpaper list, also reused by SearchBean: a page of wallpapers, each
 * with an id, a file URL, a hot value and a Detail list of uploader and counter data. Paging
 * fields come from PageBean. Items and their details are Serializable, so they can be put into an
 * Intent or a Bundle. Unlike the id and text fields, the collection value, the three counters and
 * the down flag have setters, so they can change after parsing.
 */
package com.dorvovik.wallpageproject.bean.home;

import com.dorvovik.wallpageproject.base.BaseBean;
import com.dorvovik.wallpageproject.bean.PageBean;

import java.io.Serializable;
import java.util.List;

public class GetListByClassBean extends BaseBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean extends PageBean<DataBean.DatalistBean> {

        /**
         * DetailBean must stay Serializable too: Detail holds DetailBean objects, so serializing
         * an item fails without it.
         */
        public static class DatalistBean implements Serializable {

            private int ID;
            private String FileUrl;
            private int HotValue;
            /**
             * Null when the reply has no Detail key, as with any missing field under Gson.
             */
            private List<DetailBean> Detail;

            public int getID() {
                return ID;
            }

            public String getFileUrl() {
                return FileUrl;
            }

            public int getHotValue() {
                return HotValue;
            }

            public List<DetailBean> getDetail() {
                return Detail;
            }

            public static class DetailBean implements Serializable {

                private int ID;
                private int Creater;
                private String HeadImg;
                private String ClassName;
                private int WpClassID;
                private String Description;
                private int Collection;
                private int CollectionCount;
                private int DownCount;
                private int ShareCount;
                /**
                 * Starts true. The class has a default no-arg constructor, so Gson runs this
                 * initializer and overwrites the field only when the reply has a matching key.
                 */
                private boolean down = true;

                public int getID() {
                    return ID;
                }

                public int getCreater() {
                    return Creater;
                }

                public String getHeadImg() {
                    return HeadImg;
                }

                public String getClassName() {
                    return ClassName;
                }

                public int getWpClassID() {
                    return WpClassID;
                }

                public String getDescription() {
                    return Description;
                }

                public int getCollection() {
                    return Collection;
                }

                /**
                 * Setters exist only for the fields that can change locally: the collection value,
                 * the three counters and down.
                 */
                public void setCollection(int Collection) {
                    this.Collection = Collection;
                }

                public int getCollectionCount() {
                    return CollectionCount;
                }

                public void setCollectionCount(int CollectionCount) {
                    this.CollectionCount = CollectionCount;
                }

                public int getDownCount() {
                    return DownCount;
                }

                public void setDownCount(int DownCount) {
                    this.DownCount = DownCount;
                }

                public int getShareCount() {
                    return ShareCount;
                }

                public void setShareCount(int ShareCount) {
                    this.ShareCount = ShareCount;
                }

                public boolean isDown() {
                    return down;
                }

                public void setDown(boolean down) {
                    this.down = down;
                }
            }
        }
    }
}
