package lanlebex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import javax.swing.JTextArea;

/**
 * Echoes a text file line by line into the given log and appends the number of lines read.
 */
public class ReadFile {

    // Input file for conversion
    private FileInputStream inStream;
    private File aFile;
    private JTextArea logText;

    public ReadFile(File fileName, JTextArea log) {
        // Retrieve the file name.
        aFile = fileName;
        logText = log;
    }

    public void doRead() {

        int i = 0;
        final String nl = "\n";

        try {
            inStream = new FileInputStream(aFile);

        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }

        // Nothing to read if the file could not be opened
        if (inStream == null) {
            return;
        }

        // cp1250, the charset that the import reads and the save writes.
        InputStreamReader bridge = new InputStreamReader(inStream, Charset.forName("cp1250"));

        BufferedReader reader = new BufferedReader(bridge);
        
        String line = "";

        // Closing the reader closes the file stream too, also after an I/O error.
        try (reader) {
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so a newline is added back. The count includes
                // header and blank lines.
                logText.append(line + "\n");
                i++;
            }

            logText.append("Number of input records: " + i + nl);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
