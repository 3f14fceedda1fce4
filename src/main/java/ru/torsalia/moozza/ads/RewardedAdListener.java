/*
 * Handles rewarded-ad events for an ad it is given together with an activity and an optional
 * result callback. The ad is shown as soon as it finishes loading, and a reward triggers a toast
 * and the callback. Dismissal, load failure, display and leaving or returning to the app are
 * received and ignored.
 */
package ru.torsalia.moozza.ads;

import android.app.Activity;
import android.widget.Toast;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import callback.ResultCallback;

class RewardedAdListener implements RewardedAdEventListener {
  public final RewardedAd rewardedAd;

  public final Activity activity;

  public final ResultCallback callback;

  public RewardedAdListener(RewardedAd rewardedAd, Activity activity, ResultCallback callback) {
    this.rewardedAd = rewardedAd;
    this.activity = activity;
    this.callback = callback;
  }
  
  public void onAdDismissed() {}
  
  public void onAdFailedToLoad(AdRequestError error) {}
  
  public void onAdLoaded() {
    // Showing needs the stored activity, so that activity must still be usable when loading
    // completes, possibly well after the request.
    this.rewardedAd.show(this.activity);
  }
  
  @Override
  public void onAdShown() {}
  
  public void onLeftApplication() {}
  
  public void onReturnedToApplication() {}
  
  @Override
  public void onRewarded(Reward reward) {
    // The toast uses the short duration. The callback is optional and always receives null.
    String message = String.format("onRewarded, amount = %s, type = %s", reward.getAmount(), reward.getType());
    Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
    if (this.callback != null)
      this.callback.onResult(null); 
  }
}
