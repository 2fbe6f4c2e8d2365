/*
 * Request body of the rating call: the note's id and the rate given.
 */
package requests;

public class RateRequest {
    private int noteId;
    private float rate;

    public void setNoteId(int noteId) { this.noteId = noteId; }

    public void setRate(float rate) { this.rate = rate; }
}
