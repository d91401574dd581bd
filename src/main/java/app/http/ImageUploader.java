/*
 * Uploads files as multipart posts to the API server. One path resolves a content Uri, scales and
 * recompresses the image on an IO thread, then starts the upload from the main thread. Results go
 * back through a BaseSubscriber: reply text goes to onResult; upload failures and throws from
 * onResult go to onCustomError; failures in the compress step go to onError. uploadImage adds
 * parsing of the reply into PathListResponse.
 */
package app.http;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.galvivo.exception.BaseException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.device2.DeviceInfo;
import app.fileutil.FileUtils;
import app.format.FileStorage;
import app.format.JsonHelper;
import app.model2.PathListResponse;
import app.player2.AppContext;
import app.upload.FilePart;
import app.upload.MultipartUploader;
import app.upload.UploadListener;

import app.log.Logger;

public class ImageUploader {

    /**
     * Reads the _data column for the Uri. A null cursor or a failing query throws an exception
     * that is caught here, so the Uri's own path is returned instead.
     */
    private static String getFilePath(Uri uri) {
        try {
            String[] imgs = {"_data"};

            Cursor cursor = AppContext.appContext.getContentResolver().query(uri, imgs, null, null, null);

            cursor.moveToFirst();

            int idx = cursor.getColumnIndex(imgs[0]);

            String ImagePath = cursor.getString(idx);

            cursor.close();
            return ImagePath;
        } catch (Exception e) {
            e.printStackTrace();
            return uri.getPath();
        }
    }

    public static void upload(String postName, Map<String, String> params, List<FilePart> files,
                              UploadListener handler) {
        final String uploadUrl = UrlConfig.getApiUrl() + "/api/upload/doUpload.do";
        MultipartUploader.getInstance().upload(uploadUrl, postName, params, files,
            handler);
    }



    public static void compressAndUpload(final Map<String, String> params, final double maxWidth, final int quality, Uri uri,
                                         final BaseSubscriber<String> subscriber){

        // Runs on the caller's thread before the Observable is created, so the content query is
        // not moved to the IO scheduler.
        final String filePath = getFilePath(uri);
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {

                // decodeFile returns null when the file cannot be decoded. The next line then
                // throws, and the error consumer forwards that to subscriber.onError.
                Bitmap origin = BitmapFactory.decodeFile(filePath);
                Logger.log("bmp before size="+origin.getByteCount());

                Bitmap res = origin;
                // Keeps the aspect ratio. For example, a maxWidth of 256 on a 1000x750 image gives
                // a target of 256 by 750/1000*256 = 192. A maxWidth of 0 or less skips scaling.
                if(maxWidth > 0){
                     res = FileStorage.scaleBitmap(origin, (float) maxWidth,
                            (float) (origin.getHeight() / (double) origin.getWidth() * maxWidth)
                    );
                }

                res = FileStorage.compressBitmap(res, quality);
                Logger.log("bmp after size="+res.getByteCount());
                String tmp = FileStorage.saveBitmap(res);
                e.onNext(new File(tmp));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File imageFile) throws Exception {

                List<FilePart> mFileList = new ArrayList<>();
                String path = imageFile.getPath();
                // The upload name is a unique id plus the temp file's extension; for example, a
                // path ending in x.jpg gives the id followed by .jpg. A path with no dot makes
                // lastIndexOf return -1, and substring throws.
                String fileName = DeviceInfo.generateUniqueId()+path.substring(path.lastIndexOf("."),path.length());
                final File fileTmp = new File(path);
                mFileList.add(new FilePart(fileName, fileTmp,"files"));

                upload("",params, mFileList, new UploadListener(){
                    @Override
                    public void onFailure(String error) {
                        super.onFailure(error);
                        if(subscriber !=null){
                            subscriber.onCustomError(new BaseException(error));
                        }
                    }

                    @Override
                    public void onSuccess(String data) {

                        try {
                            // The temp file goes to renameAndDelete only after a successful
                            // upload; the failure path leaves it untouched.
                            FileUtils.renameAndDelete(fileTmp);
                            if(subscriber !=null){
                                subscriber.onResult(data);
                            }
                        }catch (Throwable t) {
                            t.printStackTrace();
                            if(subscriber !=null) {
                                subscriber.onCustomError(t);
                            }
                        }
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(subscriber !=null){
                    subscriber.onError(throwable);
                }
            }
        });

    }

    public static void uploadImage(Uri uri, final BaseSubscriber<PathListResponse> subscriber) {


        // Requests a width of 256 and quality 80, and passes no extra form parameters.
        compressAndUpload(null,256,80, uri, new BaseSubscriber<String>(){
            @Override
            public boolean onCustomError(Throwable t) {
                return subscriber.onCustomError(t);
            }

            @Override
            public void onResult(String result) throws Throwable {
                // An empty reply is reported as an error instead of being parsed. A throw from
                // fromJson or from the outer onResult is caught in compressAndUpload's onSuccess
                // and sent to onCustomError.
                if (TextUtils.isEmpty(result)) {
                    subscriber.onCustomError(new BaseException("上传出错"));
                }else {

                    PathListResponse resp = JsonHelper.getInstance().fromJson(result,PathListResponse.class);
                    subscriber.onResult(resp);
                }
            }

        });



    }
}
