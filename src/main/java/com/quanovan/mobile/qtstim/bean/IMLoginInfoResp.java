package com.quanovan.mobile.qtstim.bean;

import java.io.Serializable;

/**
 * The user's IM login: identifier and usersig sign in to the IM service; officialAccount and
 * officialM are the official service account and its phone.
 */
public class IMLoginInfoResp implements Serializable {
    public String identifier;
    public String usersig;
    public String officialAccount;
    public String officialM;

    public String getIdentifier() {
        return identifier;
    }

    public String getUsersig() {
        return usersig;
    }

    public String getOfficialAccount() {
        return officialAccount;
    }

    public String getOfficialM() {
        return officialM;
    }
}
