/*
 * Builds a map from route keys to classes and invokes, by reflection, the method in the mapped
 * class whose @Route2 key equals the requested key. init scans the app's dex for class names
 * containing a fixed package string. It creates each match as a RouterMapCallback and lets it fill
 * the shared routeMap. call works only after that, since with an empty map every call returns
 * null.
 */
package com.obdatix.lib.qtsrouterapi;

import android.content.Context;

import androidx.annotation.Keep;

import app.router.annotation.Route2;
import app.router.callback.RouterMapCallback;

import dalvik.system.DexFile;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * function: 调用实现类提供的方法
 */
@Keep
public final class QtsRMethod {

    /**
     * Filled only through putMap in initRouteMap; calling init again runs every factory over the
     * same map again.
     */
    public Map<String, Class> routeMap = new HashMap<>();

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, so the first getInstance call builds
         * it.
         */
        public final static QtsRMethod instance = new QtsRMethod();
        public static QtsRMethod getInstance(){return instance;}
    }

    public QtsRMethod() {
    }

    public static QtsRMethod getInstance() {
        return SingletonHolder.getInstance();
    }

    private List<RouterMapCallback> getRouteMapFactory(Context context) {
        List<RouterMapCallback> methodFactoryList = new ArrayList<>();
        // Each name found is expected to be a class with a no-argument constructor; classes that
        // fail to load or instantiate are logged and skipped.
        List<String> classNames = getClassName(context, "com.obdatix.lib.router.map");
        for (String className : classNames) {
            try {
                Class<?> clz = Class.forName(className);
                RouterMapCallback o = (RouterMapCallback) clz.newInstance();
                methodFactoryList.add(o);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return methodFactoryList;
    }

    private void initRouteMap(Context context) {
        List<RouterMapCallback> factoryList = getRouteMapFactory(context);
        for (RouterMapCallback factory : factoryList) {
            factory.putMap(routeMap);
        }
    }

    /**
     * 调用被 @Route2 注解的方法
     *
     * @param routKey be called routKey
     * @return 有无返回值，一律用泛型强制类型装换
     */
    public <T> T call(String routKey, Object... params) {

        Class<?> aClass = routeMap.get(routKey);
        if (aClass != null) {
            // Only methods declared in the mapped class itself are searched, and the first one
            // whose annotation key matches is invoked and its result returned.
            Method[] methods = aClass.getDeclaredMethods();
            for (Method method : methods) {
                Route2 methodAnnotation = method.getAnnotation(Route2.class);
                if (methodAnnotation != null) {
                    if (routKey.equals(methodAnnotation.key())) {
                        try {
                            // The Class object is passed where the receiver goes, which
                            // Method.invoke ignores for static methods. If invoke throws, the
                            // error is printed and the search goes on, ending in null.
                            return (T) method.invoke(aClass, params);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }


    /***
     *
     * @param packageName  类名中需包含的包路径
     */
    public List<String> getClassName(Context context, String packageName) {
        List<String> classNameList = new ArrayList<>();
        try {
            DexFile df = new DexFile(context.getPackageCodePath());
            for (Enumeration<String> iter = df.entries(); iter.hasMoreElements(); ) {
                String className = iter.nextElement();
                // This is a substring match: com.obdatix.lib.router.map.Foo matches, and so would
                // any name containing the string anywhere.
                if (className.contains(packageName)) {
                    classNameList.add(className);
                }
            }
            df.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return classNameList;
    }

    public void init(Context context) {
        initRouteMap(context);
    }

}
