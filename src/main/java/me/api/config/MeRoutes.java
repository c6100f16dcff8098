/*
 * Groups route path constants; interface fields are implicitly public, static and final.
 */
package me.api.config;

public interface MeRoutes {
    interface LoginRoutes {
        String updateUserInfoPath = "/login/updateUserInfo";
    }
}
