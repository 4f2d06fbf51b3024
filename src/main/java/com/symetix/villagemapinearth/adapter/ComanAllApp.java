/*
 * Mutable holder for one listed app: a display name, a package name, and an int logo. The adapters
 * pass the logo to setImageResource as a drawable resource id.
 */
package com.symetix.villagemapinearth.adapter;

public class ComanAllApp {

    String AppName, PackageName;
    int Logo;


    /**
     * Values are stored exactly as given, with no null or validity checks.
     */
    public ComanAllApp(String appName, String packageName, int logo) {
        AppName = appName;
        PackageName = packageName;
        Logo = logo;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public int getLogo() {
        return Logo;
    }

    public void setLogo(int logo) {
        Logo = logo;
    }
}
