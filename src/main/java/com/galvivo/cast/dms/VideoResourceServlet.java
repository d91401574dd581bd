/*
 * Works like the audio servlet but queries MediaStore video entries. It resolves the path's
 * numeric file name to the stored file and returns it as a Jetty Resource, or null when parsing,
 * lookup or the existence check fails.
 */
package com.galvivo.cast.dms;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

import app.util.NetUtil;

import app.player2.AppContext;

import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.util.resource.Resource;

public class VideoResourceServlet extends DefaultServlet{
	
	@Override
	public Resource getResource(String pathInContext){
		Log.i(VideoResourceServlet.class.getSimpleName(), "Path:" + pathInContext);
		try{
			String strId = NetUtil.getFileNameWithoutExtension(pathInContext);
			Log.i(VideoResourceServlet.class.getSimpleName(), "Id:" + strId);
			long l = Long.parseLong(strId);
			Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, l);
			Cursor cur = AppContext.appContext.getContentResolver().query(uri, null, null, null, null);
			// The file check runs inside this try, so the finally closes the cursor even when a
			// Resource is returned.
			try{
				cur.moveToFirst();
				String filepath = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
				File file = new File(filepath);
				if(file.exists()){
					return Resource.newResource(file);
				}
			}finally{
				if(cur != null){
					cur.close();
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}
}
