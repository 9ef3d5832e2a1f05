/*
 * Main-thread task posted by ActivityFetchThread that shows the promotion dialog of that thread's
 * OperationsManager.
 */
package com.android.qikupaysdk;

final class ShowDialogRunnable
  implements Runnable
{
  ShowDialogRunnable(ActivityFetchThread paramActivityFetchThread) {
	  this.fetchThread=paramActivityFetchThread;
  }
  private ActivityFetchThread fetchThread;
  public final void run()
  {
	  this.fetchThread.manager.showActivityDialog();
  }
}
