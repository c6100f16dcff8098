/*
 * Binds the seven task bubbles and the bean total of a task screen and fills them from a
 * TaskBubbleResp. render first reorders the bubble list so that pending bubbles beyond the seventh
 * fill slots whose bubble is done. It then shows each pending bubble with the shared click
 * listener and hides slots that are done or unused. The listener must be set before render,
 * because it is attached only while rendering.
 */
package app.bririvio.view;

import android.view.View;
import android.widget.TextView;

import com.obdatix.customer.greenbeanmall.R;
import com.obdatix.customer.greenbeanmall.weldelin.component.BeanTaskFloatView;
import com.obdatix.customer.greenbeanmall.weldelin.entity.BubbleBean;
import com.obdatix.customer.greenbeanmall.weldelin.entity.TaskBubbleResp;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class BeanTaskBubbleHolder {
  public static final int SLOT_COUNT = 7;
  public TextView mineBeanText;
  public List<BeanTaskFloatView> floatViews = new ArrayList<>();
  public static final int[] BUBBLE_IDS = {R.id.bean_pop1,R.id.bean_pop2,R.id.bean_pop3,R.id.bean_pop4,
      R.id.bean_pop5,R.id.bean_pop6,R.id.bean_pop7};
  public BeanTaskFloatView.FloatClickListener floatClickListener;

  public BeanTaskBubbleHolder(View rootView) {
    for (int bubbleId: BUBBLE_IDS) {
      BeanTaskFloatView floatView = rootView.findViewById(bubbleId);
      floatViews.add(floatView);
    }
    mineBeanText = rootView.findViewById(R.id.mine_bean);
  }

  /**
   * Returns at most SLOT_COUNT bubbles, or null for null input. For example, with nine bubbles
   * where index 2 is done, index 7 pending and index 8 done, the queue holds bubble 7 and the
   * result is 0,1,7,3,4,5,6.
   */
  private List<BubbleBean> reorderBubbles(List<BubbleBean> unReorderedBubbles) {
    if (unReorderedBubbles == null) {
      return null;
    }
    Queue<BubbleBean> postArray = new LinkedList<>();
    List<BubbleBean> reorderedBubbles = new ArrayList<>();

    for (int j = SLOT_COUNT; j < unReorderedBubbles.size(); j++) {
      if (unReorderedBubbles.get(j).getStatus() != BubbleBean.DONE_STATUS) {
        postArray.offer(unReorderedBubbles.get(j));
      }
    }

    // When no pending bubble is left to move in, the done bubble keeps its slot and is hidden
    // later.
    for (int j = 0; j < unReorderedBubbles.size() && j != SLOT_COUNT; j++) {
      if (unReorderedBubbles.get(j).getStatus() == BubbleBean.DONE_STATUS) {
        BubbleBean bubbleBean = postArray.poll();
        if (bubbleBean != null) {
          reorderedBubbles.add(bubbleBean);
        } else {
          reorderedBubbles.add(unReorderedBubbles.get(j));
        }
      } else {
        reorderedBubbles.add(unReorderedBubbles.get(j));
      }
    }
    return reorderedBubbles;
  }

  public void render(TaskBubbleResp bubbleResp) {
    List<BubbleBean> bubbleBeans;
    // bubbleResp must be non-null. A null bubble list updates only the bean total.
    mineBeanText.setText("我的青豆" + bubbleResp.getUserScore());
    if (bubbleResp.getBubbleList() != null) {
      bubbleBeans = reorderBubbles(bubbleResp.getBubbleList());
      // Slots beyond the list size are hidden, and their animation is stopped.
      for (int i = 0; i < bubbleBeans.size() && i < SLOT_COUNT; i++) {
        if (bubbleBeans.get(i).getStatus() == BubbleBean.DONE_STATUS) {
          floatViews.get(i).clearAnimation();
          // INVISIBLE keeps the slot's space, so the other bubbles do not shift.
          floatViews.get(i).setVisibility(View.INVISIBLE);
        } else {
          floatViews.get(i).setVisibility(View.VISIBLE);
          floatViews.get(i).render(bubbleBeans.get(i),i);
          floatViews.get(i).setFloatClickListener(floatClickListener);
        }
      }
      for (int i = bubbleBeans.size(); i < SLOT_COUNT; i++) {
        floatViews.get(i).clearAnimation();
        floatViews.get(i).setVisibility(View.INVISIBLE);
      }
    }
  }

  public void setFloatClickListener(BeanTaskFloatView.FloatClickListener floatClickListener) {
    this.floatClickListener = floatClickListener;
  }

}
