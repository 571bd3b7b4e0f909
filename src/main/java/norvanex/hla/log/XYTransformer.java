package norvanex.hla.log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Real time and playback transformation of XY coordinates. 
 * 
 */
public class XYTransformer {
    
    private String name;        
    /**
     * nel is the count of doubles read and written per call, nloop the number of XY pairs shifted,
     * stride the spacing in doubles between pairs.
     */
    private int offset, index, nel, nbyte, stride, nloop;    
    private double[] buffer;
    private byte[] byteBuffer;
    
    private ByteArrayOutputStream bOut = new ByteArrayOutputStream();
    private DataOutputStream dOut = new DataOutputStream(bOut);
    
    /** 
     * Constructor. 
     * @param name attribute name.
     * @param offset attribute byte offset.
     * @param index X value offset.
     * @param xyMulti multiple entiries (polygon).
     * @param nel number of elemnts.
     * @param stride total element stride. 
     */
    public XYTransformer(String name, int offset, int index, boolean xyMulti, int nel, int stride) {
        
        this.name = name;
        this.offset = offset;
        this.index = index;
        this.nel = nel;
        this.stride = stride;
        
        // With xyMulti, nel = 12 and stride = 3 gives nloop = 4 pairs at index, index+3, index+6,
        // index+9.
        nloop = xyMulti ? (nel / stride) : 1;
        assert (!xyMulti || nel % stride == 0) : "mismatch between number of elements and stride";

        // A single XY pair only needs the doubles up to Y, so nel shrinks to index + 2; index = 1
        // gives nel = 3 and nbyte = 24.
        if (!xyMulti)
            this.nel = index + 2;
        
        nbyte = this.nel * 8;
        buffer = new double[this.nel];
        byteBuffer = new byte[nbyte];
              
    }            

    /**
     * Move XY attribute - translate with new real time XY position. 
     * @param stepOffset execution level step offset. This is used to have the same values in real time and playback mode. 
     * @param dx X offset. 
     * @param dy Y offset. 
     * @param inOut input-output stream (RTI attribute). 
     * @throws IOException exception i input-output. 
     */
    public void transform(long stepOffset, double dx, double dy, RandomAccessFile inOut) throws IOException {
        
        // Attribute bytes live at stepOffset plus this attribute's offset; the same position is
        // used to read and then overwrite, so the file pointer is reset before the write.
        long attributeOffset = stepOffset + offset;
        inOut.seek(attributeOffset);
        
        // read buffer
        inOut.readFully(byteBuffer);
        // Doubles are decoded big-endian, matching DataOutputStream on the way back.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(byteBuffer));
        
        for (int iel = 0; iel < nel; iel++) 
            buffer[iel] = in.readDouble();
        
        // translate in X and Y
        for (int ist = 0; ist < nloop; ist++) {            
           
            int idx = (ist * stride) + index;            
            buffer[idx] += dx;
            buffer[idx + 1] += dy;
            
        }
        
        // write buffer        
        try {
            
            // bOut is reused across calls, so it must be reset or old bytes would be written after
            // the new ones.
            bOut.reset();
            for (int iel = 0; iel < nel; iel++)
                dOut.writeDouble(buffer[iel]);
            dOut.flush();
            
        } catch (IOException ex) {
            // dOut is ByteArrayOutputStream - no IO should be thrown
        }
        
        byteBuffer = bOut.toByteArray();
        inOut.seek(attributeOffset);
        inOut.write(byteBuffer);          
        
    }    
    
    public String getName() {
        return name;
    }
    
}
