/*
 * Serializable sign-in bag reward data: today's amount and whether it was rewarded, tomorrow's
 * amount, a reward description and a nested NextBagVO for the next bag. Only getRewardDesc
 * substitutes a value, giving an empty string for null.
 */
package com.obdatix.customer.task.entity;

import java.io.Serializable;

public class BagRewardEntity implements Serializable {

   public boolean todaySignAmountRewarded;
   public double todaySignAmount;
   public double tomorrowSignAmount;
   public NextBagVO nextBag;
   public String rewardDesc;

   /**
    * NextBagVO is an inner, non-static class, so each instance holds a reference to an enclosing
    * BagRewardEntity. Serializing it therefore also serializes that outer object.
    */
   public class NextBagVO implements Serializable {
      public int bagType;
      public long clockBagRemainingSeconds;
      /**
       * Unlike most fields here, status starts at 1 rather than 0 when it is never set.
       */
      public int status=1;

      public int getBagType() {
         return bagType;
      }

      public long getClockBagRemainingSeconds() {
         return clockBagRemainingSeconds;
      }

      public int getStatus() {
         return status;
      }

      public void setBagType(int bagType) {
         this.bagType = bagType;
      }

      public void setClockBagRemainingSeconds(long clockBagRemainingSeconds) {
         this.clockBagRemainingSeconds = clockBagRemainingSeconds;
      }

      public void setStatus(int status) {
         this.status = status;
      }
   }

   public String getRewardDesc() {
      // Returning "" for null lets callers use the text without a null check.
      return rewardDesc==null?"":rewardDesc;
   }

   public double getTodaySignAmount() {
      return todaySignAmount;
   }

   public double getTomorrowSignAmount() {
      return tomorrowSignAmount;
   }

   public NextBagVO getNextBag() {
      return nextBag;
   }

   public boolean isTodaySignAmountRewarded() {
      return todaySignAmountRewarded;
   }

   public void setNextBag(NextBagVO nextBag) {
      this.nextBag = nextBag;
   }

   public void setRewardDesc(String rewardDesc) {
      this.rewardDesc = rewardDesc;
   }

   public void setTodaySignAmount(double todaySignAmount) {
      this.todaySignAmount = todaySignAmount;
   }

   public void setTodaySignAmountRewarded(boolean todaySignAmountRewarded) {
      this.todaySignAmountRewarded = todaySignAmountRewarded;
   }

   public void setTomorrowSignAmount(double tomorrowSignAmount) {
      this.tomorrowSignAmount = tomorrowSignAmount;
   }

}
