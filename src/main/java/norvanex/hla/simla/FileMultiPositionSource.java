package norvanex.hla.simla;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import norvanex.hla.app.HLAException;
import norvanex.io.CharArrayTokenizer;
import norvanex.io.ModLineNumberReader2;

/*
 * Implementation of the MultiPositionSource class for use with a file.
 *
 * The implementation assumes one time-step per line, with either three
 * (x \t y \t z) or six (x \t y \t z \t roll \t pitch \t yaw) degrees
 * of freedom per body.
 *
 * With three degrees of freedom, vessel heading is computed automatically
 * based on the direction of motion between two time-steps.
 */

public class FileMultiPositionSource implements MultiPositionSource {

    /**
     * The line buffer holds up to MLEN characters per body, e.g. three bodies give 240 characters.
     */
    private final static int MLEN = 80;   // Maximum length of line
    private File file;
    private int nbdy;                 //Number of bodies to read
    private int ndof;               // Number of dofs ( 3 or 6 ) to read
    private char[] buf;             // Buffer for line read in input file
    private CharArrayTokenizer tokenizer;       // To tokenize line
    private ModLineNumberReader2 reader;  // To read lines

    // For each body:
    private double[] prevX;           // Previous x-position
    private double[] prevY;           // Previous y-position


    public FileMultiPositionSource(File file, int nbdy){
        this.file = file;
        this.nbdy = nbdy;
        buf = new char[nbdy*MLEN];
    }



    public int getNSourceBodies() {
        return nbdy;
    }

    public void initializeSource() throws HLAException {

        try {
            reader = new ModLineNumberReader2(new BufferedReader(new FileReader(file)));
            tokenizer = new CharArrayTokenizer(buf,MLEN);
            tokenizer.reset(reader.readLine(buf));

            // First check how many dofs are given
            int ntokens = tokenizer.countTokens();
            // The first line sets the format for the whole file. With nbdy 2, six tokens mean 3
            // dofs and twelve tokens mean 6 dofs. With nbdy 1, six tokens fail the 3-dof test (6/3
            // = 2) and are read as 6 dofs.
            if (ntokens%3 == 0 && ntokens/3 == nbdy){
                // Three dofs per body (x y z)
                ndof = 3;
                // Storage for previous x- and y-positions,
                // to compute heading only for each body
                prevX = new double[nbdy];
                prevY = new double[nbdy];
                for (int ibdy = 0; ibdy < nbdy; ibdy++){
                    // Starting at the origin means the first heading is the direction from (0,0)
                    // to the first point.
                    prevX[ibdy] = 0.0;
                    prevY[ibdy] = 0.0;
                }

            }else if (ntokens%6 == 0 && ntokens/6 == nbdy){
                // Six dofs per body
                ndof = 6;
            }else{
                throw new HLAException("Unexpected number of tokens on input" +
                                       "file '" + file.getAbsolutePath() + "'\n" +
                                       "Expected " + 3*nbdy  + " or " + 6*nbdy +
                                       " found " + ntokens);
            }


        } catch (IOException ex) {
            throw new HLAException("Error while setting up file '" +
                                   file.getAbsolutePath() + "' as position source", ex);
        }

    }


    public void getPositions(double[] pos) throws HLAException {

        try {

            for (int ibdy = 0; ibdy<nbdy; ibdy++){

                // Every body takes six slots whatever ndof is: body i uses pos[6*i] to pos[6*i+5],
                // so pos must hold 6*nbdy values.
                pos[ibdy*6 + 0] = tokenizer.nextToken_double();
                pos[ibdy*6 + 1] = tokenizer.nextToken_double();
                pos[ibdy*6 + 2] = tokenizer.nextToken_double();

                if (ndof==6){
                    // Angles in the file are in degrees and are stored as radians.
                    pos[ibdy*6 + 3] = Math.toRadians(tokenizer.nextToken_double());  //Roll angle
                    pos[ibdy*6 + 4] = Math.toRadians(tokenizer.nextToken_double());  //Pitch angle
                    pos[ibdy*6 + 5] = Math.toRadians(tokenizer.nextToken_double());  //Yaw angle
                }else{

                    // Only 3 dofs given
                    pos[ibdy*6 + 3] = 0.0;
                    pos[ibdy*6 + 4] = 0.0;
                    pos[ibdy*6 + 5] = getHeading(pos[ibdy*6 + 0], pos[ibdy*6 + 1], ibdy);
                }
            }

            // The next line is read ahead so that the end of the file is found now. An empty line
            // or the end of the file restarts reading from the first line, which loops the data.
            tokenizer.reset(reader.readLine(buf));

            if (!tokenizer.hasMoreTokens()){
                reader.close();
                // prevX and prevY are kept across the restart, so the first heading after it
                // points from the last position to the first.
                reader = new ModLineNumberReader2(new BufferedReader(new FileReader(file)));
                tokenizer.reset(reader.readLine(buf));
            }

        } catch (IOException ex) {
            throw new HLAException("Error while reading from file '" +
                                    file.getAbsolutePath() + "'\n" +
                                    " at or near line " + reader.getLineNumber(), ex);
        }

    }

    public void finalizeSource() throws HLAException {
        try {
            reader.close();
            reader = null;
        } catch (IOException ex) {
            throw new HLAException("Error while closing file '" +
                                    file.getAbsolutePath() + "'", ex);

        }
    }

    /**
     * Get vessel heading based on previous x- and y-positions
     */
    private double getHeading(double x, double y, int ibdy){
       // atan2 gives radians in -pi..pi, counter-clockwise from the x axis. A move from (0,0) to
       // (1,1) gives pi/4, and no motion gives 0.
       double dx = x - this.prevX[ibdy];
       double dy = y - this.prevY[ibdy];

       double hdg = Math.atan2(dy, dx);

       this.prevX[ibdy] = x;
       this.prevY[ibdy] = y;

       return hdg;
    }
}
