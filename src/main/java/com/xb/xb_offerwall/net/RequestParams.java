/*
 * Empty generic marker interface; it declares only a type parameter and no methods.
 */
package com.xb.xb_offerwall.net;

public interface RequestParams<T> {
}
