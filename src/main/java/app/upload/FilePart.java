/*
 * Describes one file for a multipart upload: the form field name, the file itself, the filename to
 * send, and a default octet-stream MIME type.
 */
package app.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FilePart {

    private String mimeType = "application/octet-stream";

    private InputStream stream;
    private File file;
    private String name;
    private String filename;

    public FilePart(String name, File file, String filename) {
        this.name = name;
        this.filename = filename;
        this.file = file;
        // The stream is opened eagerly. If the file cannot be opened, the exception is only
        // printed and stream stays null, while the other fields are still set.
        try {
            this.stream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public String getFilename() {
        return filename;
    }
}
