/*
 * Turns the game's UserExtraData reports into analytics events. The shared instance is created on
 * the first getInstance call. Init must run before submitUserData, because most data types log
 * through the Facebook AppEventsLogger that Init creates. Each data type selects one event. Three
 * types go to QuickGameManager's own log methods; the rest build a one-entry Bundle and pass it to
 * the logger under a FaceBookEventType name. Types with no matching case are ignored.
 */
package com.evravio.quickgame;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.bean.QGUserData;
import com.u8.sdk.PayParams;
import com.u8.sdk.UserExtraData;

public class FaceBookEventMgr {

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static FaceBookEventMgr instance = null;

    /**
     * Null until Init runs; every Bundle-based case below dereferences it.
     */
    private AppEventsLogger logger;

    /**
     * One Bundle is reused for every event and created on the first submitUserData call; each case
     * clears it first so keys from an earlier event are not sent again.
     */
    private Bundle bundle;

    private PayParams payParams;

    public static FaceBookEventMgr getInstance(){
        if(instance == null){
            instance = new FaceBookEventMgr();
        }
        return instance;
    }

    public void Init(Activity context){
        logger = AppEventsLogger.newLogger(context);
    }

    public void submitUserData(UserExtraData data){
        // Null data logs nothing at all.
        if(data == null){
            return;
        }
        if(bundle == null){
            bundle = new Bundle();
        }

        QGUserData sdkData = QuickGameManager.getInstance().getUser();
        // Stays empty when QuickGameManager has no current user, so the registration event is then
        // sent with an empty channel.
        String channelID = "";

        payParams = QuickGameSDK.getInstance().getPayData();

        // data types reported by the game
        switch (data.getDataType()){
            // These first three types go to QuickGameManager instead of the Facebook logger, so
            // they do not depend on Init having run.
            case 12:
                if(sdkData != null){
                    channelID = sdkData.getOpenType();
                }

                QuickGameManager.getInstance().logCompleteRegistrationEvent(channelID);
                break;
            case 23:
                QuickGameManager.getInstance().logCompleteTutorialEvent(true);
                break;
            case 15:
                // The level is sent as text, so level 7 becomes "7".
                QuickGameManager.getInstance().logAchieveLevelEvent(data.getRoleLevel() + "");
                break;
            case 29:
                bundle.clear();
                // Every Bundle value here is a string; counts and other numbers are turned into
                // text by string concatenation before being put.
                bundle.putString("Event Count",data.getNormalTenSummonCount() + "");
                logger.logEvent(FaceBookEventType.OrdinaryTenTimesSummon,bundle);
                break;
            case 31:
                bundle.clear();
                bundle.putString("Event Count",data.getAdvanceTenSummonCount() + "");
                logger.logEvent(FaceBookEventType.AdvancedTenTimesSummon,bundle);
                break;
            case 37:
                bundle.clear();
                bundle.putString("Story Number", data.getNormalGameLevelChapter() + "");
                logger.logEvent(FaceBookEventType.AchievedStory,bundle);
                break;
            case 38:
                bundle.clear();
                bundle.putString("Avanced Story Number", data.getAdvancedGameLevelChapter() + "");
                logger.logEvent(FaceBookEventType.AchievedAdvancedStory,bundle);
                break;
            case 25:
                bundle.clear();
                bundle.putString("Roles Amount",data.getCharactorAmount() + "");
                logger.logEvent(FaceBookEventType.Roles,bundle);
                break;
            case 13:
                bundle.clear();
                bundle.putString("User Name",data.getRoleName());
                logger.logEvent(FaceBookEventType.CompletedCreatedRole,bundle);
                break;
            case 14:
                bundle.clear();
                bundle.putString("Might Value",data.getPower() + "");
                logger.logEvent(FaceBookEventType.Might,bundle);
                break;
            case 20:
                bundle.clear();
                // The recharge amount goes under the key valueToSum, but as a string like every
                // other value in this method.
                bundle.putString("valueToSum", data.getRechargeNum() + "");
                logger.logEvent(FaceBookEventType.Purchased,bundle);
                break;
            // Types 39, 28, 26 and 27 take no value from data; each sends only a fixed Description
            // text.
            case 39:
                bundle.clear();
                bundle.putString("Description","Pick up a first recharge gift bag ");
                logger.logEvent(FaceBookEventType.PurchasedFisrtPack,bundle);
                break;
            case 28:
                bundle.clear();
                bundle.putString("Description","buy growth fund");
                logger.logEvent(FaceBookEventType.PurchasedGrowthFund,bundle);
                break;
            case 26:
                bundle.clear();
                bundle.putString("Description","buy monthly card");
                logger.logEvent(FaceBookEventType.PurchasedMonthlyCard,bundle);
                break;
            case 27:
                bundle.clear();
                bundle.putString("Description","buy super card");
                logger.logEvent(FaceBookEventType.PurchasedSuperCard,bundle);
                break;
            case 19:
                bundle.clear();
                bundle.putString("Level Number",data.getVip() + "");
                logger.logEvent(FaceBookEventType.VIPLevel,bundle);
                break;
        }
    }
}
