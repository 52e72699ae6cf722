/*
 * Fixes seconds as the one shared TimeUnit constant for this package.
 */
package com.bytedance.sdk.component.d.a;

import java.util.concurrent.TimeUnit;

public class TimeoutConfig {
    public static final TimeUnit timeUnit = TimeUnit.SECONDS;

}
