/*
 * Shows a titled dialog with seven option rows and reports which row was tapped to whoever built
 * the dialog. The constructor inflates the layout, lets ButterKnife fill the view fields, then
 * gives each row a click listener. Each listener calls closeAndSendResult with that row's own
 * resource id. The Message passed in is the only link back to the caller, so its target handler
 * decides what each choice means.
 */
package com.velrivio.createringtone.ringtonemaker.ringdroid;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivio.createringtone.ringtonemaker.R;

/**
 * The view fields are package-private, not private, so the generated binding class in this package
 * can assign them.
 */
public class DialogConfirm extends Dialog {
    @BindView(R.id.txtDialogTitle)
    TextView txtDialogTitle;
    @BindView(R.id.llLayoutEdit)
    LinearLayout llLayoutEdit;
    @BindView(R.id.llLayoutShare)
    LinearLayout llLayoutShare;
    @BindView(R.id.llLayoutDelete)
    LinearLayout llLayoutDelete;
    @BindView(R.id.llLayoutSetDefault)
    LinearLayout llLayoutSetDefault;
    @BindView(R.id.llLayoutAssign)
    LinearLayout llLayoutAssign;
    @BindView(R.id.llLayoutAdvanced)
    LinearLayout llLayoutAdvanced;
    @BindView(R.id.llLayoutDetailInfo)
    LinearLayout llLayoutDetailInfo;

    /**
     * Caller-supplied message reused for every option; only its arg1 changes before it is sent.
     */
    private Message mResponse;

    public DialogConfirm(Context context,Message response ,String title) {
        super(context);
        // The layout must be set before ButterKnife.bind, because binding looks the views up
        // inside this content.
        setContentView(R.layout.dialog_confirm);
        ButterKnife.bind(this);
        txtDialogTitle.setText(title);

        llLayoutEdit.setOnClickListener(view -> {
            closeAndSendResult(R.id.llLayoutEdit);
        });

        llLayoutShare.setOnClickListener(view -> {
            closeAndSendResult(R.id.llLayoutShare);
        });

        llLayoutDelete.setOnClickListener(view -> {
            closeAndSendResult(R.id.llLayoutDelete);
        });

        llLayoutSetDefault.setOnClickListener(view -> {
            closeAndSendResult(R.id.llLayoutSetDefault);
        });

        llLayoutAssign.setOnClickListener(view -> {
            closeAndSendResult(R.id.llLayoutAssign);
        });

        llLayoutAdvanced.setOnClickListener(view -> {
            closeAndSendResult(R.id.llLayoutAdvanced);
        });

        llLayoutDetailInfo.setOnClickListener(view -> {
            closeAndSendResult(R.id.llLayoutDetailInfo);
        });

        this.mResponse = response;

    }

    // Reports the id of the chosen option through the response message and closes the dialog.
    private void closeAndSendResult(int which){
        // arg1 carries the tapped row's resource id, for example R.id.llLayoutShare, which the
        // receiving handler compares against those ids.
        mResponse.arg1 = which;
        mResponse.sendToTarget();
        dismiss();
    }

}
