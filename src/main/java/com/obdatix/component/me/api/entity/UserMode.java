/*
 * Serializable user record, kept by @Keep from shrinking and renaming, holding login identity,
 * profile, education details, health certificate data, a self-introduction, a chat account name
 * and password, and two tokens. Every field is public and also has a plain getter and setter with
 * no checks, so callers may use either path. token, code and jwtToken start as empty strings and
 * needSetPassword as false. The other reference fields start null, and the ints start at 0.
 */
package com.obdatix.component.me.api.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 用户对象
 *
 *
 */
@Keep
public class UserMode implements Serializable {
	/**
	 * Changing this value makes Java serialization reject objects written under the old value, so
	 * keep it when fields change.
	 */
	public static final long serialVersionUID = 1L;

	public int userId;
	public String loginType;

	public String name;
	public String mobile;

	public String headImg;
	public String sex;

	/**
	 * Starts empty, like code and jwtToken, so these three read as "" rather than null until a
	 * setter stores null.
	 */
	public String token = "";
	public boolean needSetPassword = false;
	public String code = "";
	public String email;


	//教育信息
	public String schoolName;
	public String schoolType ;
	/**
	 * educationType and schoolId are ints and read 0 when never set, while schoolName and
	 * schoolType stay null.
	 */
	public int educationType;
	public int schoolId ;
	//是否已经填写基本信息
	public boolean hasBasicInfo;
	//是否有健康证
	public boolean haveHealthCertificate;
	//健康证信息
	public String healthCertificate;
	//个人自述
	public String introduction;
	//环信账号的账号名称 和密码
	public String huanxinAccount;
	/**
	 * Written along with every other field when the object is serialized.
	 */
	public String huanxinPassword;

	//登录成功后的jwtToken
	public String jwtToken = "";

	/**
	 * Explicit no-argument constructor; all defaults come from the field initializers.
	 */
	public UserMode() {
		super();
	}

	public int getUserId() {
		return userId;
	}

	public String getLoginType() {
		return loginType;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getSex() {
		return sex;
	}

	public String getToken() {
		return token;
	}

	public boolean isNeedSetPassword() {
		return needSetPassword;
	}

	public String getCode() {
		return code;
	}

	public String getEmail() {
		return email;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getSchoolType() {
		return schoolType;
	}

	public int getEducationType() {
		return educationType;
	}

	public int getSchoolId() {
		return schoolId;
	}

	public boolean isHasBasicInfo() {
		return hasBasicInfo;
	}

	public boolean isHaveHealthCertificate() {
		return haveHealthCertificate;
	}

	public String getHealthCertificate() {
		return healthCertificate;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getHuanxinAccount() {
		return huanxinAccount;
	}

	public String getHuanxinPassword() {
		return huanxinPassword;
	}

	public String getJwtToken() {
		return jwtToken;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEducationType(int educationType) {
		this.educationType = educationType;
	}

	public void setHasBasicInfo(boolean hasBasicInfo) {
		this.hasBasicInfo = hasBasicInfo;
	}

	public void setHaveHealthCertificate(boolean haveHealthCertificate) {
		this.haveHealthCertificate = haveHealthCertificate;
	}

	public void setHealthCertificate(String healthCertificate) {
		this.healthCertificate = healthCertificate;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setHuanxinAccount(String huanxinAccount) {
		this.huanxinAccount = huanxinAccount;
	}

	public void setHuanxinPassword(String huanxinPassword) {
		this.huanxinPassword = huanxinPassword;
	}

	public void setJwtToken(String jwtToken) {
		this.jwtToken = jwtToken;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setNeedSetPassword(boolean needSetPassword) {
		this.needSetPassword = needSetPassword;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setSchoolType(String schoolType) {
		this.schoolType = schoolType;
	}

	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}

	/**
	 * Static, so it returns the class constant without an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
