package com.xb.xb_offerwall.callback;

import com.xb.xb_offerwall.bean.OfferUserBean;

/**
 * 用户查询回调
 */
public interface OfferUserCallback {

    /**
     * 成功状态回调
     */
    void onSuccess(OfferUserBean bean);

    /**
     * 失败回调
     */
    void onFailed(String msg);
}
