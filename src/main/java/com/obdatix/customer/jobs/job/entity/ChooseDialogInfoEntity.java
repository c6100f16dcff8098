/*
 * Serializable, @Keep-protected description of a choice dialog: a list of selectable items, a
 * name, a logo and a main job id, with the list and String getters swapping null for empty values.
 */
package com.obdatix.customer.jobs.job.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class ChooseDialogInfoEntity implements Serializable {
	public List<SignChooseInfoEntity> mChooseItems;
	public String dialogName;
	public String logo;
	public long mainPartJobId;

	/**
	 * The empty list created for a null field is not stored, so items added to it are dropped.
	 */
	public List<SignChooseInfoEntity> getChooseItems() {
		return null == mChooseItems ? new ArrayList<>() : mChooseItems;
	}

	public void setChooseItems(List<SignChooseInfoEntity> chooseItems) {
		mChooseItems = chooseItems;
	}

	public String getDialogName() {
		return null == dialogName ? "" : dialogName;
	}

	public void setDialogName(String dialogName) {
		this.dialogName = dialogName;
	}

	public String getLogo() {
		return null == logo ? "" : logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
