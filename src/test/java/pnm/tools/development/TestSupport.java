package pnm.tools.development;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Helpers for the tests, which run in data/'s copy (target/work): bundle copies, private fields,
 * and answers to the modal dialogs that the code raises.
 */
class TestSupport {

    /** Writes a copy of a file of the work folder with each {old, new} pair replaced once. */
    static String copy(String from, String to, String... pairs) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get(from)), "UTF-8");
        for (int i = 0; i < pairs.length; i += 2) {
            if (!text.contains(pairs[i]))
                throw new IllegalArgumentException("not in " + from + ": " + pairs[i]);
            text = text.replaceFirst(java.util.regex.Pattern.quote(pairs[i]),
                    java.util.regex.Matcher.quoteReplacement(pairs[i + 1]));
        }
        Files.write(Paths.get(to), text.getBytes("UTF-8"));
        return to;
    }

    static String read(String file) throws Exception {
        return new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    static <T> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c))
                return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Answers the next modal dialogs, one answer each, in order: an option pane gets the value,
     * a file chooser selects the File and approves. The list returned gets "title: message" of
     * each dialog answered. A later call ends the answers still waiting.
     */
    private static volatile int c_answerer = 0;

    static List<String> answer(Object... answers) {
        int answerer = ++c_answerer;   // a new answerer ends the one before
        List<String> seen = java.util.Collections.synchronizedList(new ArrayList<String>());
        Thread t = new Thread(() -> {
            for (Object value : answers) {
                JDialog dialog = null;
                long end = System.currentTimeMillis() + 30000;
                while (dialog == null && System.currentTimeMillis() < end && answerer == c_answerer) {
                    for (Window w : Window.getWindows())
                        if (w instanceof JDialog && w.isShowing())
                            dialog = (JDialog) w;
                    pause(50);
                }
                if (dialog == null)
                    return;
                final JDialog d = dialog;
                JOptionPane pane = find(d.getContentPane(), JOptionPane.class);
                JFileChooser chooser = find(d.getContentPane(), JFileChooser.class);
                seen.add(d.getTitle() + ": " + (pane != null ? pane.getMessage() : ""));
                SwingUtilities.invokeLater(() -> {
                    if (pane != null) {
                        pane.setValue(value);
                    } else if (chooser != null) {
                        chooser.setSelectedFile((File) value);
                        chooser.approveSelection();
                    }
                });
                while (d.isShowing())
                    pause(50);
            }
        });
        t.setDaemon(true);
        t.start();
        return seen;
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
