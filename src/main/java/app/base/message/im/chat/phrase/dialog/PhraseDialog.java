/*
 * A popup for entering a common phrase, with a text field capped at MAX_LENGTH characters and a
 * save button. The save button reports the trimmed text to the SaveListener: onUpdateClick with
 * phraseId when update is true, onAddClick otherwise. The popup does not close itself or check the
 * text; whoever sets the listener decides what to do after a save.
 */
package app.base.message.im.chat.phrase.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.obdatix.customer.message.R;

import app.tracking.ClickTracker;

/**
 * Writes one common phrase: a new one, or a change to the phrase with the given id.
 */
public class PhraseDialog extends PopupWindow {

    /**
     * Enforced by the input filter below, which rejects typed or pasted characters past 200 rather
     * than truncating on save.
     */
    public static final int MAX_LENGTH = 200;

    public int phraseId;
    public boolean update;
    public EditText editPhrase;
    public SaveListener saveListener;

    public PhraseDialog(Context context, int phraseId, boolean update) {
        super(context);
        this.phraseId = phraseId;
        this.update = update;
        View view = LayoutInflater.from(context).inflate(R.layout.message_dialog_phrase, null);
        editPhrase = view.findViewById(R.id.edt_phrase);
        editPhrase.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Without a listener a save tap is tracked but nothing else happens and the popup
                // stays open.
                if (saveListener == null) {
                    return;
                }
                // Surrounding spaces are removed; an empty or all-space entry reaches the listener
                // as an empty string.
                String phrase = editPhrase.getText().toString().trim();
                // The fields are read at click time, so changes to update or phraseId after
                // construction decide which callback runs.
                if (PhraseDialog.this.update) {
                    saveListener.onUpdateClick(phrase, PhraseDialog.this.phraseId);
                } else {
                    saveListener.onAddClick(phrase);
                }
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the text field receive keyboard input inside the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public interface SaveListener {
        void onAddClick(String phrase);

        void onUpdateClick(String phrase, int id);
    }
}
