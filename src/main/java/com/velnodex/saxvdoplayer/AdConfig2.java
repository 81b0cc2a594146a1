/*
 * Holds one entry of the remote ad configuration as public fields. Each field has a setter that
 * only assigns its argument, so a field can be set through either route. Most placements come as a
 * pair: a String mode and a boolean flag. Ids, links and text values follow the pairs. No setter
 * checks or converts its value, so a null or empty string is stored as given, and every boolean
 * reads false until it is set.
 */
package com.velnodex.saxvdoplayer;

/**
 * One entry of the remote ad config. Each field is named after its key in the config answer.
 */
public class AdConfig2 {
    /**
     * This boolean stands alone; no mode string goes with it.
     */
    public boolean check_localad;
    /**
     * From here down to extrabannerflag the fields come in mode/flag pairs, one pair per
     * placement, in the same order as the fb_ id fields further down.
     */
    public String startonenativemode;
    public boolean startonenativeflag;
    public String starttwonativemode;
    public boolean starttwonativeflag;
    public String exitnativeadmode;
    public boolean exitnativeadflag;
    public String categorynativeadmode;
    public boolean categorynativeadflag;
    public String startonebannermode;
    public boolean startonebannerflag;
    public String mainactbanneradmode;
    public boolean mainactbanneradflag;
    public String splashmode;
    public boolean splashflag;
    /**
     * The field is spelled tatostart, but its setters are setTapToStartMode and setTapToStartFlag,
     * so search by both spellings when tracing this pair.
     */
    public String tatostartmode;
    public boolean tatostartflag;
    public String taptostarttwomode;
    public boolean taptostarttwoflag;
    public String taptostartbackmode;
    public boolean taptostartbackflag;
    public String settingbtnmode;
    public boolean settingbtnflag;
    public String itemclickmode;
    public boolean itemclickflag;
    public String exityesmode;
    public boolean exityesflag;
    public String extrabannermode;
    public boolean extrabannerflag;
    /**
     * extramode is the only mode that has no flag beside it.
     */
    public String extramode;
    /**
     * These four ids are separate from the static AdConfig.ADMOB_* fields, and nothing in this
     * class copies them there.
     */
    public String admob_appid;
    public String admob_interid;
    public String admob_bannerid;
    public String admob_nativeid;
    /**
     * One id per placement, in the same order as the mode/flag pairs above, from startonenative
     * down to exityes.
     */
    public String fb_startonenativead;
    public String fb_starttwonativead;
    public String fb_exitnativead;
    public String fb_categorynativead;
    public String fb_startonebannerad;
    public String fb_mainactbannerad;
    public String fb_splash_inter;
    /**
     * The field is spelled fb_tatostartinter, but its setter is setFbTapToStartInter.
     */
    public String fb_tatostartinter;
    public String fb_taptostarttwointer;
    public String fb_taptostartbackinter;
    public String fb_settingbtninter;
    public String fb_itemclickinter;
    public String fb_exityesinter;
    /**
     * The id for the extrabanner pair has no fb_ prefix, unlike the other placement ids.
     */
    public String extrabannerad;
    /**
     * moreapps and privacypolicy are plain strings with no mode or flag.
     */
    public String moreapps;
    public String privacypolicy;

    /**
     * Each setter writes the same public field that callers can also set directly, so the last
     * write wins, whichever route it takes.
     */
    public void setCheckLocalAd(boolean flag) {
        check_localad = flag;
    }

    public void setStartOneNativeMode(String value) {
        startonenativemode = value;
    }

    public void setStartOneNativeFlag(boolean flag) {
        startonenativeflag = flag;
    }

    public void setStartTwoNativeMode(String value) {
        starttwonativemode = value;
    }

    public void setStartTwoNativeFlag(boolean flag) {
        starttwonativeflag = flag;
    }

    public void setExitNativeAdMode(String value) {
        exitnativeadmode = value;
    }

    public void setExitNativeAdFlag(boolean flag) {
        exitnativeadflag = flag;
    }

    public void setCategoryNativeAdMode(String value) {
        categorynativeadmode = value;
    }

    public void setCategoryNativeAdFlag(boolean flag) {
        categorynativeadflag = flag;
    }

    public void setStartOneBannerMode(String value) {
        startonebannermode = value;
    }

    public void setStartOneBannerFlag(boolean flag) {
        startonebannerflag = flag;
    }

    public void setMainActBannerAdMode(String value) {
        mainactbanneradmode = value;
    }

    public void setMainActBannerAdFlag(boolean flag) {
        mainactbanneradflag = flag;
    }

    public void setSplashMode(String value) {
        splashmode = value;
    }

    public void setSplashFlag(boolean flag) {
        splashflag = flag;
    }

    /**
     * The setter name says TapToStart while the field it writes is tatostartmode.
     */
    public void setTapToStartMode(String value) {
        tatostartmode = value;
    }

    public void setTapToStartFlag(boolean flag) {
        tatostartflag = flag;
    }

    public void setTapToStartTwoMode(String value) {
        taptostarttwomode = value;
    }

    public void setTapToStartTwoFlag(boolean flag) {
        taptostarttwoflag = flag;
    }

    public void setTapToStartBackMode(String value) {
        taptostartbackmode = value;
    }

    public void setTapToStartBackFlag(boolean flag) {
        taptostartbackflag = flag;
    }

    public void setSettingBtnMode(String value) {
        settingbtnmode = value;
    }

    public void setSettingBtnFlag(boolean flag) {
        settingbtnflag = flag;
    }

    public void setItemClickMode(String value) {
        itemclickmode = value;
    }

    public void setItemClickFlag(boolean flag) {
        itemclickflag = flag;
    }

    public void setExitYesMode(String value) {
        exityesmode = value;
    }

    public void setExitYesFlag(boolean flag) {
        exityesflag = flag;
    }

    public void setExtraBannerMode(String value) {
        extrabannermode = value;
    }

    public void setExtraBannerFlag(boolean flag) {
        extrabannerflag = flag;
    }

    public void setExtraMode(String value) {
        extramode = value;
    }

    /**
     * The admob setters store ids exactly as received; an empty string is kept and not treated as
     * missing.
     */
    public void setAdmobAppId(String value) {
        admob_appid = value;
    }

    public void setAdmobInterId(String value) {
        admob_interid = value;
    }

    public void setAdmobBannerId(String value) {
        admob_bannerid = value;
    }

    public void setAdmobNativeId(String value) {
        admob_nativeid = value;
    }

    public void setFbStartOneNativeAd(String value) {
        fb_startonenativead = value;
    }

    public void setFbStartTwoNativeAd(String value) {
        fb_starttwonativead = value;
    }

    public void setFbExitNativeAd(String value) {
        fb_exitnativead = value;
    }

    public void setFbCategoryNativeAd(String value) {
        fb_categorynativead = value;
    }

    public void setFbStartOneBannerAd(String value) {
        fb_startonebannerad = value;
    }

    public void setFbMainActBannerAd(String value) {
        fb_mainactbannerad = value;
    }

    public void setFbSplashInter(String value) {
        fb_splash_inter = value;
    }

    public void setFbTapToStartInter(String value) {
        fb_tatostartinter = value;
    }

    public void setFbTapToStartTwoInter(String value) {
        fb_taptostarttwointer = value;
    }

    public void setFbTapToStartBackInter(String value) {
        fb_taptostartbackinter = value;
    }

    public void setFbSettingBtnInter(String value) {
        fb_settingbtninter = value;
    }

    public void setFbItemClickInter(String value) {
        fb_itemclickinter = value;
    }

    public void setFbExitYesInter(String value) {
        fb_exityesinter = value;
    }

    public void setExtraBannerAd(String value) {
        extrabannerad = value;
    }

    public void setMoreApps(String value) {
        moreapps = value;
    }

    public void setPrivacyPolicy(String value) {
        privacypolicy = value;
    }
}
