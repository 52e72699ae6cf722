/*
 * Gson target of the useroffer_info reply; SerializedName overrides the naming policy, so the two
 * link fields read progress_link and complete_link.
 */
package com.xb.xb_offerwall.bean;

import com.google.gson.annotations.SerializedName;

/**
 * useroffer_info 的结果：进行中与已完成的 offer 数及其页面链接
 */
public class OfferUserBean {
    public Infos infos;

    public static class Infos {
        public int progress_num;
        public int complete_num;
        @SerializedName("progress_link")
        public String progress_Link;
        @SerializedName("complete_link")
        public String complete_Link;
    }
}
