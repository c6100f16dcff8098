/*
 * Data holder that adds device fields to CommonParamEntity; the static fields are shared by every
 * instance in the process, while the instance fields belong to each object.
 */
package com.obdatix.common.http;

import com.quanovan.qtracker.entity.CommonParamEntity;

import java.util.Map;

public class ExtraCommonParamEntity extends CommonParamEntity {
    public static String maCold = "";
    public static String iaCold = "";
    public static String romInfoCold = "";
    /**
     * The four int fields start at -1 instead of Java's default 0.
     */
    public int iH = -1;
    public int iPY = -1;
    public int iRT = -1;
    public int iED = -1;
    public String androidid;
    public String product;
    public String model;
    public String imei;
    public String ma;
    public String ia;
    public String ri;
    public String brand;
    public static Boolean isEmulatorDetector;
    public static Boolean isHook;
    public static Boolean isProxy;
    public static Boolean isRoot;
    public String oaid;
    public int sdkversion;
    public Map<String, String> wf;
}
