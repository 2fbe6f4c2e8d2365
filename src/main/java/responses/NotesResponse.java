package responses;

import java.util.List;

import models.Note;

/**
 * One page of notes; total is the number of notes.
 */
public class NotesResponse {
    /**
     * notes is null when the reply omits it; total then stays zero.
     */
    private List<Note> notes;
    private int total;

    public List<Note> getNotes() { return notes; }

    public int getTotal() { return total; }
}
