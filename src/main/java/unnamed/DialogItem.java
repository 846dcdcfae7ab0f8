package unnamed;

/** An entry of a MenuDialog or OptionDialog. */
public class DialogItem {
    public int id;
    public String text;

    public DialogItem(int id, String text) {
        this.id = id;
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
