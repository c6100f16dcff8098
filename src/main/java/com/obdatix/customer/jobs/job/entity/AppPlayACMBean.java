/*
 * Serializable data holder with no behavior: a list of steps (title, description, contact flag),
 * two string arrays, a tel string and tips text.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;
import java.util.List;

public class AppPlayACMBean implements Serializable {
	public static final long serialVersionUID = 1;

	public List<Step> step;
	public String[] welfare;
	public String[] reportTips;
	public String tel;
	public String tips;

	public static class Step implements Serializable {
		public String title;
		public String desc;
		public boolean showContact;
	}
}
