package bus;

/**
 * A command for a remote module: its id and its int, float and string arguments.
 */
public class BusMessage {
    public int cmd;
    public int[] ints;
    public float[] flts;
    public String[] strs;
}
