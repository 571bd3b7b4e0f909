/*
 * Answers, for a class and attribute pair, whether the attribute is static and whether it holds XY
 * position data, and where. A static table, filled once when the class loads, maps a
 * "class_attribute" key to an AttribInfo. Each public query builds the key, looks it up, and falls
 * back to false or 0 for any pair not in the table. Lookups are exact and case-sensitive, so names
 * must match their table entries character for character.
 */
package norvanex.hla;

public final class FOMInfo {
        // CONTAINS INFO ON PARTICULAR ATTRIBUTES OF VARIOUS CLASSES IN THE FOM:
        // WHETHER EACH ATTRIBUTE IS STATIC OR HAS A PERIODIC UPDATE-INTERVAL,
        // AND WHERE IT HOLDS XY POSITIONS

        private static final AttribInfo STATIC_UPDATE = new AttribInfo(true);
        /**
         * Keys come from hashKey. STATIC_UPDATE is one shared entry with only the static flag set;
         * its XY flags are false and its index and stride are 0.
         */
        private static final java.util.HashMap<String,AttribInfo> clsAttrMap = new java.util.HashMap<String,AttribInfo>();

        static {
            clsAttrMap.put(hashKey("MOP.SlenderSystem",    "systemInfo"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.SlenderSystem",    "resID"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.SlenderSystem",    "segmentDiameter"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.SlenderSystem",    "segmentCapacity"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.SlenderSystem",    "nodeElementMap"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.SlenderSystem",    "elementSegmentMap"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.SlenderSystem",    "elementLineMap"), STATIC_UPDATE);
            // A periodic attribute holding several XY positions, with XY index 0 and a stride of
            // 3.
            clsAttrMap.put(hashKey("MOP.SlenderSystem",    "nodeCoordinates"), new AttribInfo(false, true, 0, true, 3));
       
            clsAttrMap.put(hashKey("MOP.SlenderSystem2",    "systemInfo"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.SlenderSystem2",    "resID"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.SlenderSystem2",    "resRange"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.SlenderSystem2",    "numres"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.SlenderSystem2",    "segementDiameter"), STATIC_UPDATE);
            // Same layout as the nodeCoordinates entry for MOP.SlenderSystem, but with stride 9.
            clsAttrMap.put(hashKey("MOP.SlenderSystem2",    "nodeCoordinates"), new AttribInfo(false, true, 0, true, 9));

            clsAttrMap.put(hashKey("MOP.SlenderSystem3",    "systemInfo"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.SlenderSystem3",    "resID"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.SlenderSystem3",    "resType"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.SlenderSystem3",    "elementLineMap"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.SlenderSystem3",    "elementInfoMap"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.SlenderSystem3",    "segmentInfoMap"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.SlenderSystem3",    "segementResultInfo"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.SlenderSystem3",    "segementCapacity"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.SlenderSystem3",    "segementDiameter"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.SlenderSystem3",    "nodeCoordinates"), new AttribInfo(false, true, 0, true, 9));

            // A single periodic XY position at index 0, not multi.
            clsAttrMap.put(hashKey("MOP.Body",             "position"), new AttribInfo(false, true, 0, false, 0));
            clsAttrMap.put(hashKey("MOP.Body",             "est_position"), new AttribInfo(false, true, 0, false, 0));

            clsAttrMap.put(hashKey("MOP.ExternalForce",    "iInfo"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.ExternalForce",    "dInfo"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.ExternalForce",    "cInfo"), STATIC_UPDATE);

            clsAttrMap.put(hashKey("MOP.OneAxisControllable","description"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.OneAxisControllable","dInfo"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.OneAxisControllable","iInfo"), STATIC_UPDATE);

            clsAttrMap.put(hashKey("MOP.VelocityProfile",  "iInfo"), STATIC_UPDATE);

            clsAttrMap.put(hashKey("MOP.ReferencePoint",   "cInfo"), STATIC_UPDATE);

            clsAttrMap.put(hashKey("MOP.IncidentWave",     "iInfo"), STATIC_UPDATE);
            // Static but still marked as XY data, at index 4; the static flag and the XY flags are
            // set independently.
            clsAttrMap.put(hashKey("MOP.IncidentWave",     "rInfo"), new AttribInfo(true, true, 4, false, 0));
            clsAttrMap.put(hashKey("MOP.IncidentWave",     "fourComp"), STATIC_UPDATE);

            clsAttrMap.put(hashKey("MOP.LongCrestedWave",  "iInfo"), STATIC_UPDATE);
            // Same as the rInfo entry for MOP.IncidentWave, but with XY index 1.
            clsAttrMap.put(hashKey("MOP.LongCrestedWave",  "rInfo"), new AttribInfo(true, true, 1, false, 0));
            clsAttrMap.put(hashKey("MOP.LongCrestedWave",  "fourInfo"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.LongCrestedWave",  "fourComp"), STATIC_UPDATE);

            clsAttrMap.put(hashKey("MOP.DiffractedWave",   "iInfo"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.DiffractedWave",   "rInfo"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.DiffractedWave",   "position"), new AttribInfo(false, true, 0, false, 0));

            clsAttrMap.put(hashKey("MOP.FlowExport",       "iInfo"), STATIC_UPDATE);
            clsAttrMap.put(hashKey("MOP.FlowExport",       "pointLocation"), STATIC_UPDATE);
        }


        /**
         * Gives false for unlisted pairs as well as for listed periodic ones.
         */
        public static boolean isStaticUpdate(String className, String attributeName) {
                AttribInfo info = clsAttrMap.get(hashKey(className, attributeName));
                return (info!=null && info.isStaticUpdate());
        }

        public static boolean isXYPos(String className, String attributeName) {
                AttribInfo info = clsAttrMap.get(hashKey(className, attributeName));
                return (info!=null && info.isXYPos());
        }

        /**
         * Returns 0 both for unlisted pairs and for entries whose XY index is 0, so isXYPos is
         * needed to tell them apart.
         */
        public static int getXYIndex(String className, String attributeName) {
                AttribInfo info = clsAttrMap.get(hashKey(className, attributeName));
                return (info!=null)?info.getXYIndex():0;
        }

        public static boolean isXYMulti(String className, String attributeName) {
                AttribInfo info = clsAttrMap.get(hashKey(className, attributeName));
                return (info!=null && info.isXYMulti());
        }

        /**
         * As with getXYIndex, a result of 0 means either an unlisted pair or a stride of 0.
         */
        public static int getXYStride(String className, String attributeName) {
                AttribInfo info = clsAttrMap.get(hashKey(className, attributeName));
                return (info!=null)?info.getXYMultiStride():0;
        }



        /**
         * Joins the names with a single underscore: ("MOP.Body", "position") becomes
         * "MOP.Body_position".
         */
        private static String hashKey(String className, String attributeName) {
        StringBuffer sb = new StringBuffer(className);
                sb.append('_');
                sb.append(attributeName);
                return sb.toString();
        }


        /**
         * The fields are set only by the constructors and have no setters.
         */
        private static class AttribInfo {
                private boolean staticUpdate;

                private boolean xyPos;
                private int xyIndex;

                private boolean xyMulti;
                private int xyMultiStride;
    
                /**
                 * Leaves the XY flags false and the index and stride at 0.
                 */
                public AttribInfo(boolean staticUpdate) {
                        this.staticUpdate = staticUpdate;
                }

                public AttribInfo(boolean staticUpdate, boolean xyPos, int xyIndex, boolean xyMulti, int xyMultiStride) {
                        this.staticUpdate = staticUpdate;

                        this.xyPos = xyPos;
                        this.xyIndex = xyIndex;

                        this.xyMulti = xyMulti;
                        this.xyMultiStride = xyMultiStride;
                }

                public boolean isStaticUpdate() {
                        return this.staticUpdate;
                }

                public boolean isXYPos() {
                        return this.xyPos;
                }

                public int getXYIndex() {
                        return this.xyIndex;
                }

                public boolean isXYMulti() {
                        return this.xyMulti;
                }

                public int getXYMultiStride() {
                        return this.xyMultiStride;
                }
        }
}
