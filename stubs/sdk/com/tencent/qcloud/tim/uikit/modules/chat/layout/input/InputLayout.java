// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The text box with its phrase, more and send buttons, and the two panels those buttons open:
 * the common phrases, and the more actions.
 */
public class InputLayout extends LinearLayout {
    private final EditText mInput;
    private final LinearLayout mPhrasePanel;
    private final LinearLayout mPhraseList;
    private final LinearLayout mMorePanel;
    private final List<PhraseBean> mPhrases = new ArrayList<>();
    private PhraseFragment.PhraseListener mPhraseListener;
    private MessageHandler mMessageHandler;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF6F6F6);
        int padding = ScreenUtil.getPxByDp(8);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        mInput = new EditText(context);
        mInput.setBackgroundColor(Color.WHITE);
        row.addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(button("常用语", new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(mPhrasePanel, mMorePanel);
            }
        }));
        row.addView(button("+", new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(mMorePanel, mPhrasePanel);
            }
        }));
        // Unlike the TUIKit input bar, which also offers voice recording and an emoji panel, this
        // row has only the text box and the phrase, more and send buttons.
        row.addView(button("发送", new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mInput.getText().toString().trim();
                if (TextUtils.isEmpty(text) || mMessageHandler == null) {
                    return;
                }
                mMessageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
                mInput.setText("");
            }
        }));
        addView(row);

        mPhrasePanel = new LinearLayout(context);
        mPhrasePanel.setOrientation(VERTICAL);
        mPhrasePanel.setVisibility(GONE);
        mPhraseList = new LinearLayout(context);
        mPhraseList.setOrientation(VERTICAL);
        mPhrasePanel.addView(mPhraseList);
        LinearLayout phraseButtons = new LinearLayout(context);
        phraseButtons.addView(button("添加", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPhraseListener != null) {
                    mPhraseListener.onAddClick();
                }
            }
        }));
        phraseButtons.addView(button("设置", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPhraseListener != null) {
                    mPhraseListener.onSetClick();
                }
            }
        }));
        mPhrasePanel.addView(phraseButtons);
        addView(mPhrasePanel);

        mMorePanel = new LinearLayout(context);
        mMorePanel.setPadding(padding, padding, padding, padding);
        mMorePanel.setVisibility(GONE);
        addView(mMorePanel);
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setPhraseListener(PhraseFragment.PhraseListener listener) {
        mPhraseListener = listener;
    }

    public void updatePhrase(List<PhraseBean> phrases) {
        mPhrases.clear();
        if (phrases != null) {
            mPhrases.addAll(phrases);
        }
        showPhrases();
    }

    public void addPhrase(PhraseBean phrase) {
        mPhrases.add(phrase);
        showPhrases();
    }

    public boolean containPhrase(String text) {
        for (PhraseBean phrase : mPhrases) {
            if (TextUtils.equals(phrase.getCommonTerm(), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The more panel here holds only the actions added to it; it has no file entry to remove.
     */
    public void disableSendFileAction(boolean disable) {
    }

    /**
     * The more panel here holds only the actions added to it; it has no video entry to remove.
     */
    public void disableVideoRecordAction(boolean disable) {
    }

    public void addAction(final InputMoreActionUnit action) {
        TextView item = new TextView(getContext());
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
        if (action.getTitleId() != 0) {
            item.setText(action.getTitleId());
        }
        item.setOnClickListener(action.getOnClickListener());
        int padding = ScreenUtil.getPxByDp(8);
        item.setPadding(padding, padding, padding, padding);
        mMorePanel.addView(item);
    }

    private void showPhrases() {
        mPhraseList.removeAllViews();
        for (PhraseBean phrase : mPhrases) {
            final String text = phrase.getCommonTerm();
            TextView item = new TextView(getContext());
            item.setText(text);
            item.setTextColor(0xFF3C3C3C);
            int padding = ScreenUtil.getPxByDp(10);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInput.setText(text);
                    mInput.setSelection(mInput.getText().length());
                }
            });
            mPhraseList.addView(item);
        }
    }

    private void toggle(View show, View hide) {
        show.setVisibility(show.getVisibility() == VISIBLE ? GONE : VISIBLE);
        hide.setVisibility(GONE);
    }

    private TextView button(String text, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(0xFF00CC88);
        int padding = ScreenUtil.getPxByDp(8);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        return button;
    }

    public interface MessageHandler {

        void sendMessage(MessageInfo msg);
    }
}
