package fenmedex.friends.util;

/**
 * Small helpers for command arguments and time stamps.
 */
public class Num {

    /**
     * The arguments from index start on, joined by single spaces: for "/friend pm Bob hi there",
     * convertArgs(2, args) gives "hi there".
     */
    public static String convertArgs(int start, String[] args) {
        StringBuilder builder = new StringBuilder();
        for (int i = start; i < args.length; i++) {
            if (i > start) {
                builder.append(' ');
            }
            builder.append(args[i]);
        }
        return builder.toString();
    }

    /**
     * Whole seconds since start, a System.currentTimeMillis() stamp.
     */
    public static long timeSinceCreation(long start) {
        return (System.currentTimeMillis() - start) / 1000;
    }
}
