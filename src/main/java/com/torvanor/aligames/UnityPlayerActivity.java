/*
 * Ties UC game SDK event delivery and crash reporting to the lifecycle of Unity's activity.
 */
package com.torvanor.aligames;

import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.unity3d.SdkEventReceiverImpl;

import com.tencent.bugly.crashreport.CrashReport;

public class UnityPlayerActivity extends com.unity3d.player.UnityPlayerActivity{
    private SdkEventReceiverImpl mSdkEventReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSdkEventReceiver = new SdkEventReceiverImpl();
        UCGameSdk.defaultSdk().registerSDKEventReceiver(mSdkEventReceiver);
        Log.w("CrashReport","CrashReport initCrashReport");
        // Crash reporting starts with the application context rather than with the activity.
        CrashReport.initCrashReport(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // Removes the same receiver instance registered in onCreate before the superclass tears
        // the activity down.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(mSdkEventReceiver);
        super.onDestroy();
    }
}
