/*
 * Renders a chat tip saying the user often sends a phrase, followed by a tappable link that offers
 * to save it as a common phrase. render pulls a PhraseTipsMessage out of the custom message and
 * builds the text as a plain lead-in plus one clickable span. Tapping the span passes the
 * message's text to the optional add-phrase callback given at construction, and the link color
 * follows AppClientUtil.getClientType().
 */
package com.quanovan.mobile.qtstim.modules.chat.viewholder;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quanovan.mobile.qtstim.R;
import com.quanovan.mobile.qtstim.modules.message.PhraseTipsMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

import app.tracking.ClickTracker;
import app.im.AppClientUtil;

/**
 * 沟通模板提醒
 */
public class PhraseTipsViewHolder extends BaseChatViewHolder{
    public TextView mTips;
    public AbsChatLayout.AddPhraseAction mAddPhraseAction;

    public PhraseTipsViewHolder(View itemView, @Nullable AbsChatLayout.AddPhraseAction addPhraseAction) {
        super(itemView);
        mTips = itemView.findViewById(R.id.tips);
        mAddPhraseAction = addPhraseAction;
        // A transparent highlight keeps the TextView from painting a colored background over the
        // link while it is pressed.
        mTips.setHighlightColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));
    }

    @Override
    public void render(CustomCommonMessage data) {
        final PhraseTipsMessage phraseTipsMessage = data.getRealMessage(PhraseTipsMessage.class);
        // When the payload is not a PhraseTipsMessage, nothing is set, so the view keeps whatever
        // text it showed before.
        if (phraseTipsMessage != null) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("你经常发这句话，建议");
            SpannableString text = new SpannableString("设为常用语");
            // The span covers the whole link text, from 0 to its length, and EXCLUSIVE_EXCLUSIVE
            // keeps text inserted at either edge out of the link.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ClickTracker.onClick(widget);
                    if (mAddPhraseAction != null) {
                        mAddPhraseAction.onAddPhraseClick(phraseTipsMessage.getMsg());
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // super applies the default link styling first; the color set below then
                    // replaces only the link color.
                    super.updateDrawState(ds);
                    // Client types 2, 4 and 3 each get their own color; every other value falls
                    // through to the company green.
                    if (AppClientUtil.getClientType() == 2) {
                        ds.setColor(itemView.getContext().getResources().getColor(R.color.qts_green_student));
                    } else if (AppClientUtil.getClientType() == 4) {
                        ds.setColor(itemView.getContext().getResources().getColor(R.color.qts_red_FF3D61));
                    } else if (AppClientUtil.getClientType() == 3) {
                        ds.setColor(itemView.getContext().getResources().getColor(R.color.qts_orange_FFD900));
                    } else {
                        ds.setColor(itemView.getContext().getResources().getColor(R.color.qts_green_company));
                    }
                }
            }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(text);
            mTips.setText(spannableStringBuilder);
            // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan, so
            // onClick would never run.
            mTips.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
