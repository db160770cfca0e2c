/*
 * Meets the player SDK's center-view contract without any behaviour of its own: every void
 * callback is empty and the constructor ignores its view. The methods that return values give
 * fixed answers, null for the status and false for the dialog and back-touch queries, whatever the
 * player's state.
 */
package pridera.pridera.BaiJiaYun.BJYView;

import android.view.View;

import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.CenterViewStatus;
import com.baijiahulian.player.playerview.IPlayerCenterContact;

public class BJCententPresenter_ZDY implements IPlayerCenterContact.CenterView {


    @Override
    public void showProgressSlide(int time) {

    }

    @Override
    public void showVolumeSlide(int currentVolume, int maxVolume) {

    }

    @Override
    public void showBrightnessSlide(int currentBrightness) {

    }

    @Override
    public void showError(int vid, int statusCode) {

    }

    @Override
    public void showError(int code, String message) {

    }

    @Override
    public void showWarning(String error) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public CenterViewStatus getStatus() {
        // Callers always get null here, never a status object.
        return null;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public boolean isDialogShowing() {
        return false;
    }

    @Override
    public void setOrientation(int orientation) {

    }

    @Override
    public boolean onBackTouch() {
        // Reports false for every back touch.
        return false;
    }

    @Override
    public void updateDefinition() {

    }

    @Override
    public void onBind(IPlayerCenterContact.IPlayer iPlayer) {

    }

    /**
     * The passed view is not kept or read.
     */
    public BJCententPresenter_ZDY(View view) {

    }

    @Override
    public void onVideoInfoLoaded(VideoItem videoItem) {

    }
}
