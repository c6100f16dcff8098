// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.component.phrase;

/**
 * The phrase panel of the input area (see InputLayout); its buttons report here.
 */
public class PhraseFragment {

    public interface PhraseListener {

        void onAddClick();

        void onSetClick();
    }
}
