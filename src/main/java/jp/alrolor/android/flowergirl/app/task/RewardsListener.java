/*
 * Receives a no-argument call once InstalledAppRewardTask finishes granting rewards.
 */
package jp.alrolor.android.flowergirl.app.task;

import java.util.EventListener;

public interface RewardsListener extends EventListener {
	public void onRewardsGranted();
}
