/*
 * Produces a shifted copy of a log file. It copies the file under a name that records dx and dy
 * and opens the copy read-write with LogFileReader. It then builds one XYTransformer per XY
 * position attribute for the initial record, and one per non-static XY attribute for the step
 * records. Finally it walks the initial record and every step, handing each transformer the file
 * and the byte offset where the current record starts. The source file is only read.
 */
package norvanex.hla.log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import norvanex.utility.io.FileCopy;

/**
 * LogFileTransformer is used to transform the XYPos data in a MarinLog to agree
 * with a global coordinate-system 
 */
public class LogFileTransformer {
    private LogFileReader lfReader;
    /**
     * Transformers for the initial record, whose offsets count every attribute;
     * dynamicTransformers hold offsets within a step record, which counts only non-static
     * attributes.
     */
    private ArrayList staticTransformes = new ArrayList();
    private ArrayList dynamicTransformers = new ArrayList();
    boolean verbose;
    
    /**
     * Transformes the data in the MarinLog file to agree with a global coordinate-system.
     *
     * The original logfile is copied to the same directory and the new documentation string is
     * included in the logFileName.
     *
     * @param srcFile a File which points to the src-file.
     * @param dx global translation in x-direction.
     * @param dy global translation in y-direction.
     * @param verbose enable/disable verbose output.
     */
    public LogFileTransformer(File srcFile, double dx, double dy, boolean verbose) throws IOException {
        System.out.println("\nTransforming file: '" + srcFile.getAbsolutePath() + "'..."
            + "\ndx = " + dx + "  dy = " + dy + '\n');
        
        this.verbose = verbose;
        long startTime = System.currentTimeMillis();
        
        File resFile = copyLogFile(srcFile, dx, dy);
        lfReader = new LogFileReader(resFile.getAbsolutePath(), true);
        generateTransformers();
        if (verbose)
            printObjectAttributeInfo();
        transformXY(dx, dy);
        
        long endTime = System.currentTimeMillis();
        System.out.println("Transformation completed\nnew logfile: '" + resFile.getAbsolutePath() + "'");
        
        System.out.println("Time: " + ((endTime-startTime) / 1000.0));
    }
    
    /**
     * Offsets accumulate in object and attribute order, matching the record layout. For example,
     * an object with a static 16-byte attribute followed by a non-static 24-byte XY attribute
     * yields a static transformer at offset 16 and a dynamic one at offset 0, each over 24/8 = 3
     * doubles.
     */
    private void generateTransformers() {
        LogItems.Obj[] objs = lfReader.getObjects();
        int statOffset = 0;
        int dynOffset = 0;
        for (int iobj = 0; iobj < objs.length; iobj++) {
            LogItems.Attr[] attrs = objs[iobj].getAttributes();
            int[] nbytes = objs[iobj].getNElems();
            for (int iatr = 0; iatr < attrs.length; iatr++) {
                LogItems.Attr attribute = attrs[iatr];
                // Label in the form object:class::attribute, printed in verbose mode.
                String name = objs[iobj].getID() + ':'
                    + objs[iobj].getCls().getID() + "::"
                    + attribute.getID();
                if (attribute.isXYPos) {
                    int ndouble = nbytes[iatr]/8;
                    XYTransformer staticTransformer = new XYTransformer(
                        name, statOffset,
                        attribute.getXYIndex(),
                        attribute.isXYMulti,
                        ndouble, attribute.getXYStride());
                    staticTransformes.add(staticTransformer);
                }
                statOffset += nbytes[iatr];
                if (! attrs[iatr].isStaticUpdate()) {
                    if (attribute.isXYPos) {
                        int ndouble = nbytes[iatr]/8; 
                        XYTransformer dynamicTransformer = new XYTransformer(
                            name, dynOffset,
                            attribute.getXYIndex(),
                            attribute.isXYMulti,
                            ndouble, attribute.getXYStride());
                        dynamicTransformers.add(dynamicTransformer);
                    }
                    dynOffset += nbytes[iatr];
                }
            }
        }
    }
    
    /**
     * getInitialStream leaves the file pointer at the initial record, and each getTS call on a
     * read-write reader rewinds it to the start of that step, so getFilePointer yields the record
     * offset passed to each transformer.
     */
    private void transformXY(double dx, double dy) throws IOException {
        if (verbose)
            System.out.println("Transforming file...");
        int nstep = (int)lfReader.getNStep();
        lfReader.getInitialStream();
        RandomAccessFile raf = lfReader.getFile();
        long stepOffset = raf.getFilePointer();
        for (int itr = 0; itr < staticTransformes.size(); itr++) {
            XYTransformer xyt = (XYTransformer)staticTransformes.get(itr);
            xyt.transform(stepOffset, dx, dy, raf);
        }

        for (int istep = 1; istep <= nstep; istep++) {
            lfReader.getTS(istep);
            stepOffset = raf.getFilePointer();
            for (int itr = 0; itr < dynamicTransformers.size(); itr++) {
                XYTransformer xyt = (XYTransformer)dynamicTransformers.get(itr);
                xyt.transform(stepOffset, dx, dy, raf);
            }
        }
        if (verbose)
            System.out.println("done\n");
    }
    
    private File copyLogFile(File srcFile, double dx, double dy) throws IOException {
        if (! srcFile.canRead())
            throw new IOException("Unable to read logfile: " + srcFile.getAbsolutePath());
        String srcName = srcFile.getAbsolutePath();
        // The new name replaces the extension with _dx and _dy suffixes: vis-wave.ldat with dx 100
        // and dy 100 becomes vis-wave_dx100.0_dy100.0.ldat.
        String prefix = srcName.substring(0, srcName.lastIndexOf('.'));
        File resFile = new File(prefix + "_dx" + round2(dx) +
                                "_dy" + round2(dy) + "." + LogFileConstants.LG_POSTFIX);
        if (verbose)
            System.out.println("Copying file...");
        FileCopy.copyFile(srcFile, resFile);
        if (verbose)
            System.out.println("done\n");
        return resFile;
    }
    
    /**
     * Every XY attribute gets a static transformer, so this list covers all transformed
     * attributes.
     */
    private void printObjectAttributeInfo() {
        System.out.println("Attributes to be transformed ('objectName:className::attributeName'): ");
        for (int itr = 0; itr < staticTransformes.size(); itr++) {
            XYTransformer xyt = (XYTransformer)staticTransformes.get(itr);
            System.out.println("  " + xyt.getName());
        }
        System.out.println();
    }
    
    /**
     * Rounds to two decimals for the file name: 1.234 becomes 123.4, rounds to 123 and gives 1.23.
     */
    private double round2(double val) {
        return Math.round(val * 100) / 100.0;
    }
    
    /**
     * Sample run with a fixed path and shifts of 100 in both directions.
     */
    public static void main(String[] args) throws IOException {
        new LogFileTransformer(new File("C:/ExampleCorp/MopSim/Simulations/Wave/case1/simo/vis-wave.ldat"), 100, 100, true);
    }
}
