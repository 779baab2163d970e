/*
 * Builds a fixed list of five promoted app entries and pushes it to a ReferenceView. Each entry
 * gets a store web address as its app id, a display name, a description looked up from string
 * resources and an icon drawable, both resolved through the stored Context. Everything happens
 * synchronously in one call. The view therefore sees showLoading, then the full list, then
 * hideLoading, and getReferenceFail is never reached.
 */
package com.velrivio.createringtone.ringtonemaker.features.reference.presenter;

import android.content.Context;

import com.velrivio.createringtone.ringtonemaker.R;
import com.velrivio.createringtone.ringtonemaker.features.reference.model.Reference;
import com.velrivio.createringtone.ringtonemaker.features.reference.view.ReferenceView;

import java.util.ArrayList;
import java.util.List;

public class ReferencePresenterImpl implements ReferencePresenter {
    /**
     * Used only to resolve string and drawable resources; results go to mView.
     */
    private Context mContext;
    private ReferenceView mView;

    public ReferencePresenterImpl(Context context, ReferenceView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void doReferenceList() {
        mView.showLoading();
        List<Reference> referenceList = new ArrayList<>();
        Reference ringtoneMakerPro = new Reference();
        // The app id holds a complete store web address, not a package name; ActivityReference
        // parses it straight into a Uri to open it.
        ringtoneMakerPro.setAppId("https://play.google.com/store/apps/details?id=com.freeringtonemaker.freeringtonecreator.pro");
        ringtoneMakerPro.setAppName("Ringtone Maker Pro");
        // The first entry's description is this app's own name resource rather than a separate
        // description string.
        ringtoneMakerPro.setAppDes(mContext.getString(R.string.app_name));
        // Context.getDrawable needs API level 21 or later.
        ringtoneMakerPro.setAppImage(mContext.getDrawable(R.drawable.icon_app));
        referenceList.add(ringtoneMakerPro);

        Reference controlPanel = new Reference();
        controlPanel.setAppId("https://play.google.com/store/apps/details?id=com.iphone.controlcenter.controlpanel");
        controlPanel.setAppName("Control Panel");
        controlPanel.setAppDes(mContext.getString(R.string.control_panel));
        controlPanel.setAppImage(mContext.getDrawable(R.drawable.control));
        referenceList.add(controlPanel);

        Reference wifiHotspot = new Reference();
        wifiHotspot.setAppId("https://play.google.com/store/apps/details?id=com.wifihotspot.freewifihotspot");
        wifiHotspot.setAppName("Free Hotspot - Wifi Hotspot");
        wifiHotspot.setAppDes(mContext.getString(R.string.wifi_hotspot));
        wifiHotspot.setAppImage(mContext.getDrawable(R.drawable.wifi));
        referenceList.add(wifiHotspot);


        Reference smartCooler = new Reference();
        smartCooler.setAppId("https://play.google.com/store/apps/details?id=com.smartphonecooler.smartcooler");
        smartCooler.setAppName("Smart Cooler - Smart Phone Cooler");
        smartCooler.setAppDes(mContext.getString(R.string.smart_phone));
        smartCooler.setAppImage(mContext.getDrawable(R.drawable.smart));
        referenceList.add(smartCooler);


        Reference roundedCorners = new Reference();
        roundedCorners.setAppId("https://play.google.com/store/apps/details?id=com.s8roundedcornersnote8.roundedcornersnote8");
        roundedCorners.setAppName("S8 Rounded Corners");
        roundedCorners.setAppDes(mContext.getString(R.string.round_corner));
        roundedCorners.setAppImage(mContext.getDrawable(R.drawable.coners));
        referenceList.add(roundedCorners);

        // The list is delivered before hideLoading, so the loading state spans the whole build,
        // and the adapter keeps this same list instance.
        mView.getReferenceSuccess(referenceList);
        mView.hideLoading();
    }
}
