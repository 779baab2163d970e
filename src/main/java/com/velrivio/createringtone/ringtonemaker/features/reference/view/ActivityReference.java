/*
 * Screen that lists promoted apps and opens an entry's store address when its row is tapped. Setup
 * runs through the base class hooks. initRootView inflates the layout and binds views, and initUI
 * wires the list, adapter, back button and presenter. loadData then asks the presenter for the
 * list, which comes back through getReferenceSuccess into the adapter. loadData depends on the
 * presenter created in initUI, so it has to run after it.
 */
package com.velrivio.createringtone.ringtonemaker.features.reference.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.base.BaseActivity;
import com.velrivio.createringtone.ringtonemaker.features.reference.model.Reference;
import com.velrivio.createringtone.ringtonemaker.features.reference.presenter.ReferencePresenter;
import com.velrivio.createringtone.ringtonemaker.features.reference.presenter.ReferencePresenterImpl;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class ActivityReference extends BaseActivity implements AdapterReference.OnClickItem, ReferenceView {
    /**
     * Bound fields stay non-private because the binding class assigns them directly.
     */
    @BindView(R.id.above_ad)
    LinearLayout linearLayout;
    @BindView(R.id.cover_ad)
    RelativeLayout relativeLayout;
    @BindView(R.id.imvBackRefer)
    ImageView imvBackRefer;
    @BindView(R.id.rcvReference)
    RecyclerView rcvReference;
    private Context mContext;
    private AdapterReference mAdapterReference;
    private ReferencePresenter mPresenter;

    @Override
    protected void initRootView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reference);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        rcvReference.setLayoutManager(new LinearLayoutManager(mContext));
        // The activity is the adapter's click listener, so row taps arrive in onItemClick.
        mAdapterReference = new AdapterReference(mContext, this);
        rcvReference.setAdapter(mAdapterReference);

        imvBackRefer.setOnClickListener(v -> {
            finish();
        });
        mPresenter = new ReferencePresenterImpl(mContext, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        mPresenter.doReferenceList();
    }

    @Override
    public void onItemClick(Reference item) {
        launchMarket(getContext(), item.getAppId());
    }

    /**
     * Treats the item string as a URI and starts an ACTION_VIEW intent for it; if no activity can
     * handle it, the exceptions are caught and the screen stays as it is.
     */
    public void launchMarket(Context context, String item) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item)));
        } catch (ActivityNotFoundException ignored) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item)));
            } catch (Exception ignored1) {
            }
        }
    }


    @Override
    public void getReferenceSuccess(List<Reference> referenceList) {
        mAdapterReference.setReference(referenceList);
    }

    @Override
    public void getReferenceFail(String message) {
        Toasty.error(mContext, message).show();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
