/*
 * Carries one download status string, kept unchanged in the public field value.
 */
package app.util.holder;

public class DownloadEvent {
    public String value;
    public DownloadEvent(String status){
        value = status;
    }
}
