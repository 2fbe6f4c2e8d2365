package models;

/**
 * A sort tab of the models list; type selects the sort (1 recent, 2 note, 3 popular, 4 random).
 */
public class Category {
    private final String name;
    private final int type;
    /**
     * Starts false; it is the only field that changes after construction.
     */
    private boolean selected;

    public Category(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() { return name; }

    public int getType() { return type; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }
}
