/*
 * Response envelope whose data is a typed DataBean of version fields, including version code, key,
 * status and a forceUpdate flag.
 */
package com.solrano.gxs.entity.update;

public class UpdateAppEntity {

    public DataBean data;
    public boolean success;
    public int resultCode;
    public String message;

    public static class DataBean {

        public Integer versionCode;
        public String describe;
        public String createTime;
        public Integer id;
        public String versionUid;
        public String key;
        public Boolean forceUpdate;
        public String status;
    }
}
