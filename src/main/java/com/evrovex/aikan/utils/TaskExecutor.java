/*
 * Runs background tasks on a static thread pool and posts results or cancellation back to the main
 * thread. execute wraps a BackgroundTask in a FutureTask whose callable runs doInBackground and
 * posts onPostExecute. When the future finishes, done checks the outcome, and on cancellation or
 * interruption it calls abort and posts onCancelled. Because the pool is static, constructing any
 * instance shuts down and replaces the pool that all instances use.
 */
package com.evrovex.aikan.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * 线程池
 */
public class TaskExecutor {

	private static final String TAG = TaskExecutor.class.getSimpleName();

	/**
	 * Bound to the main looper, so posted callbacks run on the UI thread whichever thread posts
	 * them.
	 */
	public static Handler handler = new Handler(Looper.getMainLooper());
	private static ExecutorService pool;

	public TaskExecutor() {
		this(null);
	}

	public TaskExecutor(ExecutorService threadPool) {
		if (pool != null) {
			shutdownNow();
		}

		// A null argument selects a cached pool, which creates threads as needed and reuses idle
		// ones.
		if (threadPool == null) {
			pool = Executors.newCachedThreadPool();
		} else {
			pool = threadPool;
		}
	}

	/**
	 * Interrupts running tasks and discards the pool; execute then needs a new instance
	 * constructed first.
	 */
	public synchronized static void shutdownNow() {
		if (pool != null && !pool.isShutdown()) {
			pool.shutdownNow();
		}
		pool = null;
	}

	/**
	 * A task to be run on a background thread, with callbacks for completion
	 * and cancellation.
	 */
	public static abstract class BackgroundTask<T> {
		protected abstract T doInBackground();

		protected void onPostExecute(T result) {
		}

		protected void onCancelled() {
		}

		protected void abort() {

		}
	}

	public <T> FutureTask<T> execute(final BackgroundTask<T> task) {
		final Callable<T> callable = new Callable<T>() {
			@Override
			public T call() throws Exception {
				final T result = task.doInBackground();
				// onPostExecute is posted before the callable returns, so it can run before done.
				return notifyPostExecute(task, result);
			}
		};

		final FutureTask<T> future = new FutureTask<T>(callable) {
			@Override
			protected void done() {
				try {
					get();
				} catch (InterruptedException e) {
					task.abort();
					notifyCancelled(task);
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
					// A failure in doInBackground is rethrown from done on the pool thread,
					// wrapping the original cause.
					throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
				} catch (final CancellationException e) {
					task.abort();
					notifyCancelled(task);
					e.printStackTrace();
				}
			}
		};

		pool.execute(future);
		return future;
	}

	private <T> T notifyPostExecute(final BackgroundTask<T> task, final T result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				task.onPostExecute(result);
			}
		});
		return result;
	}

	private void notifyCancelled(final BackgroundTask task) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				task.onCancelled();
			}
		});
	}
}
