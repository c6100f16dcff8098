package com.obdatix.point.entity;

import kotlin.Metadata;

@Metadata(
   bv = {1, 0, 3},
   d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u000b\u0018\0B\u0007\u00a2\u0006\u0004\b\n\u0010\u000bR\"\u0010\u0002\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0002\u0010\u0003\u001a\u0004\b\u0002\u0010\u0004\"\u0004\b\u0005\u0010\u0006R\"\u0010\u0007\u001a\u00020\u00018\u0006@\u0006X\u0086\u000e\u00a2\u0006\u0012\n\u0004\b\u0007\u0010\u0003\u001a\u0004\b\b\u0010\u0004\"\u0004\b\t\u0010\u0006\u00a8\u0006\f",
   d2 = {"Lcom/obdatix/point/entity/ConfigResp;", "", "isNewcomer", "I", "()I", "setNewcomer", "(I)V", "taskPlaySwitch", "getTaskPlaySwitch", "setTaskPlaySwitch", "<init>", "()V", "component_point_release"},
   k = 1,
   mv = {1, 1, 15},
   pn = "",
   xi = 0,
   xs = ""
)
public final class ConfigResp {
   public int isNewcomer;
   public int taskPlaySwitch;

   public final int getTaskPlaySwitch() {
      return this.taskPlaySwitch;
   }

   public final int isNewcomer() {
      return this.isNewcomer;
   }

   public final void setNewcomer(int isNewcomer) {
      this.isNewcomer = isNewcomer;
   }

   public final void setTaskPlaySwitch(int taskPlaySwitch) {
      this.taskPlaySwitch = taskPlaySwitch;
   }
}
