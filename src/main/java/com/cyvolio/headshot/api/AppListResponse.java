/*
 * Plain holder that Gson fills from the server's JSON by field name. The getters only read and
 * never change it.
 */
package com.cyvolio.headshot.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the app-list server's answer: the apps to promote and the download-dialog settings.
 */
public class AppListResponse {

    /**
     * Starts as an empty list, so getApps does not return null when the JSON has no apps key.
     */
    private List<AppInfo> apps = new ArrayList<>();
    /**
     * Stays null when the response leaves it out, and so does linkUrl.
     */
    private String downloadDialogFlag;
    private String linkUrl;

    public List<AppInfo> getApps() {
        return apps;
    }

    public String getDownloadDialogFlag() {
        return downloadDialogFlag;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * One promoted app; any of its fields is null when its key is missing from the JSON.
     */
    public static class AppInfo {
        private String appName;
        private String iconUrl;
        private String packageName;

        public String getAppName() {
            return appName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
