/*
 * Turns exceptions and load failures into text. printErrorLog walks an exception's stack frames
 * and appends each one to a log file on external storage through printErrorLogToFile.
 * getWebErrorContent builds a one-line report that joins an error code, description and URL with
 * device, app version and channel data. File logging gives up quietly when external storage is
 * unavailable, and keeps the file bounded by recreating it once it grows past a size limit.
 */
package com.calvevan.zbcs.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;

import com.calvevan.supermarket.global.utilitys.PhoneInfo;
import com.calvevan.supermarket.zhongbai.splash.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExceptionUtils {
	
	/**
	 * Formats the date line of each file entry; it is shared by every call.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public static void printErrorLog(Exception e, Context activity, String className) {
		try
        {
            // Only the stack frames are logged, not the exception message. Each frame becomes a
            // separate file entry with its own class name and date lines.
            StackTraceElement[] messages = e.getStackTrace();
            int length = messages.length;
            StringBuffer sb = new StringBuffer();
            String errorString = null;
            for (int i = 0; i < length; i++)
            {
                errorString = (messages[i]).toString();
                ExceptionUtils.printErrorLogToFile(className, activity, errorString, "error.txt");
                sb.append(errorString);
            }
    
            // Collects the joined frames with a 12-hour ("hh") timestamp.
            ContentValues cvException = new ContentValues(2);
            cvException.put("exceptionMessage", sb.toString());
            cvException.put("exceptionDatetime",
                            DateFormat.format("yyyy-MM-dd hh:mm:ss", new Date()).toString());

        } catch (Exception ex)
        {
            // A failure while logging is reported again through this method under ExceptionUtils'
            // own class name.
            printErrorLog(ex, activity, ExceptionUtils.class.getName());
        }
	}
	
	
	public static void printErrorLogToFile(String className, Context activity, String errercontent, String srFileName) {
		// Returns without writing when external storage is not mounted or its root is missing.
		if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            return;
        }
        File sdir = Environment.getExternalStorageDirectory();
        if (!sdir.exists())
        {
            return;
        }
        File fileDir = new File(sdir, "/kuaipai/Error/");
        if (!fileDir.exists())
        {
            fileDir.mkdirs();
        }
        
        try
        {
            File pFile = new File(fileDir, srFileName);
            if (!pFile.exists())
            {
                pFile.createNewFile();
            }
            
            // Integer division rounds down to whole megabytes, so size > 2 only holds from 3 MB
            // upward; a 2.9 MB file is kept.
            long size = pFile.length()/1024/1024;
            
            if(size > 2) {
                //超过2m 自删除
                pFile.delete();
                pFile.createNewFile();
            }
            
            // Opens in append mode, so entries accumulate across calls until the size reset above.
            PrintWriter pw = new PrintWriter(new FileOutputStream(pFile, true));
            pw.println("Class name: " + className);
            pw.println("Date: " + sdf.format(new Date()));
            pw.println("Error content: " + errercontent);
            pw.close();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
	}
	
	
	public static String getWebErrorContent(Context context,int errorCode,String description,String failingUrl) {
		StringBuffer errorSB = new StringBuffer();
		// Build.VERSION.SDK is the API level as a string, while mobileOs below is the release
		// name.
		String osver = Build.VERSION.SDK;
		String mobileModel = "";
		String ver = "";
		String imei = PhoneInfo.getIMEI(context) +"_" + PhoneInfo.getLocalMacAddress(context);
		String channel = context.getResources().getString(R.string.channel);	//渠道号
		String mobileOs = Build.VERSION.RELEASE; //os 版本
		// If the reflection or package lookup fails, model and version stay "" and the report is
		// still built.
		try {
			Field field2 = Build.class.getField("MODEL");
			mobileModel = (String) field2.get(new Build());
	
			PackageInfo info;
			info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			ver = String.valueOf(info.versionCode);
		} catch (Exception e) {
		}

		// Fields are joined on one line with four-space separators and Chinese labels.
		errorSB.append("错误码："+errorCode);
		errorSB.append("    错误描述："+description);
		errorSB.append("    链接："+failingUrl);
		errorSB.append("    操作系统版本号："+osver);
		errorSB.append("    机型："+mobileModel);
		errorSB.append("    软件版本号："+ver);
		errorSB.append("    渠道号："+channel);
		errorSB.append("    IMEI："+imei);
		errorSB.append("    手机操作系统："+mobileOs);
		return errorSB.toString();
	}
	
}
