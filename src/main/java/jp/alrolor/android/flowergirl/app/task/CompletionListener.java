/*
 * Receives a no-argument completion call, as CharacterStatusClampTask makes.
 */
package jp.alrolor.android.flowergirl.app.task;

import java.util.EventListener;

public interface CompletionListener extends EventListener {
	public void onComplete();
}
