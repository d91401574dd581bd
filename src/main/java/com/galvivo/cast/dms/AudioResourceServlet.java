/*
 * Serves audio over Jetty: the id taken from the request path's file name selects a MediaStore
 * audio entry, and that entry's stored file path becomes the Resource handed back to
 * DefaultServlet.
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

public class AudioResourceServlet extends DefaultServlet{
	
		@Override
		public Resource getResource(String pathInContext){
			Log.i(AudioResourceServlet.class.getSimpleName(), "Path:" + pathInContext);
			try{
				String strId = NetUtil.getFileNameWithoutExtension(pathInContext);
				Log.i(AudioResourceServlet.class.getSimpleName(), "Id:" + strId);
				// A name that is not a decimal long makes parseLong throw, and the catch below
				// turns that into a null result.
				long l = Long.parseLong(strId);
				Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, l);
				Cursor cur = AppContext.appContext.getContentResolver().query(uri, null, null, null, null);
				String filepath;
				try{
					// The return value is ignored: if no row matches, getString throws, which also
					// ends in null.
					cur.moveToFirst();
					filepath = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
				}finally{
					if(cur != null){
						cur.close();
					}
				}
				File file = new File(filepath);
				if(file.exists()){
					return Resource.newResource(file);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return null;
		}
	}
