/*
 * Holds a sequence number from the constructor and a label that starts null.
 */
package app.data;

public class SequenceLabel {

    public int sequence;
    public String label;

    public SequenceLabel(int index){
        this.sequence = index;
    }

}
