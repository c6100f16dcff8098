/*
 * Forwards a custom target and its parameters to the CustomNavigation installed on
 * NavigationBuilderImpl, and does nothing when none is installed.
 */
package router.util;

import android.os.Bundle;

import androidx.annotation.Nullable;

import router.navigation.NavigationBuilderImpl;

public class CustomJumpHelper {
    public static void jumpToCustom(String target, @Nullable Bundle params){
        if(NavigationBuilderImpl.getCustomNavigation()!=null){
            NavigationBuilderImpl.getCustomNavigation().performCustomNavigation(target,params);
        }
    }
}
