package core.jni;

/**
 * Chooses the thread on which a JSON response callback is run.
 */
public enum CallbackType {
	/**
	 * 在UI线程中回调 默认的
	 */
	UI, 
	/**
	 * 在当前线程回调
	 */
	Thread
}
