package twitter4j.a;

import twitter4j.Status;
import twitter4j.StatusUpdate;
import twitter4j.TwitterException;

/**
 * Posts a status update; a failure is reported as TwitterException.
 */
public interface a_2 {
	/**
	 * つぶやく
	 * @param status
	 * @return
	 * @throws TwitterException
	 */
	public Status updateStatus(StatusUpdate status) throws TwitterException;
}
