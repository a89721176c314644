/*
 * Contract for ending the app by broadcast and for starting an upgrade check.
 */
package tv.quaritix.android.appupdate.api;

import tv.quaritix.android.appupdate.model.UpdateInfo2;

public interface InternalApi {
    void finishApp();

    void startUpgrade(UpdateInfo2 info,String domainName);

}
