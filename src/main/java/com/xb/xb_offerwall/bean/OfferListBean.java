/*
 * Gson target of the list reply; with the underscore naming policy, logoImageUrl reads the key
 * logo_image_url.
 */
package com.xb.xb_offerwall.bean;

import java.util.List;

/**
 * list 的结果：offer 列表
 */
public class OfferListBean {
    public List<Offer> offers;

    public static class Offer {
        public String link;
        public String logoImageUrl;
        public String title;
        public long coin;
    }
}
