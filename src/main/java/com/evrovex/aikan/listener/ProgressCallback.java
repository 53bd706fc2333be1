/*
 * Callback that reports progress values as they change and then completion.
 */
package com.evrovex.aikan.listener;

public interface ProgressCallback {

	/**
	 * 进度变化时回调
	 */
	void onProgress(float progress);

	/**
	 * 完成时回调
	 */
	void onFinish();

}
