/*
 * Sends text fields and files as one multipart/form-data POST over HttpURLConnection on an
 * AsyncTask background thread, and hands progress and the outcome to an UploadListener on the main
 * thread. upload builds an anonymous BaseUploadTask whose doInBackground calls executeUpload and
 * passes itself in, so executeUpload can push progress through reportProgress to onProgressUpdate.
 * executeUpload writes every text part, then streams each file part, then the closing delimiter,
 * and returns code 0 with the response body on HTTP 200 or 201, otherwise code 1. The boundary is
 * fixed per instance, so all uploads from one uploader share it.
 */
package app.upload;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.log.Logger;

/**
 * 上传文件工具类
 */

public class MultipartUploader {

    /**
     * Created on first call to getInstance; the public constructor still allows separate
     * instances.
     */
    public static MultipartUploader instance;
    /**
     * Timeouts are in milliseconds, so 10 seconds each for reading and connecting.
     */
    private int readTimeout = 10 * 1000;
    private int connectTimeout = 10 * 1000;
    private final String charset = "utf-8";
    /**
     * Chosen once per instance; the same value goes in the Content-Type header and in every part
     * separator, and the two must match for the server to split the body.
     */
    private final String boundary = UUID.randomUUID().toString();
    private final String boundaryPrefix = "--";
    private final String lineEnd = "\r\n";
    private final String contentType = "multipart/form-data";
    /**
     * These are the only two codes executeUpload produces, and onPostExecute uses them to choose
     * between onSuccess and onFailure.
     */
    private final int successCode = 0;
    private final int failureCode = 1;
    private int lastStatus = 0;

    public MultipartUploader() {

    }

    /**
     * Returns the shared uploader, creating it on the first call.
     */
    public static MultipartUploader getInstance() {
        if (instance == null) {
            instance = new MultipartUploader();
        }
        return instance;
    }

    /**
     * Runs on the background thread. params may be null or empty, but files must be non-null
     * because it is iterated without a check. Network and file errors are caught and turned into a
     * failure result rather than thrown.
     */
    final UploadResult executeUpload(BaseUploadTask task, String requestURL, String cookie, Map<String, String> params, List<FilePart> files) {
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        String resultBody = null;
        int responseCode = 0;
        lastStatus = 0;
        long startTime = System.currentTimeMillis();
        try {
            URL url = new URL(requestURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(readTimeout);
            connection.setConnectTimeout(connectTimeout);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            // Chunk length 0 selects the default chunk size, so the body is streamed and large
            // files are never held whole in memory, and no Content-Length has to be known in
            // advance.
            connection.setChunkedStreamingMode(0);
            connection.setRequestProperty("Charset", charset);
            connection.setRequestProperty("connection", "keep-alive");
            if (!TextUtils.isEmpty(cookie))
                connection.setRequestProperty("Cookie", cookie);

            connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            connection.setRequestProperty("Content-Type", contentType + ";boundary=" + boundary);

            OutputStream os = connection.getOutputStream();
            outputStream = new DataOutputStream(os);

            // Each field becomes "--boundary CRLF Content-Disposition: form-data; name="key" CRLF
            // CRLF value CRLF".
            if (params != null && params.size() > 0) {
                Iterator<String> it = params.keySet().iterator();
                while (it.hasNext()) {
                    StringBuffer sb = new StringBuffer();
                    String key = it.next();
                    String value = params.get(key);
                    sb.append(boundaryPrefix).append(boundary).append(lineEnd)
                            .append("Content-Disposition: form-data; name=\"").append(key).append("\"").append(lineEnd)
                            .append(lineEnd)
                            .append(value).append(lineEnd);
                    outputStream.write(sb.toString().getBytes());
                }
            }

            long totalBytesSent = 0;
            long totalLength = 0;
            // total size of all files, used for the overall progress
            for (FilePart file : files) {
                // Summed before any bytes are sent so every progress report can carry the overall
                // total as well as the per-file size.
                totalLength += file.getFile().length();
            }
            for (int i = 0; i < files.size(); i++) {
                FilePart file = files.get(i);
                StringBuffer sb = new StringBuffer();
                sb.append(boundaryPrefix).append(boundary).append(lineEnd);
                StringBuilder split = new StringBuilder();
                // The part's name attribute comes from getFilename() and its filename attribute
                // from getName().
                sb.append(split.append("Content-Disposition:form-data; name=\"")
                        .append(file.getFilename()).append("\"")
                        .append("; filename=\"")
                        .append(file.getName()).append("\"").append(lineEnd)
                        .toString())
                        .append("Content-Type:application/octet-stream").append(lineEnd)
                        .append(lineEnd);
                outputStream.write(sb.toString().getBytes());

                File fileData = file.getFile();
                // A missing or unreadable file throws FileNotFoundException, an IOException, which
                // ends the whole upload as a failure.
                InputStream is = new FileInputStream(fileData);
                byte[] buffer = new byte[1024];
                long bytesSent = 0;
                int len = 0;
                // One progress report per chunk read. For a 2500-byte file, reads of 1024, 1024
                // and 452 give reports with bytesSent 1024, 2048 and 2500.
                while ((len = is.read(buffer)) != -1) {
                    bytesSent += len;
                    totalBytesSent += len;
                    outputStream.write(buffer, 0, len);
                    task.reportProgress(new UploadProgress(i, file.getName(), bytesSent, file.getFile().length(), totalBytesSent, totalLength, false));
                }
                is.close();
                // CRLF ends this file's data before the next boundary line.
                outputStream.write(lineEnd.getBytes());
                // An extra report with last set to true, which makes onProgressUpdate call
                // onFileComplete for this file.
                task.reportProgress(new UploadProgress(i, file.getName(), bytesSent, file.getFile().length(), totalBytesSent, totalLength, true));
            }
            StringBuilder sb = new StringBuilder();
            // The closing delimiter "--boundary--" marks the end of the multipart body.
            sb.append(boundaryPrefix).append(boundary).append(boundaryPrefix).append(lineEnd);
            outputStream.write(sb.toString().getBytes());
            outputStream.flush();

            // Waits for the server's reply and reads its status line.
            responseCode = connection.getResponseCode();
            long endTime = System.currentTimeMillis();
            Logger.log("response code:" + responseCode);
            Logger.log("response time:" + (endTime - startTime));

            // Only 200 and 201 count as success; any other code returns a failure whose body is
            // still null.
            if ((responseCode != HttpURLConnection.HTTP_CREATED && responseCode != HttpURLConnection.HTTP_OK)) {
                Logger.log("request error");
                return new UploadResult(failureCode, resultBody);
            } else {
                Logger.log("request success");
                InputStream input = connection.getInputStream();
                StringBuffer responseBuffer = new StringBuffer();
                int nextByte;
                // Each byte is appended as one char, with no charset decoding.
                while ((nextByte = input.read()) != -1) {
                    responseBuffer.append((char) nextByte);
                }
                resultBody = responseBuffer.toString();
            }

            Logger.log("result : " + resultBody);
            return new UploadResult(successCode, resultBody);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception.
        return new UploadResult(failureCode, resultBody);
    }

    /**
     * Starts the upload and returns at once. AsyncTask.execute has to be called on the main
     * thread, and the listener's callbacks then run there too.
     */
    public void upload(String url, String cookie, Map<String, String> params, List<FilePart> files, final UploadListener listener) {
        BaseUploadTask task = new BaseUploadTask() {
            @Override
            protected UploadResult doInBackground(Void... voids) {
                return executeUpload(this, url, cookie, params, files);
            }

            @Override
            protected void onPostExecute(UploadResult result) {
                super.onPostExecute(result);
                // A result code is always either 0 or 1, so exactly one of onSuccess and onFailure
                // is called.
                if (result.getCode() == successCode) {
                    listener.onSuccess(result.getBody());
                } else if (result.getCode() == failureCode) {
                    listener.onFailure(result.getBody());
                }
            }

            @Override
            protected void onProgressUpdate(UploadProgress... values) {
                super.onProgressUpdate(values);
                // reportProgress is always called with a single object, so only the first element
                // is read.
                UploadProgress progress = values[0];
                listener.onFileProgress(progress.getIndex(), progress.getName(), progress.getFileBytesSent(), progress.getFileLength());
                listener.onTotalProgress(progress.getIndex(), progress.getName(), progress.getTotalBytesSent(), progress.getTotalLength());
                if (progress.isLast()) {
                    listener.onFileComplete(progress.getIndex(), progress.getName());
                }
            }

        };
        task.execute();
    }

    /**
     * Holds the result code and the response body, which is null on any failure.
     */
    public class UploadResult {
        private int code;
        private String body;

        public UploadResult(int code, String body) {
            this.code = code;
            this.body = body;
        }

        public int getCode() {
            return code;
        }

        public String getBody() {
            return body;
        }
    }

    /**
     * Describes the state after one chunk or after one file ends. last is true only in the report
     * sent once a file is fully written.
     */
    public class UploadProgress {
        private int index;
        private String name;
        private long fileBytesSent;
        private long fileLength;
        private long totalBytesSent;
        private long totalLength;
        private boolean last = false;

        public UploadProgress(int index, String name, long fileBytesSent, long fileLength, long totalBytesSent, long totalLength, boolean last) {
            this.index = index;
            this.name = name;
            this.fileBytesSent = fileBytesSent;
            this.totalBytesSent = totalBytesSent;
            this.fileLength = fileLength;
            this.totalLength = totalLength;
            this.last = last;
        }

        public String getName() {
            return name;
        }

        public int getIndex() {
            return index;
        }

        public long getFileBytesSent() {
            return fileBytesSent;
        }

        public long getFileLength() {
            return fileLength;
        }

        public long getTotalLength() {
            return totalLength;
        }

        public long getTotalBytesSent() {
            return totalBytesSent;
        }

        public boolean isLast() {
            return last;
        }
    }

    /**
     * publishProgress is protected in AsyncTask, so this public wrapper lets executeUpload report
     * progress from outside the task's own methods.
     */
    public abstract class BaseUploadTask extends AsyncTask<Void, UploadProgress, UploadResult> {

        public void reportProgress(UploadProgress... progress) {
            publishProgress(progress);
        }
    }


}
