package norvanex.hla.flow;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import norvanex.io.CharArrayTokenizer;
import norvanex.io.ModLineNumberReader2;

import org.apache.commons.lang.time.StopWatch;

/**
 * OlgaReader.<br>
 * <br>
 * Reader for OLGA generated flow export files.
 */
public class OlgaReader {

    /**
     * Every line is read into a fixed buffer of this many chars, so longer lines in the export
     * file do not fit.
     */
    private static final int MAX_LINE_LENGTH = 128;
    
    private int nPoint;
    private int nStep;
    private float s0;
    
    private ModLineNumberReader2 reader;
    private BufferedReader source;
    private CharArrayTokenizer tokenizer;

    /**
     * Shared by the reader and tokenizer; each readLine overwrites it, so tokens must be taken
     * before the next read.
     */
    private char[] buf = new char[MAX_LINE_LENGTH];
    
    /**
     * Constructor
     *
     * @param olgaFile
     * @throws IOException
     */
    public OlgaReader(final File olgaFile) throws IOException {
        source = new BufferedReader(new FileReader(olgaFile), 2048);
        boolean ok = false;
        try {
            reader = new ModLineNumberReader2(source);
            tokenizer = new CharArrayTokenizer(buf, MAX_LINE_LENGTH);
            // Single quote starts a comment in the export file format.
            reader.setCommentChar('\'');
            reader.eatWhitespace(true);
            initialize();
            ok = true;
        } finally {
            if (!ok) {
                source.close();
            }
        }
    }
    
    /**
     * Close the underlying file.
     *
     * @throws IOException
     */
    public void close() throws IOException {
        source.close();
    }
    
    /**
     * Number of pipe surface points.
     *
     * @return
     */
    public int getNPoint() {
        return nPoint;
    }
    
    /**
     * Returns the number of time step i the file.
     *
     * @return
     */
    public int getNStep() {
        return nStep;
    }
    
    /**
     * Read tile format header from the file.
     *
     * @throws java.io.IOException
     */
    private void initialize() throws IOException {
        
        // read format ident
        tokenizer.reset(reader.readLine(buf));
        String formatIdent = tokenizer.nextToken();
        // Only the exact format tag *FLOWEXPORT-1.00 is accepted; any other first token aborts
        // construction.
        if (!formatIdent.equals("*FLOWEXPORT-1.00")) {
            throwIOException("*FLOWEXPORT-1.00", formatIdent);
        }

        // read nPoint nStep s0
        tokenizer.reset(reader.readLine(buf));
        int ntok = tokenizer.countTokens();
        if (ntok != 3) {
            throwIOException("<npoints> <nStep> <s0>", tokenizer.getBufferContents());
        }
        // Header order is fixed: point count, step count, then the s offset added to every s
        // coordinate read later.
        nPoint = tokenizer.nextToken_int();
        nStep = tokenizer.nextToken_int();
        s0 = tokenizer.nextToken_float();
        
    }
    
    /**
     * Read the surface point locations.
     *
     * @param pointLocation (x,y,z,s)
     * @throws java.io.IOException
     */
    public void getPointLocation(final double[] pointLocation) throws IOException {
        
        // Needs pointLocation of at least 4 * nPoint entries, packed as x,y,z,s per point; point 2
        // starts at index 8. Call once, after construction and before getNextStep, since reads are
        // strictly sequential.
        for (int ipt = 0; ipt < nPoint; ipt++) {
            tokenizer.reset(reader.readLine(buf));
            int ntok = tokenizer.countTokens();
            if (ntok != 4) {
                throwIOException("<x> <y> <z> <s>", tokenizer.getBufferContents());
            }
            pointLocation[4 * ipt + 0] = tokenizer.nextToken_double();
            pointLocation[4 * ipt + 1] = tokenizer.nextToken_double();
            pointLocation[4 * ipt + 2] = tokenizer.nextToken_double();
            // s is shifted by s0, so with s0 = 10 a file value of 2.5 is stored as 12.5.
            pointLocation[4 * ipt + 3] = tokenizer.nextToken_double() + s0;
        }
        
    }
    
    /**
     * Read the next step in the file.
     *
     * @param flowData
     * <ol start="0">
     * <li>condSoc</li>
     * <li>condVoc</li>
     * <li>watSoc</li>
     * <li>watVoc</li>
     * <li>condVcm</li>
     * <li>watVcm</li>
     * </ol>
     * @param pointData
     * <ol start="0">
     * <li>condSco</li>
     * <li>condVco</li>
     * <li>watSco</li>
     * <li>watVco</li>
     * </ol>
     * @return
     * @throws java.io.IOException
     */
    public double getNextStep(final float[] flowData, final float[] pointData) throws IOException {
        
        // read [time condSoc condVoc watSoc watVoc condVcm watVcm]
        tokenizer.reset(reader.readLine(buf));
        // Each step starts with a line of exactly seven values: time plus the six flowData
        // entries.
        int ntok = tokenizer.countTokens();
        if (ntok != 7) {
            throwIOException("<time> <scoord cond> <vel cond> <scoord water> <vel water> <cond volume> <water volume>", tokenizer.getBufferContents());
        }
        double time               = tokenizer.nextToken_double();
        // Only the two s coordinates (entries 0 and 2) get the s0 shift; velocities and volumes
        // are kept as read.
        flowData[0] = tokenizer.nextToken_float() + s0;
        flowData[1] = tokenizer.nextToken_float();
        flowData[2] = tokenizer.nextToken_float() + s0;
        flowData[3] = tokenizer.nextToken_float();
        flowData[4] = tokenizer.nextToken_float();
        flowData[5] = tokenizer.nextToken_float();
        
        // read pointData
        for (int ipt = 0; ipt < nPoint; ipt++) {
            // Point lines are not token-counted, unlike the other lines; pointData needs at least
            // 4 * nPoint entries.
            tokenizer.reset(reader.readLine(buf));
            pointData[4 * ipt + 0] = tokenizer.nextToken_float();
            pointData[4 * ipt + 1] = tokenizer.nextToken_float();
            pointData[4 * ipt + 2] = tokenizer.nextToken_float();
            pointData[4 * ipt + 3] = tokenizer.nextToken_float();
        }
        
        return time;
        
    }
    
    /**
     * Throw IOException with message:<br>
     * Illegal file format at or near line #<br>
     * Expected '&lt;expStr&gt; got '&lt;gotStr&gt;'
     *
     * @param expStr
     * @param gotStr
     * @throws java.io.IOException
     */
    private void throwIOException(final String expStr, final String gotStr) throws IOException {
        // Reports the reader's current line number, so the message points at or just after the
        // offending line.
        throw new IOException(
            "Illegal file format at or near line " +
            reader.getLineNumber() + "\n " +
            "Expected '" + expStr + " got '" + gotStr + "'");
    }
    
    public static void main(final String[] args) throws IOException {
        
        OlgaReader or = new OlgaReader(new File("c:/prosjekt/OlgaImport/OlgaS.data"));
        int npt = or.getNPoint();
        int nstep = or.getNStep();
        
        double[] pointLocation = new double[4 * npt];
        float[] flowData = new float[6];
        float[] pointData = new float[4 * npt];
        double timeLast = 0;
        
        System.out.println("Reading point location...");
        or.getPointLocation(pointLocation);
        System.out.println("done");

        StopWatch sw = new StopWatch();
        sw.start();
        for (int istep = 0; istep < nstep; istep++) {
            double time = or.getNextStep(flowData, pointData);
            System.out.println(istep + " " + time + " " + (timeLast - time));
            timeLast = time;
        }
        sw.stop();
        System.out.println("time: " + sw.getTime() / 1000.0);
        or.close();
        
    }
    
}
