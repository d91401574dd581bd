/*
 * Holds metadata about one PDF417 segment, written only through setters; in the shown code only
 * the last-segment flag can be read back. Pdf417Reader attaches an instance to the Result as extra
 * metadata whenever the decoder supplies one.
 */
package app.scan.pdf417;

public final class DecodeMetadata {

    private int segmentIndex;
    private String fileId;
    private boolean lastSegment;
    /**
     * Segment count, checksum, timestamp and file size start at -1 until a setter assigns them,
     * while the segment index starts at 0.
     */
    private int segmentCount = -1;
    private String sender;
    private String addressee;
    private String fileName;
    //消息发送时间
    private long timestamp = -1L;
    //文件大小
    private long fileSize = -1L;
    /**
     * The setter stores the caller's array reference, so later changes to that array show through
     * here.
     */
    private int[] optionalData;
    private int checksum = -1;


    public void setChecksum(int checksum) {
        this.checksum = checksum;
    }

    public boolean isLastSegment() {
        return lastSegment;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = segmentCount;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setLastSegment(boolean lastSegment) {
        this.lastSegment = lastSegment;
    }

    @Deprecated
    public void setOptionalData(int[] optionalData) {
        this.optionalData = optionalData;
    }

    public void setSegmentIndex(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
