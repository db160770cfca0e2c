/*
 * Holds the update-check response, which Gson fills from the has_update, new_version, force,
 * notice and url JSON keys.
 */
package com.valravia.hubble.sdk.upgrade;

import com.google.gson.annotations.SerializedName;

public class AppUpdateModel {

    @SerializedName("has_update")
    public boolean hasUpdate;
    @SerializedName("new_version")
    public String newVersion;
    @SerializedName("force")
    public boolean isForce;

    public String notice;
    public String url;

}
