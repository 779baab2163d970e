package com.velrivio.createringtone.ringtonemaker.features.reference.presenter;

import android.content.Context;

import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.features.reference.model.Reference;
import com.velrivio.createringtone.ringtonemaker.features.reference.view.ReferenceView;

import java.util.ArrayList;
import java.util.List;

public class ReferencePresenterImpl implements ReferencePresenter {
    private Context mContext;
    private ReferenceView mView;

    public ReferencePresenterImpl(Context mContext, ReferenceView mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void doReferenceList() {
        mView.showLoading();
        List<Reference> referenceList = new ArrayList<>();
        Reference reference0 = new Reference();
        // The app id holds a full Play Store web URL, because ActivityReference passes it straight
        // to Uri.parse for an ACTION_VIEW intent.
        reference0.setAppId("https://play.google.com/store/apps/details?id=com.freeringtonemaker.freeringtonecreator.pro");
        reference0.setAppName("Ringtone Maker Pro");
        reference0.setAppDes(mContext.getString(R.string.app_name));
        // Context.getDrawable needs API 21 or higher; on older devices this call fails.
        reference0.setAppImage(mContext.getDrawable(R.drawable.icon_app));
        referenceList.add(reference0);

        Reference reference01 = new Reference();
        reference01.setAppId("https://play.google.com/store/apps/details?id=com.iphone.controlcenter.controlpanel");
        reference01.setAppName("Control Panel");
        reference01.setAppDes(mContext.getString(R.string.control_panel));
        reference01.setAppImage(mContext.getDrawable(R.drawable.control));
        referenceList.add(reference01);

        Reference reference = new Reference();
        reference.setAppId("https://play.google.com/store/apps/details?id=com.wifihotspot.freewifihotspot");
        reference.setAppName("Free Hotspot - Wifi Hotspot");
        reference.setAppDes(mContext.getString(R.string.wifi_hotspot));
        reference.setAppImage(mContext.getDrawable(R.drawable.wifi));
        referenceList.add(reference);


        Reference reference1 = new Reference();
        reference1.setAppId("https://play.google.com/store/apps/details?id=com.smartphonecooler.smartcooler");
        reference1.setAppName("Smart Cooler - Smart Phone Cooler");
        reference1.setAppDes(mContext.getString(R.string.smart_phone));
        reference1.setAppImage(mContext.getDrawable(R.drawable.smart));
        referenceList.add(reference1);


        Reference reference2 = new Reference();
        reference2.setAppId("https://play.google.com/store/apps/details?id=com.s8roundedcornersnote8.roundedcornersnote8");
        reference2.setAppName("S8 Rounded Corners");
        reference2.setAppDes(mContext.getString(R.string.round_corner));
        reference2.setAppImage(mContext.getDrawable(R.drawable.coners));
        referenceList.add(reference2);

        // The list order here is the display order in the adapter.
        mView.getReferenceSuccess(referenceList);
        mView.hideLoading();
    }
}
