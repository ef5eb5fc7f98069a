/*
 * Collects the results of a fixed number of asynchronous tasks, one slot per index, and calls
 * onTasksCompleted once every slot is filled. TaskListener connects a Volley request to a slot.
 */
package it.evrinex.util;

import android.util.Log;

public abstract class TaskAggregator<T> {
	/**
	 * Stored in place of a null result, so a null slot always means the task is still pending.
	 */
	private static final Object NULL = new Object();

	private final Object[] results;

	public TaskAggregator(final int tasks) {
		this.results = new Object[tasks];
	}

	public final void completeTask(final int index, final T result) {
		// A repeated completion is logged but still overwrites the slot. It also triggers
		// onTasksCompleted again when every slot is already filled.
		if (results[index] != null) {
			Logger.error("Already completed index " + index);
		}

		results[index] = result == null ? NULL : result;

		// cerco completamenti
		for (Object res : results) {
			if (res == null) {
				return;
			}
		}

		onTasksCompleted();
	}

	protected abstract void onTasksCompleted();

	protected final <R extends T> R getResult(final int index) {
		Object res = results[index];
		// An unchecked cast, so a wrong type argument surfaces only where the caller uses the
		// value.
		return (R) (res == NULL ? null : res);
	}

	public TaskListener<T> getListenerFor(final int index) {
		return new TaskListener<>(this, index);
	}

	public static class TaskListener<T> extends ListenerAdapter<T> {
		private final TaskAggregator taskAggregator;
		private final int taskId;

		public TaskListener(Class<?> clazz, TaskAggregator taskAggregator, int taskId) {
			super(clazz);
			this.taskAggregator = taskAggregator;
			this.taskId = taskId;
		}
		public TaskListener(final TaskAggregator taskAggregator, final int taskId) {
			this(taskAggregator.getClass(), taskAggregator, taskId);
		}

		/**
		 * Called when a response is received.
		 */
		@Override
		public void onResponse(final T response) {
			// Example tag: "Task 1/3" for index 1 of three tasks. Errors are handled by
			// ListenerAdapter, which only logs them, so a failed task leaves its slot pending and
			// completion never fires.
			Log.d("Task " + taskId + "/" + taskAggregator.results.length, "Completed");
			taskAggregator.completeTask(taskId, response);
		}
	}
}
