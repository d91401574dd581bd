/*
 * Holds a media entry's index, title and count as set at construction. No code here assigns label,
 * so getLabel returns null, and position starts at 0.
 */
package app.media;

public class MediaItem
{

    int index;
    String title;
    String label;
    int count;
    int position = 0;

    public MediaItem(int index, String title, int count)
    {
        this.index = index;
        this.title = title;
        this.count = count;
        this.position = 0;
    }

    public int getIndex()
    {
        return index;
    }

    public String getTitle()
    {
        return title;
    }

    public int getCount()
    {
        return count;
    }

    public String getLabel()
    {
        return label;
    }

    public int getPosition()
    {
        return position;
    }
}
