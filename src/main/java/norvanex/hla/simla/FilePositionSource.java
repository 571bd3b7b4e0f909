package norvanex.hla.simla;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import norvanex.hla.app.HLAException;
import norvanex.io.CharArrayTokenizer;
import norvanex.io.ModLineNumberReader2;

/*
 * Implementation of the PositionSource class for use with a file.
 * The implementation assumes one time-step per line, with either three
 * (x \t y \t z) or six (x \t y \t z \t roll \t pitch \t yaw) degrees of freedom.
 *
 * With three degrees of freedom, vessel heading is computed automatically
 * based on the direction of motion between two lines.
 */

public class FilePositionSource implements PositionSource {

    private final static int MLEN = 100;   // Maximum length of line
    private File file;
    private int ndof;               // Number of dofs ( 3 or 6 ) to read
    private char[] buf;             // Buffer for line read in input file
    private CharArrayTokenizer tokenizer;       // To tokenize line
    private ModLineNumberReader2 reader;  // To read lines


    private double prevX;           // Previous x-position
    private double prevY;           // Previous y-position


    public FilePositionSource(File file){
        this.file = file;
        // One line per time step, up to MLEN characters.
        buf = new char[MLEN];
    }


    // Implementation of PositionSource

    public void initializeSource() throws HLAException {

        try {
            reader = new ModLineNumberReader2(new BufferedReader(new FileReader(file)));
            tokenizer = new CharArrayTokenizer(buf,MLEN);

            // Read first line to check number of dofs given
            tokenizer.reset(reader.readLine(buf));
            // The token count on the first line fixes 3 or 6 dofs for every later line.
            ndof = tokenizer.countTokens();
            if (ndof != 3 && ndof != 6){
                throw new IOException("Expected to find 3 or 6 dofs on each line");
            }

            // Starting at the origin means the first heading is the direction from (0,0) to the
            // first point.
            prevX = 0.0;
            prevY = 0.0;

        } catch (IOException ex) {
            throw new HLAException("Error while setting up file '" + file.getAbsolutePath() + "' as position source", ex);
        }

    }


    public void getPosition(double[] pos) throws HLAException {

        try {

            pos[0] = tokenizer.nextToken_double();
            pos[1] = tokenizer.nextToken_double();
            pos[2] = tokenizer.nextToken_double();

            if (ndof==6){
                // File angles are in degrees and are returned as radians.
                pos[3] = Math.toRadians(tokenizer.nextToken_double());  //Roll angle
                pos[4] = Math.toRadians(tokenizer.nextToken_double());  //Pitch angle
                pos[5] = Math.toRadians(tokenizer.nextToken_double());  //Yaw angle
            }
            else{

                // Only 3 dofs given
                pos[3] = 0.0;
                pos[4] = 0.0;
                pos[5] = getHeading(pos[0], pos[1]);
            }

            // The next line is read ahead. An empty line or the end of the file reopens the file,
            // so the data loops without end.
            tokenizer.reset(reader.readLine(buf));

            if (!tokenizer.hasMoreTokens()){
                reader.close();
                reader = new ModLineNumberReader2(new BufferedReader(new FileReader(file)));
                tokenizer.reset(reader.readLine(buf));
                // Resetting here means the first heading after a restart is again measured from
                // the origin, not from the last point.
                prevX = 0.0;
                prevY = 0.0;
            }


        } catch (IOException ex) {
            throw new HLAException("Error while reading from file '" + file.getAbsolutePath() + "'\n" +
                                   " at or near line " + reader.getLineNumber(), ex);
        }
    }

    public void finalizeSource() throws HLAException {
        try {
            reader.close();
            reader = null;
        } catch (IOException ex) {
            throw new HLAException("Error while closing file '" + file.getAbsolutePath() + "'", ex);

        }
    }

    /**
     * Get vessel heading based on previous x- and y-positions
     */
    private double getHeading(double x, double y){
       // atan2 gives radians in -pi..pi from the x axis. A move from (0,0) to (0,2) gives pi/2,
       // and no motion gives 0.
       double dx = x - this.prevX;
       double dy = y - this.prevY;

       double hdg = Math.atan2(dy, dx);

       this.prevX = x;
       this.prevY = y;

       return hdg;
    }
}
