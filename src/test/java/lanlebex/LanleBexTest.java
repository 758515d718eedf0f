/*
 * Tests LanleBex end to end. Each test builds a panel on the Swing thread, replaces its file
 * chooser with a stub that returns a set answer, and clicks its buttons. It then checks the H2
 * table at user.dir/db/InstatCSV, the static log text, and the CSV and zip files written into the
 * temp directory. The table and the log outlive one panel, so a test sees only what its own panel
 * leaves there. Call choose before any click that opens a dialog, because the panel reads panel.fc
 * when the button runs.
 */
package lanlebex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Component;
import java.awt.Window;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the panel as createAndShowGUI() makes it; only the file dialog is answered by the test.
 */
class LanleBexTest {

    /**
     * Inputs are written and outputs read in cp1250, so the Czech letters in the goods names must
     * survive both directions.
     */
    private static final Charset CP1250 = Charset.forName("cp1250");
    /**
     * LINE1 and LINE2 share every field but the three amounts, so saving merges them: 12,500+1,125
     * gives 13.625, 2,000+1,000 gives 3.000, and 15000+500 gives 15500.
     */
    private static final String LINE1 = "01;2022;CZ12345678;A;DE111;DE;;DE;11;3;E;;84713000;;Počítač;12,500;2,000;15000;n1;n2";
    private static final String LINE2 = "01;2022;CZ12345678;A;DE111;DE;;DE;11;3;E;;84713000;;Počítač;1,125;1,000;500;n1;n2";
    /**
     * The empty field after 0,250 is the amount in supplementary units; it is loaded as SQL null.
     */
    private static final String LINE3 = "01;2022;CZ12345678;A;DE111;DE;;DE;11;3;E;;40169300;;Těsnění;0,250;;80;n1;n2";
    /**
     * LINE4 differs from LINE3 only in the last two fields, so it must stay a separate output row.
     */
    private static final String LINE4 = LINE3.replace("n1;n2", "n3;n4");

    @TempDir
    Path tmp;
    private LanleBex panel;

    @BeforeEach
    void start() throws Exception {
        // invokeAndWait both keeps Swing work on its own thread and makes sure panel is set before
        // the test goes on.
        SwingUtilities.invokeAndWait(() -> panel = new LanleBex());
    }

    @Test
    void startEmptiesTheTable() throws Exception {
        open(csv("in.csv", LINE1));
        // The table held one row before this second panel was built, so a count of 0 shows that
        // construction empties it.
        SwingUtilities.invokeAndWait(() -> panel = new LanleBex());
        assertEquals(List.of("0"), rows("select count(*) from instatcsv"));
    }

    @Test
    void openLoadsRowsWithDecimalAmountsAndEchoesEachLine() throws Exception {
        open(csv("in.csv", LINE1, LINE3));
        // rows() joins columns with spaces; each decimal comma is stored as a point, and the empty
        // amount reads back as null.
        assertEquals(List.of("1 12.500 2.000 15000", "2 0.250 null 80"),
                rows("select id, netmass, amountsu, invoicev from instatcsv order by id"));
        assertEquals(List.of("AMOUNTSU DECIMAL", "INVOICEV DECIMAL", "NETMASS DECIMAL"),
                rows("select column_name, type_name from information_schema.columns where table_name = 'INSTATCSV'"
                        + " and column_name in ('NETMASS', 'AMOUNTSU', 'INVOICEV') order by column_name"));
        String text = LanleBex.log.getText();
        assertTrue(text.contains(LINE1 + "\n" + LINE3 + "\nNumber of input records: 2\n"), text);
    }

    @Test
    void saveWritesTheAggregatedCsvAndZipsIt() throws Exception {
        // Four lines fall into three groups: LINE1 with LINE2, and LINE3 and LINE4 on their own.
        open(csv("in.csv", LINE1, LINE3, LINE2, LINE4));
        choose(tmp.resolve("out.csv"), JFileChooser.APPROVE_OPTION);
        click(panel.saveButton);
        String written = Files.readString(tmp.resolve("out.GroupOut.csv"), CP1250);
        // Rows that differ only in their notes stay apart, in no set order.
        assertEquals(List.of("\"01\";\"2022\";\"CZ12345678\";\"A\";\"DE111\";\"DE\";;\"DE\";\"11\";\"3\";\"E\";;\"40169300\";;"
                + "\"Těsnění\";\"0.250\";;\"80\";\"n1\";\"n2\";",
                "\"01\";\"2022\";\"CZ12345678\";\"A\";\"DE111\";\"DE\";;\"DE\";\"11\";\"3\";\"E\";;\"40169300\";;"
                + "\"Těsnění\";\"0.250\";;\"80\";\"n3\";\"n4\";",
                "\"01\";\"2022\";\"CZ12345678\";\"A\";\"DE111\";\"DE\";;\"DE\";\"11\";\"3\";\"E\";;\"84713000\";;"
                + "\"Počítač\";\"13.625\";\"3.000\";\"15500\";\"n1\";\"n2\";"), written.lines().sorted().toList());
        // The log shows the written rows followed by a count of 3, the number of grouped rows
        // rather than the four lines read.
        assertTrue(LanleBex.log.getText().contains(written + "Number of input records: 3\n"));
        // Saving to out.csv gives out.GroupOut.csv for the data and out.csv.zip for the archive;
        // the single zip entry holds the same bytes.
        assertTrue(LanleBex.log.getText().contains("Saving: " + tmp.resolve("out.csv.zip")));
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(tmp.resolve("out.csv.zip")))) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals("out.GroupOut.csv", entry.getName());
            assertEquals(written, new String(zip.readAllBytes(), CP1250));
        }
    }

    @Test
    void saveToAnotherFileSystemMovesTheResultThere() throws Exception {
        Path shm = Path.of("/dev/shm");
        // The test runs only where /dev/shm is on another file store than the working directory,
        // so that the result has to cross file systems; elsewhere it is skipped.
        assumeTrue(Files.isDirectory(shm) && !Files.getFileStore(shm).equals(Files.getFileStore(Path.of("").toAbsolutePath())));
        Path dir = Files.createTempDirectory(shm, "lanlebex");
        // deleteOnExit removes paths in reverse order of registration, so the two files registered
        // later go first and the directory can then be removed.
        dir.toFile().deleteOnExit();
        dir.resolve("out.GroupOut.csv").toFile().deleteOnExit();
        dir.resolve("out.csv.zip").toFile().deleteOnExit();
        open(csv("in.csv", LINE1));
        choose(dir.resolve("out.csv"), JFileChooser.APPROVE_OPTION);
        click(panel.saveButton);
        assertTrue(Files.readString(dir.resolve("out.GroupOut.csv"), CP1250).contains("\"15000\""), LanleBex.log.getText());
    }

    @Test
    void saveThatCannotWriteLogsTheErrorInsteadOfSaving() throws Exception {
        open(csv("in.csv", LINE1));
        // The parent directory does not exist, so the move fails and its exception, with source
        // and target names, lands in the log.
        choose(tmp.resolve("missing").resolve("out.csv"), JFileChooser.APPROVE_OPTION);
        click(panel.saveButton);
        String text = LanleBex.log.getText();
        assertTrue(text.contains("NoSuchFileException: outCsvFile.GroupOut.csv -> " + tmp.resolve("missing").resolve("out.GroupOut.csv")), text);

        // A directory where the zip should go makes the zip stream fail. "Saving: " must then be
        // absent from the whole log, including from the first failure above.
        Files.createDirectory(tmp.resolve("out.csv.zip"));
        choose(tmp.resolve("out.csv"), JFileChooser.APPROVE_OPTION);
        click(panel.saveButton);
        text = LanleBex.log.getText();
        assertTrue(text.contains(tmp.resolve("out.csv.zip") + " (Is a directory)"), text);
        assertFalse(text.contains("Saving: "), text);
    }

    @Test
    void aLockedDatabaseLeavesItsErrorInTheLogAndTurnsItsJobsOff() throws Exception {
        Path db = Files.createDirectories(tmp.resolve("db")).resolve("InstatCSV.mv.db");
        String dir = System.getProperty("user.dir");
        // Pointing user.dir at tmp makes the panel look for its database in tmp/db, where the
        // locked file waits. The finally block restores user.dir so later tests use the real
        // database.
        System.setProperty("user.dir", tmp.toString());
        try (FileChannel other = FileChannel.open(db, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                FileLock lock = other.lock()) {
            // The panel is built while the other channel holds the lock, so its database open
            // fails.
            SwingUtilities.invokeAndWait(() -> panel = new LanleBex());
        } finally {
            System.setProperty("user.dir", dir);
        }
        assertTrue(LanleBex.log.getText().contains("Database may be already in use"), LanleBex.log.getText());
        // Both buttons that need the database are disabled after that failure.
        assertFalse(panel.openButton.isEnabled());
        assertFalse(panel.saveButton.isEnabled());
    }

    @Test
    void appendAddsAFileWithDecimalCommas() throws Exception {
        open(csv("a.csv", LINE1));
        // With append selected, the second file's row is added after the first, so ids run on as 1
        // and 2.
        panel.appendFile.setSelected(true);
        open(csv("b.csv", LINE2));
        assertEquals(List.of("1 12.500", "2 1.125"), rows("select id, netmass from instatcsv order by id"));
        choose(tmp.resolve("out.csv"), JFileChooser.APPROVE_OPTION);
        click(panel.saveButton);
        assertTrue(Files.readString(tmp.resolve("out.GroupOut.csv"), CP1250).contains("\"13.625\";\"3.000\";\"15500\""));
    }

    @Test
    void commaAndTabDelimitersAreUsedToReadAndToSave() throws Exception {
        // The delimiter field is read both when opening and when saving. The input therefore uses
        // points for decimals and commas between fields.
        panel.delimiterName.setText(",");
        open(csv("in.csv", LINE1.replace(',', '.').replace(';', ',')));
        choose(tmp.resolve("out.csv"), JFileChooser.APPROVE_OPTION);
        click(panel.saveButton);
        // Output uses the same delimiter, quotes every non-empty field, and ends each row with a
        // delimiter and a newline.
        assertEquals("\"01\",\"2022\",\"CZ12345678\",\"A\",\"DE111\",\"DE\",,\"DE\",\"11\",\"3\",\"E\",,\"84713000\",,"
                + "\"Počítač\",\"12.500\",\"2.000\",\"15000\",\"n1\",\"n2\",\n",
                Files.readString(tmp.resolve("out.GroupOut.csv"), CP1250));

        panel.delimiterName.setText("\t");
        open(csv("tab.csv", LINE1.replace(';', '\t')));
        // A tab delimiter reads the last field, note2, correctly; this open replaces the earlier
        // comma-delimited row.
        assertEquals(List.of("12.500 n2"), rows("select netmass, note2 from instatcsv"));
    }

    @Test
    void cancelledDialogsAreLogged() throws Exception {
        // With a null file, the stub leaves the selection unset and reports a cancel to both
        // dialogs.
        choose(null, JFileChooser.CANCEL_OPTION);
        click(panel.openButton);
        click(panel.saveButton);
        assertTrue(LanleBex.log.getText().endsWith("\nOpening cancelled by a user.\n\nSaving cancelled by a user.\n"),
                LanleBex.log.getText());
    }

    @Test
    void eraseEmptiesTheLog() throws Exception {
        LanleBex.log.setText("something");
        click(panel.clrButton);
        assertEquals("", LanleBex.log.getText());
    }

    @Test
    void helpShowsTheRecordTable() throws Exception {
        click(panel.helpButton);
        JDialog help = dialog("Help");
        JScrollPane scroll = (JScrollPane) help.getContentPane().getComponent(0);
        String text = ((JTextArea) scroll.getViewport().getView()).getText();
        SwingUtilities.invokeAndWait(help::dispose);
        assertTrue(text.contains("combined nomenclature (CN8)          13             8"), text);
    }

    @Test
    void missingFileIsWarnedAndLogged() throws Exception {
        choose(tmp.resolve("missing.csv"), JFileChooser.APPROVE_OPTION);
        // invokeLater is used because the modal warning blocks the click handler until it is
        // disposed; invokeAndWait would hang the test thread.
        SwingUtilities.invokeLater(panel.openButton::doClick);
        JDialog warning = dialog("Warning");
        JOptionPane pane = (JOptionPane) warning.getContentPane().getComponent(0);
        assertEquals("The file does not exist . . .", pane.getMessage());
        SwingUtilities.invokeAndWait(warning::dispose);
        // The empty task runs only after the click handler has returned, so the log is complete
        // when it is checked.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(LanleBex.log.getText().endsWith("Opening file:  missing.csv\n\nThe file does not exist.\n\n"));
    }

    private Path csv(String name, String... lines) throws IOException {
        return Files.write(tmp.resolve(name), List.of(lines), CP1250);
    }

    /** Answers the next file dialog as a user would. */
    private void choose(Path file, int answer) {
        // Overriding both show methods means no real dialog appears; each returns the fixed answer
        // after setting the file.
        panel.fc = new JFileChooser() {
            @Override
            public int showOpenDialog(Component parent) {
                return pick();
            }

            @Override
            public int showSaveDialog(Component parent) {
                return pick();
            }

            private int pick() {
                if (file != null) {
                    setSelectedFile(file.toFile());
                }
                return answer;
            }
        };
    }

    private void open(Path file) throws Exception {
        choose(file, JFileChooser.APPROVE_OPTION);
        click(panel.openButton);
    }

    private static void click(AbstractButton button) throws Exception {
        SwingUtilities.invokeAndWait(button::doClick);
    }

    private static JDialog dialog(String title) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about ten seconds, before failing; dialogs opened with
        // invokeLater may take time to show.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    private static List<String> rows(String sql) throws SQLException {
        List<String> rows = new ArrayList<>();
        // Opens the same database path the panel uses, resolved against the current user.dir.
        try (Connection c = DriverManager.getConnection("jdbc:h2:" + System.getProperty("user.dir") + "/db/InstatCSV", "sa", "");
                ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // JDBC columns are numbered from 1; a SQL null comes back from getString as
                    // null and is appended as the text "null".
                    row.append(i > 1 ? " " : "").append(rs.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
