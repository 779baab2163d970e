package com.velrivio.createringtone.ringtonemaker.ringdroid.soundfile;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.utils.Prefs;
import com.velrivio.createringtone.ringtonemaker.utils.RecordQuality;

/**
 * Record quality picker. It opens with the saved quality checked; tapping a row saves that
 * quality to Prefs, reports its position (a RecordQuality constant) to the listener and closes.
 */
public class DialogQuality extends Dialog {
    @BindView(R.id.llLayoutHighest)
    LinearLayout llLayoutHighest;
    @BindView(R.id.llLayoutHigher)
    LinearLayout llLayoutHigher;
    @BindView(R.id.llLayoutHigh)
    LinearLayout llLayoutHigh;
    @BindView(R.id.llLayoutMedium)
    LinearLayout llLayoutMedium;
    @BindView(R.id.llLayoutLow)
    LinearLayout llLayoutLow;
    @BindView(R.id.llLayoutLower)
    LinearLayout llLayoutLower;
    @BindView(R.id.llLayoutLowest)
    LinearLayout llLayoutLowest;
    @BindView(R.id.rbHighest)
    RadioButton rbHighest;
    @BindView(R.id.rbHigher)
    RadioButton rbHigher;
    @BindView(R.id.rbHigh)
    RadioButton rbHigh;
    @BindView(R.id.rbMedium)
    RadioButton rbMedium;
    @BindView(R.id.rbLow)
    RadioButton rbLow;
    @BindView(R.id.rbLower)
    RadioButton rbLower;
    @BindView(R.id.rbLowest)
    RadioButton rbLowest;

    /**
     * Called on every pick and never null-checked; a null listener throws only after the choice is
     * already saved.
     */
    private final onDialogClickListener mListener;

    /**
     * position is the chosen row's index, which is the matching RecordQuality constant, 0 to 6.
     */
    public interface onDialogClickListener {
        void onDialogClick(int position);
    }

    public DialogQuality(Context context, onDialogClickListener listener) {
        super(context);
        mListener = listener;
        // The layout must be set before binding, since the bindings look the views up in this
        // dialog's window.
        setContentView(R.layout.dialog_quality);
        ButterKnife.bind(this);

        // Both arrays are indexed by the RecordQuality constants, QUALITY_HIGHEST (0) to
        // QUALITY_LOWEST (6).
        LinearLayout[] rows = {llLayoutHighest, llLayoutHigher, llLayoutHigh, llLayoutMedium,
                llLayoutLow, llLayoutLower, llLayoutLowest};
        RadioButton[] buttons = {rbHighest, rbHigher, rbHigh, rbMedium, rbLow, rbLower, rbLowest};

        // No saved quality (-1) is shown as high, matching RecordQuality's fallback for unknown
        // values.
        int selected = Prefs.getQualitySelected();
        if (selected < 0 || selected >= buttons.length) {
            selected = RecordQuality.QUALITY_HIGH;
        }
        for (int i = 0; i < rows.length; i++) {
            // Java lambdas can only capture effectively final locals, so each row gets its own
            // copy of the index.
            final int position = i;
            View.OnClickListener choose = view -> closeAndSendResult(position);
            buttons[i].setChecked(i == selected);
            // The radio button gets the listener too, in case it takes the tap instead of its row.
            rows[i].setOnClickListener(choose);
            buttons[i].setOnClickListener(choose);
        }
    }

    // Saves the chosen quality, reports it and closes the dialog.
    private void closeAndSendResult(int position) {
        // Saved before the listener runs, so a listener that reads Prefs already sees the new
        // quality.
        Prefs.setQualitySelected(position);
        mListener.onDialogClick(position);
        // Dismissed only after the listener returns; an exception there leaves the dialog open.
        dismiss();
    }
}
