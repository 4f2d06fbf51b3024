package com.symetix.villagemapinearth.CommoUseKeyClass;

//*******************Key Set*************************//
//1. Admob
//2.Fb


public class AllKeyStore {

    /**
     * All ad unit and placement ids are public, static and mutable, so any class can read or
     * replace them while the app runs.
     */
    public static String AdmobTestKey = "";

    //Variable store admob on medium rectangle , banner and interstitial

    public static String AM_MediumRectanle = "YOUR_ADMOB_MEDIUM_RECTANGLE_ID";//rectangle
    public static String AMBANNERONHOME = "YOUR_ADMOB_BANNER_ID";//banner
    public static String AMINTERTITIAL = "YOUR_ADMOB_INTERSTITIAL_ID";//Interstatial

    public static String FbTestKey = "";

    //Variable store fb on interstitial , banner and Native

    public static String FbBanner = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String FbInter = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String FbNative = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static String FbNativeBanner = "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID";
}
