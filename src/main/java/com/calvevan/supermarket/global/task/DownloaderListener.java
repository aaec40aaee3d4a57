/*
 * Callbacks from AsyncPool: one after an item's download attempt, and one when the queue runs
 * empty.
 */
package com.calvevan.supermarket.global.task;

public interface DownloaderListener {//完成一次回掉，完成多次回调
    public void DownloadedFinishedOnce(ResultInputObj io);

    public void DownLoadedAllFinished();
}
