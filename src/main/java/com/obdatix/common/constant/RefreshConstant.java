/*
 * One static AtomicInteger shared across the process, which any thread can bump without locking.
 */
package com.obdatix.common.constant;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全局刷新计数：列表可见时与上次记下的值比较，变大则刷新
 */
public class RefreshConstant {
    public static final AtomicInteger refreshCount = new AtomicInteger();
}
