/*
 * Downloads queued images one at a time, in order. AddTask appends an item and starts the chain
 * only when it is idle. Start launches an AsynDownImageTask for the head item. The handler gets
 * the result, removes the head on success or on its second failure in a row, and calls Start
 * again. When the queue is empty, the pool goes idle and the listener's all-finished callback
 * fires.
 */
package com.calvevan.supermarket.global.task;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.List;

public class AsyncPool {
    // 异步加载队列类
    // 用法 先调用 new AsyncPool(); 然后调用 AddTask(io)
    private List<ResultInputObj> taskPool = new LinkedList<ResultInputObj>();
    private DownloaderListener listener;
    private int tryCount = 0;

    private int compressWidth = 0;
    private int compressHeight = 0;

    // 图片下载完成的回调
    private final Handler handler = new Handler() {
	@Override
	public void handleMessage(Message message) {
	    // The handler reads the head item. Only the task for the head is running, so it matches
	    // this result.
	    ResultInputObj io = taskPool.get(0);
	    if (message.what == 0) {//下载成功
		ResultOutPutObj ro = (ResultOutPutObj) message.obj;
		if (ro.getBitmap() != null) { //判上图片有没有下载成功
		    try {
			ImageView iv = io.getIv();
			if (iv != null) {
			    iv.setImageBitmap(ro.getBitmap());
			}

			taskPool.remove(0);
			// A success resets the failure count, so the next item gets its own two attempts.
			tryCount = 0;

			if (listener != null) {
			    listener.DownloadedFinishedOnce(io);
			} 

		    } catch (OutOfMemoryError e) {
			// The first failure leaves the head in place, so Start retries it. The second failure
			// drops it.
			tryCount = tryCount + 1;
			if (tryCount > 1) {
			    // 尝试失败后开始排除问题
			    // 移除已经死掉的对象
			    if (taskPool.size() > 0) {
				taskPool.remove(0);
			    }
			    // 移除当前对象，尝试下一个
			    tryCount = 0;
			}
		    } catch (Exception e) {
			tryCount = tryCount + 1;
			if (tryCount > 1) {
			    // 尝试失败后开始排除问题
			    // 移除已经死掉的对象
			    if (taskPool.size() > 0) {
				taskPool.remove(0);
			    }
			    // 移除当前对象，尝试下一个
			    tryCount = 0;
			}
		    } 
		} else {//下载图片不成功
		    tryCount = tryCount + 1;// 哪一个出错了删除哪一个

		    if (tryCount > 1) {
			if (taskPool.size() > 0) {
			    taskPool.remove(0);
			    // 移除已经死掉的对象
			}
			tryCount = 0;
		    }
		}
		// Start runs again, which means either a retry of the same head or the next item.
		Start();
	    } else {
		// Failed downloads report back to the listener on every attempt, including the first one.
		tryCount = tryCount + 1;
		if (tryCount > 1) {
		    // 移除已经死掉的对象
		    if (taskPool.size() > 0) {
			taskPool.remove(0);
		    }
		    tryCount = 0;
		}
		if (listener != null) {
		    listener.DownloadedFinishedOnce(io);
		}
		Start();
	    }
	}
    };

    public int getCompressWidth() {
	return compressWidth;
    }

    public void setCompressWidth(int compressWidth) {
	this.compressWidth = compressWidth;
    }

    public int getCompressHeight() {
	return compressHeight;
    }

    public void setCompressHeight(int compressHeight) {
	this.compressHeight = compressHeight;
    }

    /**
     * Keeps AddTask from launching a second chain while one is still running.
     */
    private boolean ifFinished = true;
    private List<ResultOutPutObj> bitmapCache = new LinkedList<ResultOutPutObj>();

    public void Start() {
	if (taskPool.size() > 0) {
	    ResultInputObj inputObj = taskPool.get(0);

	    // The compress sizes are read at launch time, so changing them affects only items that
	    // start later.
	    AsynDownImageTask downImage = new AsynDownImageTask(
		    inputObj.getUrl(), handler, compressWidth, compressHeight);
	    downImage.execute();
	} else {
	    ifFinished = true;
	    if (listener != null) {
		listener.DownLoadedAllFinished();
	    }

	}
    }

    public AsyncPool() {
    }

    public AsyncPool(DownloaderListener listener) {
	this.listener = listener;
    }

    public void AddTask(ResultInputObj io) {
	taskPool.add(io);
	if (ifFinished) {
	    ifFinished = false;
	    Start();
	}
    }
}
