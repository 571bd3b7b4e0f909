/*
 * Serializable descriptions of logged classes, attributes and object instances, which
 * LogFileWriter stores in the header map and LogFileReader reads back. The XY position details of
 * attributes are transient and are filled in from FOMInfo when a Cls is deserialized, so they
 * reflect the current FOMInfo rather than the file.
 */
package norvanex.hla.log;

import java.io.ObjectStreamException;

/** Classes used when logging data to the log-file. */
public class LogItems {
    public static class Cls                  extends InfoItem {
        private static final long serialVersionUID = -4321144131417754649L;
        private Attr[] attr;
        public  Cls(String id, Attr[] attr) {
            super(id);
            this.attr = attr;
        }
        public  Attr[]  getAttributes()                 {return attr;}
        /**
         * Runs after the Cls and its attribute array are read, and looks up each attribute by
         * class ID and attribute ID.
         */
        private Object readResolve() throws ObjectStreamException {
    		String clsName = getID();
    		for (int iatr = 0; iatr < attr.length; iatr++) {
    			Attr a = attr[iatr];
    			String attrName = a.getID();
    			a.isXYPos = norvanex.hla.FOMInfo.isXYPos(clsName, attrName);
    			a.xyIndex = norvanex.hla.FOMInfo.getXYIndex(clsName, attrName);
    			a.isXYMulti = norvanex.hla.FOMInfo.isXYMulti(clsName, attrName);
    			a.xyStride = norvanex.hla.FOMInfo.getXYStride(clsName, attrName);
    		}
    		return this;
    	}
    }
    public static class Attr                 extends InfoItem {
        private static final long serialVersionUID = 1568648795377302399L;
        private norvanex.hla.AttributeType type;
        /**
         * True when the attribute is recorded only in the initial record and left out of every
         * step record.
         */
        private boolean                    staticUpdate;
        
        /**
         * Not written to the file; they are set by Cls.readResolve, so they stay false or zero on
         * attributes created directly.
         */
        transient boolean                  isXYPos;
        transient int	                   xyIndex;
        transient boolean	               isXYMulti;
        transient int	                   xyStride;
        
        public  Attr(String id, norvanex.hla.AttributeType type, boolean staticUpdate) {
            super(id);
            this.type = type;
            this.staticUpdate = staticUpdate;
        }
        
        public  norvanex.hla.AttributeType getType()                 {return type;}
        public  boolean             isStaticUpdate()        {return staticUpdate;}
        
        public  int                 getXYIndex()            {return xyIndex;}
        public  int                 getXYStride()           {return xyStride;}
    }
    public static class Obj                  extends InfoItem {
        private static final long serialVersionUID = -2204093109297228178L;
        private Cls                 cls;
        private Attr[]              attr;
        /**
         * Byte length of each attribute's value, parallel to attr; the reader sums these to size
         * its records.
         */
        private int[]               nelems;
        
        public  Obj(String id, Cls cls, Attr[] attr, int[] nelems) {
            super(id);
            this.cls = cls;
            this.attr = attr;
            this.nelems = nelems;
        }
        public  Cls                 getCls()                          {return cls;}
        public  Attr[]              getAttributes()                   {return attr;}
        public  int[]               getNElems()                       {return nelems;}
    }
}
