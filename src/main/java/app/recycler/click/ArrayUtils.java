/*
 * Returns the largest value in the array; an empty array returns Integer.MIN_VALUE.
 */
package app.recycler.click;

import androidx.annotation.NonNull;

public class ArrayUtils {

  public  static int max(@NonNull int[] args) {
    int max = Integer.MIN_VALUE;
      for (int i : args) {
          if (i > max) {
              max = i;
          }
      }
    return max;
  }
}
