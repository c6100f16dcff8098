/*
 * Serializable result of a lottery draw: whether the user won, a reward id, an address status
 * code, courier details, an image, the prize name and the list of winners. The String getters turn
 * null into an empty string, so callers can bind them to views without null checks. The public
 * fields themselves can still hold null.
 */
package com.obdatix.customer.greenbeanshop.entity;

import com.obdatix.customer.greenbeanshop.entity.resp.WinUserEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DailyLotteryDrawResultEntity implements Serializable {
	public boolean         win;                         //是否中奖
	public int             status;                      //收货地址状态
	public long            rewardId;                    //悬赏id
	public String          courierCompany;              //物流公司
	public String          courierNumber;               //物流单号
	public String          officialAccounts;            //公众号
	public String          image;                       //中奖图片
	public String          name;                        //中奖内容
	public List<WinUserEntity> winUserList;                 //中奖名单

	/**
	 * Follows the same null-to-empty rule as the other String getters, so a null passed to the
	 * setter reads back as "".
	 */
	public String getCourierCompany() {
		return courierCompany == null ? "" : courierCompany;
	}

	public String getCourierNumber() {
		return courierNumber == null ? "" : courierNumber;
	}

	public String getImage() {
		return image == null ? "" : image;
	}

	public String getName() {
		return name == null ? "" : name;
	}

	public String getOfficialAccounts() {
		return officialAccounts == null ? "" : officialAccounts;
	}

	public long getRewardId() {
		return rewardId;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Returns a fresh empty list when none was set. That list is not stored, so items added to it
	 * are lost, and the next call returns another new empty list.
	 */
	public List<WinUserEntity> getWinUserList() {
		return winUserList == null ? new ArrayList<>() : winUserList;
	}

	public boolean isWin() {
		return win;
	}

	public void setCourierCompany(String courierCompany) {
		this.courierCompany = courierCompany;
	}

	public void setCourierNumber(String courierNumber) {
		this.courierNumber = courierNumber;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOfficialAccounts(String officialAccounts) {
		this.officialAccounts = officialAccounts;
	}

	public void setRewardId(long rewardId) {
		this.rewardId = rewardId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setWin(boolean win) {
		this.win = win;
	}

	public void setWinUserList(List<WinUserEntity> winUserList) {
		this.winUserList = winUserList;
	}
}
