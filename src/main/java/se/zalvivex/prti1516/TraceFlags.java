/*
 * Keeps one on/off switch for each of 145 numbered trace items, plus two further booleans, in one
 * serializable object. Callers name an item by its integer constant, from 1 to 145. setTraceItem
 * writes the matching public boolean and isTraceItemEnabled reads it, each through a switch that
 * maps every number to its own field by hand. Every item switch starts as true, so a new instance
 * reports every numbered item enabled until something turns it off. The two methods share only
 * these fields and need no call order, but they treat numbers outside 1 to 145 differently:
 * setting one does nothing, while reading one throws.
 */
package se.zalvivex.prti1516;

import java.io.Serializable;

/**
 * Implements Serializable so an instance, with all 147 booleans, can be written out and sent
 * whole. Every field is a public primitive boolean, so default Java serialization covers the
 * object with no extra code. No serialVersionUID is declared, so the Java runtime derives one from
 * the class's shape. Adding, removing or renaming a field or member changes that value, and a
 * stream written against the old shape will no longer read back into the new class. The fields are
 * public and not volatile, and neither method takes a lock, so one instance shared across threads
 * needs outside synchronization.
 */
public class TraceFlags implements Serializable {

    /**
     * Each constant equals the number in its name, so TRACE_ITEM_n is just n, and the set covers 1
     * to 145 with no gaps. They are static final ints with literal values, which makes them
     * compile-time constants; that is what lets them serve as case labels in both switches below.
     * A caller passing the literal 12 reaches the same field as one passing TRACE_ITEM_12. If a
     * constant's value were changed, callers using the constant would follow it, but callers using
     * the bare number would land on a different field.
     */
    public static final int TRACE_ITEM_1 = 1;
    public static final int TRACE_ITEM_2 = 2;
    public static final int TRACE_ITEM_3 = 3;
    public static final int TRACE_ITEM_4 = 4;
    public static final int TRACE_ITEM_5 = 5;
    public static final int TRACE_ITEM_6 = 6;
    public static final int TRACE_ITEM_7 = 7;
    public static final int TRACE_ITEM_8 = 8;
    public static final int TRACE_ITEM_9 = 9;
    public static final int TRACE_ITEM_10 = 10;
    public static final int TRACE_ITEM_11 = 11;
    public static final int TRACE_ITEM_12 = 12;
    public static final int TRACE_ITEM_13 = 13;
    public static final int TRACE_ITEM_14 = 14;
    public static final int TRACE_ITEM_15 = 15;
    public static final int TRACE_ITEM_16 = 16;
    public static final int TRACE_ITEM_17 = 17;
    public static final int TRACE_ITEM_18 = 18;
    public static final int TRACE_ITEM_19 = 19;
    public static final int TRACE_ITEM_20 = 20;
    public static final int TRACE_ITEM_21 = 21;
    public static final int TRACE_ITEM_22 = 22;
    public static final int TRACE_ITEM_23 = 23;
    public static final int TRACE_ITEM_24 = 24;
    public static final int TRACE_ITEM_25 = 25;
    public static final int TRACE_ITEM_26 = 26;
    public static final int TRACE_ITEM_27 = 27;
    public static final int TRACE_ITEM_28 = 28;
    public static final int TRACE_ITEM_29 = 29;
    public static final int TRACE_ITEM_30 = 30;
    public static final int TRACE_ITEM_31 = 31;
    public static final int TRACE_ITEM_32 = 32;
    public static final int TRACE_ITEM_33 = 33;
    public static final int TRACE_ITEM_34 = 34;
    public static final int TRACE_ITEM_35 = 35;
    public static final int TRACE_ITEM_36 = 36;
    public static final int TRACE_ITEM_37 = 37;
    public static final int TRACE_ITEM_38 = 38;
    public static final int TRACE_ITEM_39 = 39;
    public static final int TRACE_ITEM_40 = 40;
    public static final int TRACE_ITEM_41 = 41;
    public static final int TRACE_ITEM_42 = 42;
    public static final int TRACE_ITEM_43 = 43;
    public static final int TRACE_ITEM_44 = 44;
    public static final int TRACE_ITEM_45 = 45;
    public static final int TRACE_ITEM_46 = 46;
    public static final int TRACE_ITEM_47 = 47;
    public static final int TRACE_ITEM_48 = 48;
    public static final int TRACE_ITEM_49 = 49;
    public static final int TRACE_ITEM_50 = 50;
    public static final int TRACE_ITEM_51 = 51;
    public static final int TRACE_ITEM_52 = 52;
    public static final int TRACE_ITEM_53 = 53;
    public static final int TRACE_ITEM_54 = 54;
    public static final int TRACE_ITEM_55 = 55;
    public static final int TRACE_ITEM_56 = 56;
    public static final int TRACE_ITEM_57 = 57;
    public static final int TRACE_ITEM_58 = 58;
    public static final int TRACE_ITEM_59 = 59;
    public static final int TRACE_ITEM_60 = 60;
    public static final int TRACE_ITEM_61 = 61;
    public static final int TRACE_ITEM_62 = 62;
    public static final int TRACE_ITEM_63 = 63;
    public static final int TRACE_ITEM_64 = 64;
    public static final int TRACE_ITEM_65 = 65;
    public static final int TRACE_ITEM_66 = 66;
    public static final int TRACE_ITEM_67 = 67;
    public static final int TRACE_ITEM_68 = 68;
    public static final int TRACE_ITEM_69 = 69;
    public static final int TRACE_ITEM_70 = 70;
    public static final int TRACE_ITEM_71 = 71;
    public static final int TRACE_ITEM_72 = 72;
    public static final int TRACE_ITEM_73 = 73;
    public static final int TRACE_ITEM_74 = 74;
    public static final int TRACE_ITEM_75 = 75;
    public static final int TRACE_ITEM_76 = 76;
    public static final int TRACE_ITEM_77 = 77;
    public static final int TRACE_ITEM_78 = 78;
    public static final int TRACE_ITEM_79 = 79;
    public static final int TRACE_ITEM_80 = 80;
    public static final int TRACE_ITEM_81 = 81;
    public static final int TRACE_ITEM_82 = 82;
    public static final int TRACE_ITEM_83 = 83;
    public static final int TRACE_ITEM_84 = 84;
    public static final int TRACE_ITEM_85 = 85;
    public static final int TRACE_ITEM_86 = 86;
    public static final int TRACE_ITEM_87 = 87;
    public static final int TRACE_ITEM_88 = 88;
    public static final int TRACE_ITEM_89 = 89;
    public static final int TRACE_ITEM_90 = 90;
    public static final int TRACE_ITEM_91 = 91;
    public static final int TRACE_ITEM_92 = 92;
    public static final int TRACE_ITEM_93 = 93;
    public static final int TRACE_ITEM_94 = 94;
    public static final int TRACE_ITEM_95 = 95;
    public static final int TRACE_ITEM_96 = 96;
    public static final int TRACE_ITEM_97 = 97;
    public static final int TRACE_ITEM_98 = 98;
    public static final int TRACE_ITEM_99 = 99;
    public static final int TRACE_ITEM_100 = 100;
    public static final int TRACE_ITEM_101 = 101;
    public static final int TRACE_ITEM_102 = 102;
    public static final int TRACE_ITEM_103 = 103;
    public static final int TRACE_ITEM_104 = 104;
    public static final int TRACE_ITEM_105 = 105;
    public static final int TRACE_ITEM_106 = 106;
    public static final int TRACE_ITEM_107 = 107;
    public static final int TRACE_ITEM_108 = 108;
    public static final int TRACE_ITEM_109 = 109;
    public static final int TRACE_ITEM_110 = 110;
    public static final int TRACE_ITEM_111 = 111;
    public static final int TRACE_ITEM_112 = 112;
    public static final int TRACE_ITEM_113 = 113;
    public static final int TRACE_ITEM_114 = 114;
    public static final int TRACE_ITEM_115 = 115;
    public static final int TRACE_ITEM_116 = 116;
    public static final int TRACE_ITEM_117 = 117;
    public static final int TRACE_ITEM_118 = 118;
    public static final int TRACE_ITEM_119 = 119;
    public static final int TRACE_ITEM_120 = 120;
    public static final int TRACE_ITEM_121 = 121;
    public static final int TRACE_ITEM_122 = 122;
    public static final int TRACE_ITEM_123 = 123;
    public static final int TRACE_ITEM_124 = 124;
    public static final int TRACE_ITEM_125 = 125;
    public static final int TRACE_ITEM_126 = 126;
    public static final int TRACE_ITEM_127 = 127;
    public static final int TRACE_ITEM_128 = 128;
    public static final int TRACE_ITEM_129 = 129;
    public static final int TRACE_ITEM_130 = 130;
    public static final int TRACE_ITEM_131 = 131;
    public static final int TRACE_ITEM_132 = 132;
    public static final int TRACE_ITEM_133 = 133;
    public static final int TRACE_ITEM_134 = 134;
    public static final int TRACE_ITEM_135 = 135;
    public static final int TRACE_ITEM_136 = 136;
    public static final int TRACE_ITEM_137 = 137;
    public static final int TRACE_ITEM_138 = 138;
    public static final int TRACE_ITEM_139 = 139;
    public static final int TRACE_ITEM_140 = 140;
    public static final int TRACE_ITEM_141 = 141;
    public static final int TRACE_ITEM_142 = 142;
    public static final int TRACE_ITEM_143 = 143;
    public static final int TRACE_ITEM_144 = 144;
    /**
     * Highest valid number. Adding item 146 needs four matching edits: a constant here, a field
     * after traceItem145Enabled, a case in setTraceItem and a case in isTraceItemEnabled. If the
     * read case is left out, isTraceItemEnabled(146) throws even after setTraceItem(146, true) has
     * run. If the write case is left out, setTraceItem(146, false) is ignored without error and
     * reads keep returning the initial true.
     */
    public static final int TRACE_ITEM_145 = 145;

    /**
     * These two start false, unlike the numbered item fields, which start true. Neither
     * setTraceItem nor isTraceItemEnabled reads or writes them, and no constant maps to them. They
     * therefore change only through direct field access on the instance, yet they still travel
     * with the object whenever it is serialized.
     */
    public boolean disabledByDefaultA = false;
    /**
     * The explicit false matches the value Java gives an uninitialized boolean field, so writing
     * it out changes nothing at construction time. The two flags are independent; nothing in this
     * class ties one to the other.
     */
    public boolean disabledByDefaultB = false;

    /**
     * Each numbered item has one public field that starts true, so a freshly constructed instance
     * answers true for every number from 1 to 145. The field traceItemNEnabled pairs with
     * TRACE_ITEM_N. Both switches rely on that pairing case by case rather than on any computed
     * index, so writing a field directly has the same effect as calling the methods. These
     * initializers run only when the constructor runs. On deserialization, Java restores every
     * field from the stream instead, so a deserialized object carries whatever values were sent,
     * not these defaults.
     */
    public boolean traceItem1Enabled = true;
    public boolean traceItem2Enabled = true;
    public boolean traceItem3Enabled = true;
    public boolean traceItem4Enabled = true;
    public boolean traceItem5Enabled = true;
    public boolean traceItem6Enabled = true;
    public boolean traceItem7Enabled = true;
    public boolean traceItem8Enabled = true;
    public boolean traceItem9Enabled = true;
    public boolean traceItem10Enabled = true;
    public boolean traceItem11Enabled = true;
    public boolean traceItem12Enabled = true;
    public boolean traceItem13Enabled = true;
    public boolean traceItem14Enabled = true;
    public boolean traceItem15Enabled = true;
    public boolean traceItem16Enabled = true;
    public boolean traceItem17Enabled = true;
    public boolean traceItem18Enabled = true;
    public boolean traceItem19Enabled = true;
    public boolean traceItem20Enabled = true;
    public boolean traceItem21Enabled = true;
    public boolean traceItem22Enabled = true;
    public boolean traceItem23Enabled = true;
    public boolean traceItem24Enabled = true;
    public boolean traceItem25Enabled = true;
    public boolean traceItem26Enabled = true;
    public boolean traceItem27Enabled = true;
    public boolean traceItem28Enabled = true;
    public boolean traceItem29Enabled = true;
    public boolean traceItem30Enabled = true;
    public boolean traceItem31Enabled = true;
    public boolean traceItem32Enabled = true;
    public boolean traceItem33Enabled = true;
    public boolean traceItem34Enabled = true;
    public boolean traceItem35Enabled = true;
    public boolean traceItem36Enabled = true;
    public boolean traceItem37Enabled = true;
    public boolean traceItem38Enabled = true;
    public boolean traceItem39Enabled = true;
    public boolean traceItem40Enabled = true;
    public boolean traceItem41Enabled = true;
    public boolean traceItem42Enabled = true;
    public boolean traceItem43Enabled = true;
    public boolean traceItem44Enabled = true;
    public boolean traceItem45Enabled = true;
    public boolean traceItem46Enabled = true;
    public boolean traceItem47Enabled = true;
    public boolean traceItem48Enabled = true;
    public boolean traceItem49Enabled = true;
    public boolean traceItem50Enabled = true;
    public boolean traceItem51Enabled = true;
    public boolean traceItem52Enabled = true;
    public boolean traceItem53Enabled = true;
    public boolean traceItem54Enabled = true;
    public boolean traceItem55Enabled = true;
    public boolean traceItem56Enabled = true;
    public boolean traceItem57Enabled = true;
    public boolean traceItem58Enabled = true;
    public boolean traceItem59Enabled = true;
    public boolean traceItem60Enabled = true;
    public boolean traceItem61Enabled = true;
    public boolean traceItem62Enabled = true;
    public boolean traceItem63Enabled = true;
    public boolean traceItem64Enabled = true;
    public boolean traceItem65Enabled = true;
    public boolean traceItem66Enabled = true;
    public boolean traceItem67Enabled = true;
    public boolean traceItem68Enabled = true;
    public boolean traceItem69Enabled = true;
    public boolean traceItem70Enabled = true;
    public boolean traceItem71Enabled = true;
    public boolean traceItem72Enabled = true;
    public boolean traceItem73Enabled = true;
    public boolean traceItem74Enabled = true;
    public boolean traceItem75Enabled = true;
    public boolean traceItem76Enabled = true;
    public boolean traceItem77Enabled = true;
    public boolean traceItem78Enabled = true;
    public boolean traceItem79Enabled = true;
    public boolean traceItem80Enabled = true;
    public boolean traceItem81Enabled = true;
    public boolean traceItem82Enabled = true;
    public boolean traceItem83Enabled = true;
    public boolean traceItem84Enabled = true;
    public boolean traceItem85Enabled = true;
    public boolean traceItem86Enabled = true;
    public boolean traceItem87Enabled = true;
    public boolean traceItem88Enabled = true;
    public boolean traceItem89Enabled = true;
    public boolean traceItem90Enabled = true;
    public boolean traceItem91Enabled = true;
    public boolean traceItem92Enabled = true;
    public boolean traceItem93Enabled = true;
    public boolean traceItem94Enabled = true;
    public boolean traceItem95Enabled = true;
    public boolean traceItem96Enabled = true;
    public boolean traceItem97Enabled = true;
    public boolean traceItem98Enabled = true;
    public boolean traceItem99Enabled = true;
    public boolean traceItem100Enabled = true;
    public boolean traceItem101Enabled = true;
    public boolean traceItem102Enabled = true;
    public boolean traceItem103Enabled = true;
    public boolean traceItem104Enabled = true;
    public boolean traceItem105Enabled = true;
    public boolean traceItem106Enabled = true;
    public boolean traceItem107Enabled = true;
    public boolean traceItem108Enabled = true;
    public boolean traceItem109Enabled = true;
    public boolean traceItem110Enabled = true;
    public boolean traceItem111Enabled = true;
    public boolean traceItem112Enabled = true;
    public boolean traceItem113Enabled = true;
    public boolean traceItem114Enabled = true;
    public boolean traceItem115Enabled = true;
    public boolean traceItem116Enabled = true;
    public boolean traceItem117Enabled = true;
    public boolean traceItem118Enabled = true;
    public boolean traceItem119Enabled = true;
    public boolean traceItem120Enabled = true;
    public boolean traceItem121Enabled = true;
    public boolean traceItem122Enabled = true;
    public boolean traceItem123Enabled = true;
    public boolean traceItem124Enabled = true;
    public boolean traceItem125Enabled = true;
    public boolean traceItem126Enabled = true;
    public boolean traceItem127Enabled = true;
    public boolean traceItem128Enabled = true;
    public boolean traceItem129Enabled = true;
    public boolean traceItem130Enabled = true;
    public boolean traceItem131Enabled = true;
    public boolean traceItem132Enabled = true;
    public boolean traceItem133Enabled = true;
    public boolean traceItem134Enabled = true;
    public boolean traceItem135Enabled = true;
    public boolean traceItem136Enabled = true;
    public boolean traceItem137Enabled = true;
    public boolean traceItem138Enabled = true;
    public boolean traceItem139Enabled = true;
    public boolean traceItem140Enabled = true;
    public boolean traceItem141Enabled = true;
    public boolean traceItem142Enabled = true;
    public boolean traceItem143Enabled = true;
    public boolean traceItem144Enabled = true;
    /**
     * Last per-item field. The number of fields must stay equal to the number of constants,
     * because each switch case names one constant and one field by hand, and nothing in the code
     * checks that the pairing is complete or one-to-one.
     */
    public boolean traceItem145Enabled = true;

    /**
     * Sets the one field that matches traceItemFlag to enabled and returns nothing. For example,
     * setTraceItem(TRACE_ITEM_7, false) matches case 7 and writes false into traceItem7Enabled. It
     * leaves the other 144 item fields and both disabledByDefault fields as they were. A number
     * outside 1 to 145, such as 0, -1 or 146, matches no case and reaches the default branch, so
     * the call returns with no change and no error. Calling it twice with the same number just
     * overwrites the earlier value; the last call wins.
     */
    public void setTraceItem(int traceItemFlag, boolean enabled) {
        // traceItemFlag is compared exactly against each label, with no range check, offset or
        // arithmetic before the match. The value 1 therefore selects item 1, and there is no item
        // 0.
        switch (traceItemFlag) {
           // Every case ends in break. Without it, control would fall through into the following
           // cases, so setting item 1 would also overwrite items 2 through 145 with the same
           // value. Each case must name the field whose number matches its constant. A copy-paste
           // slip that paired TRACE_ITEM_40 with traceItem41Enabled would still compile, but item
           // 41 would be written by two numbers and item 40's field by none.
           case TRACE_ITEM_1:    traceItem1Enabled = enabled; break;
           case TRACE_ITEM_2:    traceItem2Enabled = enabled; break;
           case TRACE_ITEM_3:    traceItem3Enabled = enabled; break;
           case TRACE_ITEM_4:    traceItem4Enabled = enabled; break;
           case TRACE_ITEM_5:    traceItem5Enabled = enabled; break;
           case TRACE_ITEM_6:    traceItem6Enabled = enabled; break;
           case TRACE_ITEM_7:    traceItem7Enabled = enabled; break;
           case TRACE_ITEM_8:    traceItem8Enabled = enabled; break;
           case TRACE_ITEM_9:    traceItem9Enabled = enabled; break;
           case TRACE_ITEM_10:    traceItem10Enabled = enabled; break;
           case TRACE_ITEM_11:    traceItem11Enabled = enabled; break;
           case TRACE_ITEM_12:    traceItem12Enabled = enabled; break;
           case TRACE_ITEM_13:    traceItem13Enabled = enabled; break;
           case TRACE_ITEM_14:    traceItem14Enabled = enabled; break;
           case TRACE_ITEM_15:    traceItem15Enabled = enabled; break;
           case TRACE_ITEM_16:    traceItem16Enabled = enabled; break;
           case TRACE_ITEM_17:    traceItem17Enabled = enabled; break;
           case TRACE_ITEM_18:    traceItem18Enabled = enabled; break;
           case TRACE_ITEM_19:    traceItem19Enabled = enabled; break;
           case TRACE_ITEM_20:    traceItem20Enabled = enabled; break;
           case TRACE_ITEM_21:    traceItem21Enabled = enabled; break;
           case TRACE_ITEM_22:    traceItem22Enabled = enabled; break;
           case TRACE_ITEM_23:    traceItem23Enabled = enabled; break;
           case TRACE_ITEM_24:    traceItem24Enabled = enabled; break;
           case TRACE_ITEM_25:    traceItem25Enabled = enabled; break;
           case TRACE_ITEM_26:    traceItem26Enabled = enabled; break;
           case TRACE_ITEM_27:    traceItem27Enabled = enabled; break;
           case TRACE_ITEM_28:    traceItem28Enabled = enabled; break;
           case TRACE_ITEM_29:    traceItem29Enabled = enabled; break;
           case TRACE_ITEM_30:    traceItem30Enabled = enabled; break;
           case TRACE_ITEM_31:    traceItem31Enabled = enabled; break;
           case TRACE_ITEM_32:    traceItem32Enabled = enabled; break;
           case TRACE_ITEM_33:    traceItem33Enabled = enabled; break;
           case TRACE_ITEM_34:    traceItem34Enabled = enabled; break;
           case TRACE_ITEM_35:    traceItem35Enabled = enabled; break;
           case TRACE_ITEM_36:    traceItem36Enabled = enabled; break;
           case TRACE_ITEM_37:    traceItem37Enabled = enabled; break;
           case TRACE_ITEM_38:    traceItem38Enabled = enabled; break;
           case TRACE_ITEM_39:    traceItem39Enabled = enabled; break;
           case TRACE_ITEM_40:    traceItem40Enabled = enabled; break;
           case TRACE_ITEM_41:    traceItem41Enabled = enabled; break;
           case TRACE_ITEM_42:    traceItem42Enabled = enabled; break;
           case TRACE_ITEM_43:    traceItem43Enabled = enabled; break;
           case TRACE_ITEM_44:    traceItem44Enabled = enabled; break;
           case TRACE_ITEM_45:    traceItem45Enabled = enabled; break;
           case TRACE_ITEM_46:    traceItem46Enabled = enabled; break;
           case TRACE_ITEM_47:    traceItem47Enabled = enabled; break;
           case TRACE_ITEM_48:    traceItem48Enabled = enabled; break;
           case TRACE_ITEM_49:    traceItem49Enabled = enabled; break;
           case TRACE_ITEM_50:    traceItem50Enabled = enabled; break;
           case TRACE_ITEM_51:    traceItem51Enabled = enabled; break;
           case TRACE_ITEM_52:    traceItem52Enabled = enabled; break;
           case TRACE_ITEM_53:    traceItem53Enabled = enabled; break;
           case TRACE_ITEM_54:    traceItem54Enabled = enabled; break;
           case TRACE_ITEM_55:    traceItem55Enabled = enabled; break;
           case TRACE_ITEM_56:    traceItem56Enabled = enabled; break;
           case TRACE_ITEM_57:    traceItem57Enabled = enabled; break;
           case TRACE_ITEM_58:    traceItem58Enabled = enabled; break;
           case TRACE_ITEM_59:    traceItem59Enabled = enabled; break;
           case TRACE_ITEM_60:    traceItem60Enabled = enabled; break;
           case TRACE_ITEM_61:    traceItem61Enabled = enabled; break;
           case TRACE_ITEM_62:    traceItem62Enabled = enabled; break;
           case TRACE_ITEM_63:    traceItem63Enabled = enabled; break;
           case TRACE_ITEM_64:    traceItem64Enabled = enabled; break;
           case TRACE_ITEM_65:    traceItem65Enabled = enabled; break;
           case TRACE_ITEM_66:    traceItem66Enabled = enabled; break;
           case TRACE_ITEM_67:    traceItem67Enabled = enabled; break;
           case TRACE_ITEM_68:    traceItem68Enabled = enabled; break;
           case TRACE_ITEM_69:    traceItem69Enabled = enabled; break;
           case TRACE_ITEM_70:    traceItem70Enabled = enabled; break;
           case TRACE_ITEM_71:    traceItem71Enabled = enabled; break;
           case TRACE_ITEM_72:    traceItem72Enabled = enabled; break;
           case TRACE_ITEM_73:    traceItem73Enabled = enabled; break;
           case TRACE_ITEM_74:    traceItem74Enabled = enabled; break;
           case TRACE_ITEM_75:    traceItem75Enabled = enabled; break;
           case TRACE_ITEM_76:    traceItem76Enabled = enabled; break;
           case TRACE_ITEM_77:    traceItem77Enabled = enabled; break;
           case TRACE_ITEM_78:    traceItem78Enabled = enabled; break;
           case TRACE_ITEM_79:    traceItem79Enabled = enabled; break;
           case TRACE_ITEM_80:    traceItem80Enabled = enabled; break;
           case TRACE_ITEM_81:    traceItem81Enabled = enabled; break;
           case TRACE_ITEM_82:    traceItem82Enabled = enabled; break;
           case TRACE_ITEM_83:    traceItem83Enabled = enabled; break;
           case TRACE_ITEM_84:    traceItem84Enabled = enabled; break;
           case TRACE_ITEM_85:    traceItem85Enabled = enabled; break;
           case TRACE_ITEM_86:    traceItem86Enabled = enabled; break;
           case TRACE_ITEM_87:    traceItem87Enabled = enabled; break;
           case TRACE_ITEM_88:    traceItem88Enabled = enabled; break;
           case TRACE_ITEM_89:    traceItem89Enabled = enabled; break;
           case TRACE_ITEM_90:    traceItem90Enabled = enabled; break;
           case TRACE_ITEM_91:    traceItem91Enabled = enabled; break;
           case TRACE_ITEM_92:    traceItem92Enabled = enabled; break;
           case TRACE_ITEM_93:    traceItem93Enabled = enabled; break;
           case TRACE_ITEM_94:    traceItem94Enabled = enabled; break;
           case TRACE_ITEM_95:    traceItem95Enabled = enabled; break;
           case TRACE_ITEM_96:    traceItem96Enabled = enabled; break;
           case TRACE_ITEM_97:    traceItem97Enabled = enabled; break;
           case TRACE_ITEM_98:    traceItem98Enabled = enabled; break;
           case TRACE_ITEM_99:    traceItem99Enabled = enabled; break;
           case TRACE_ITEM_100:    traceItem100Enabled = enabled; break;
           case TRACE_ITEM_101:    traceItem101Enabled = enabled; break;
           case TRACE_ITEM_102:    traceItem102Enabled = enabled; break;
           case TRACE_ITEM_103:    traceItem103Enabled = enabled; break;
           case TRACE_ITEM_104:    traceItem104Enabled = enabled; break;
           case TRACE_ITEM_105:    traceItem105Enabled = enabled; break;
           case TRACE_ITEM_106:    traceItem106Enabled = enabled; break;
           case TRACE_ITEM_107:    traceItem107Enabled = enabled; break;
           case TRACE_ITEM_108:    traceItem108Enabled = enabled; break;
           case TRACE_ITEM_109:    traceItem109Enabled = enabled; break;
           case TRACE_ITEM_110:    traceItem110Enabled = enabled; break;
           case TRACE_ITEM_111:    traceItem111Enabled = enabled; break;
           case TRACE_ITEM_112:    traceItem112Enabled = enabled; break;
           case TRACE_ITEM_113:    traceItem113Enabled = enabled; break;
           case TRACE_ITEM_114:    traceItem114Enabled = enabled; break;
           case TRACE_ITEM_115:    traceItem115Enabled = enabled; break;
           case TRACE_ITEM_116:    traceItem116Enabled = enabled; break;
           case TRACE_ITEM_117:    traceItem117Enabled = enabled; break;
           case TRACE_ITEM_118:    traceItem118Enabled = enabled; break;
           case TRACE_ITEM_119:    traceItem119Enabled = enabled; break;
           case TRACE_ITEM_120:    traceItem120Enabled = enabled; break;
           case TRACE_ITEM_121:    traceItem121Enabled = enabled; break;
           case TRACE_ITEM_122:    traceItem122Enabled = enabled; break;
           case TRACE_ITEM_123:    traceItem123Enabled = enabled; break;
           case TRACE_ITEM_124:    traceItem124Enabled = enabled; break;
           case TRACE_ITEM_125:    traceItem125Enabled = enabled; break;
           case TRACE_ITEM_126:    traceItem126Enabled = enabled; break;
           case TRACE_ITEM_127:    traceItem127Enabled = enabled; break;
           case TRACE_ITEM_128:    traceItem128Enabled = enabled; break;
           case TRACE_ITEM_129:    traceItem129Enabled = enabled; break;
           case TRACE_ITEM_130:    traceItem130Enabled = enabled; break;
           case TRACE_ITEM_131:    traceItem131Enabled = enabled; break;
           case TRACE_ITEM_132:    traceItem132Enabled = enabled; break;
           case TRACE_ITEM_133:    traceItem133Enabled = enabled; break;
           case TRACE_ITEM_134:    traceItem134Enabled = enabled; break;
           case TRACE_ITEM_135:    traceItem135Enabled = enabled; break;
           case TRACE_ITEM_136:    traceItem136Enabled = enabled; break;
           case TRACE_ITEM_137:    traceItem137Enabled = enabled; break;
           case TRACE_ITEM_138:    traceItem138Enabled = enabled; break;
           case TRACE_ITEM_139:    traceItem139Enabled = enabled; break;
           case TRACE_ITEM_140:    traceItem140Enabled = enabled; break;
           case TRACE_ITEM_141:    traceItem141Enabled = enabled; break;
           case TRACE_ITEM_142:    traceItem142Enabled = enabled; break;
           case TRACE_ITEM_143:    traceItem143Enabled = enabled; break;
           case TRACE_ITEM_144:    traceItem144Enabled = enabled; break;
           // Case for the highest number. A missing break here would fall only into the default
           // branch, which does nothing, so this break keeps the pattern uniform rather than
           // guarding against an overwrite.
           case TRACE_ITEM_145:    traceItem145Enabled = enabled; break;
           // Out-of-range numbers end here, and the method returns with every field unchanged.
           // isTraceItemEnabled throws for the same numbers. A caller can therefore set an unknown
           // number without complaint and then get an exception when reading it back:
           // setTraceItem(200, true) returns quietly, but isTraceItemEnabled(200) throws.
           default: break;
        }
    }


    /**
     * Returns the current value of the field paired with traceItemFlag. On a fresh instance,
     * isTraceItemEnabled(TRACE_ITEM_145) returns true; after setTraceItem(TRACE_ITEM_145, false)
     * it returns false. The method only reads, so calling it any number of times leaves state
     * unchanged. Numbers outside 1 to 145 never produce a value. They leave the switch and reach
     * the throw at the end, so a caller holding an arbitrary int should check that it lies in 1 to
     * 145 or catch IllegalArgumentException.
     */
    public boolean isTraceItemEnabled(int traceItemFlag) {
        // Each case returns straight away, so no break is needed and no case can fall through into
        // the next. Only the default path leaves the switch without returning.
        switch (traceItemFlag) {
           // Item 1 is the lowest label, so numbering is one-based. A caller that counts items
           // from 0 to 144 would get an exception for 0 and could never reach item 145.
           case TRACE_ITEM_1:        return traceItem1Enabled;
           case TRACE_ITEM_2:        return traceItem2Enabled;
           case TRACE_ITEM_3:        return traceItem3Enabled;
           case TRACE_ITEM_4:        return traceItem4Enabled;
           case TRACE_ITEM_5:        return traceItem5Enabled;
           case TRACE_ITEM_6:        return traceItem6Enabled;
           case TRACE_ITEM_7:        return traceItem7Enabled;
           case TRACE_ITEM_8:        return traceItem8Enabled;
           case TRACE_ITEM_9:        return traceItem9Enabled;
           case TRACE_ITEM_10:        return traceItem10Enabled;
           case TRACE_ITEM_11:        return traceItem11Enabled;
           case TRACE_ITEM_12:        return traceItem12Enabled;
           case TRACE_ITEM_13:        return traceItem13Enabled;
           case TRACE_ITEM_14:        return traceItem14Enabled;
           case TRACE_ITEM_15:        return traceItem15Enabled;
           case TRACE_ITEM_16:        return traceItem16Enabled;
           case TRACE_ITEM_17:        return traceItem17Enabled;
           case TRACE_ITEM_18:        return traceItem18Enabled;
           case TRACE_ITEM_19:        return traceItem19Enabled;
           case TRACE_ITEM_20:        return traceItem20Enabled;
           case TRACE_ITEM_21:        return traceItem21Enabled;
           case TRACE_ITEM_22:        return traceItem22Enabled;
           case TRACE_ITEM_23:        return traceItem23Enabled;
           case TRACE_ITEM_24:        return traceItem24Enabled;
           case TRACE_ITEM_25:        return traceItem25Enabled;
           case TRACE_ITEM_26:        return traceItem26Enabled;
           case TRACE_ITEM_27:        return traceItem27Enabled;
           case TRACE_ITEM_28:        return traceItem28Enabled;
           case TRACE_ITEM_29:        return traceItem29Enabled;
           case TRACE_ITEM_30:        return traceItem30Enabled;
           case TRACE_ITEM_31:        return traceItem31Enabled;
           case TRACE_ITEM_32:        return traceItem32Enabled;
           case TRACE_ITEM_33:        return traceItem33Enabled;
           case TRACE_ITEM_34:        return traceItem34Enabled;
           case TRACE_ITEM_35:        return traceItem35Enabled;
           case TRACE_ITEM_36:        return traceItem36Enabled;
           case TRACE_ITEM_37:        return traceItem37Enabled;
           case TRACE_ITEM_38:        return traceItem38Enabled;
           case TRACE_ITEM_39:        return traceItem39Enabled;
           case TRACE_ITEM_40:        return traceItem40Enabled;
           case TRACE_ITEM_41:        return traceItem41Enabled;
           case TRACE_ITEM_42:        return traceItem42Enabled;
           case TRACE_ITEM_43:        return traceItem43Enabled;
           case TRACE_ITEM_44:        return traceItem44Enabled;
           case TRACE_ITEM_45:        return traceItem45Enabled;
           case TRACE_ITEM_46:        return traceItem46Enabled;
           case TRACE_ITEM_47:        return traceItem47Enabled;
           case TRACE_ITEM_48:        return traceItem48Enabled;
           case TRACE_ITEM_49:        return traceItem49Enabled;
           case TRACE_ITEM_50:        return traceItem50Enabled;
           case TRACE_ITEM_51:        return traceItem51Enabled;
           case TRACE_ITEM_52:        return traceItem52Enabled;
           case TRACE_ITEM_53:        return traceItem53Enabled;
           case TRACE_ITEM_54:        return traceItem54Enabled;
           case TRACE_ITEM_55:        return traceItem55Enabled;
           case TRACE_ITEM_56:        return traceItem56Enabled;
           case TRACE_ITEM_57:        return traceItem57Enabled;
           case TRACE_ITEM_58:        return traceItem58Enabled;
           case TRACE_ITEM_59:        return traceItem59Enabled;
           case TRACE_ITEM_60:        return traceItem60Enabled;
           case TRACE_ITEM_61:        return traceItem61Enabled;
           case TRACE_ITEM_62:        return traceItem62Enabled;
           case TRACE_ITEM_63:        return traceItem63Enabled;
           case TRACE_ITEM_64:        return traceItem64Enabled;
           case TRACE_ITEM_65:        return traceItem65Enabled;
           case TRACE_ITEM_66:        return traceItem66Enabled;
           case TRACE_ITEM_67:        return traceItem67Enabled;
           case TRACE_ITEM_68:        return traceItem68Enabled;
           case TRACE_ITEM_69:        return traceItem69Enabled;
           case TRACE_ITEM_70:        return traceItem70Enabled;
           case TRACE_ITEM_71:        return traceItem71Enabled;
           case TRACE_ITEM_72:        return traceItem72Enabled;
           case TRACE_ITEM_73:        return traceItem73Enabled;
           case TRACE_ITEM_74:        return traceItem74Enabled;
           case TRACE_ITEM_75:        return traceItem75Enabled;
           case TRACE_ITEM_76:        return traceItem76Enabled;
           case TRACE_ITEM_77:        return traceItem77Enabled;
           case TRACE_ITEM_78:        return traceItem78Enabled;
           case TRACE_ITEM_79:        return traceItem79Enabled;
           case TRACE_ITEM_80:        return traceItem80Enabled;
           case TRACE_ITEM_81:        return traceItem81Enabled;
           case TRACE_ITEM_82:        return traceItem82Enabled;
           case TRACE_ITEM_83:        return traceItem83Enabled;
           case TRACE_ITEM_84:        return traceItem84Enabled;
           case TRACE_ITEM_85:        return traceItem85Enabled;
           case TRACE_ITEM_86:        return traceItem86Enabled;
           case TRACE_ITEM_87:        return traceItem87Enabled;
           case TRACE_ITEM_88:        return traceItem88Enabled;
           case TRACE_ITEM_89:        return traceItem89Enabled;
           case TRACE_ITEM_90:        return traceItem90Enabled;
           case TRACE_ITEM_91:        return traceItem91Enabled;
           case TRACE_ITEM_92:        return traceItem92Enabled;
           case TRACE_ITEM_93:        return traceItem93Enabled;
           case TRACE_ITEM_94:        return traceItem94Enabled;
           case TRACE_ITEM_95:        return traceItem95Enabled;
           case TRACE_ITEM_96:        return traceItem96Enabled;
           case TRACE_ITEM_97:        return traceItem97Enabled;
           case TRACE_ITEM_98:        return traceItem98Enabled;
           case TRACE_ITEM_99:        return traceItem99Enabled;
           case TRACE_ITEM_100:        return traceItem100Enabled;
           case TRACE_ITEM_101:        return traceItem101Enabled;
           case TRACE_ITEM_102:        return traceItem102Enabled;
           case TRACE_ITEM_103:        return traceItem103Enabled;
           case TRACE_ITEM_104:        return traceItem104Enabled;
           case TRACE_ITEM_105:        return traceItem105Enabled;
           case TRACE_ITEM_106:        return traceItem106Enabled;
           case TRACE_ITEM_107:        return traceItem107Enabled;
           case TRACE_ITEM_108:        return traceItem108Enabled;
           case TRACE_ITEM_109:        return traceItem109Enabled;
           case TRACE_ITEM_110:        return traceItem110Enabled;
           case TRACE_ITEM_111:        return traceItem111Enabled;
           case TRACE_ITEM_112:        return traceItem112Enabled;
           case TRACE_ITEM_113:        return traceItem113Enabled;
           case TRACE_ITEM_114:        return traceItem114Enabled;
           case TRACE_ITEM_115:        return traceItem115Enabled;
           case TRACE_ITEM_116:        return traceItem116Enabled;
           case TRACE_ITEM_117:        return traceItem117Enabled;
           case TRACE_ITEM_118:        return traceItem118Enabled;
           case TRACE_ITEM_119:        return traceItem119Enabled;
           case TRACE_ITEM_120:        return traceItem120Enabled;
           case TRACE_ITEM_121:        return traceItem121Enabled;
           case TRACE_ITEM_122:        return traceItem122Enabled;
           case TRACE_ITEM_123:        return traceItem123Enabled;
           case TRACE_ITEM_124:        return traceItem124Enabled;
           case TRACE_ITEM_125:        return traceItem125Enabled;
           case TRACE_ITEM_126:        return traceItem126Enabled;
           case TRACE_ITEM_127:        return traceItem127Enabled;
           case TRACE_ITEM_128:        return traceItem128Enabled;
           case TRACE_ITEM_129:        return traceItem129Enabled;
           case TRACE_ITEM_130:        return traceItem130Enabled;
           case TRACE_ITEM_131:        return traceItem131Enabled;
           case TRACE_ITEM_132:        return traceItem132Enabled;
           case TRACE_ITEM_133:        return traceItem133Enabled;
           case TRACE_ITEM_134:        return traceItem134Enabled;
           case TRACE_ITEM_135:        return traceItem135Enabled;
           case TRACE_ITEM_136:        return traceItem136Enabled;
           case TRACE_ITEM_137:        return traceItem137Enabled;
           case TRACE_ITEM_138:        return traceItem138Enabled;
           case TRACE_ITEM_139:        return traceItem139Enabled;
           case TRACE_ITEM_140:        return traceItem140Enabled;
           case TRACE_ITEM_141:        return traceItem141Enabled;
           case TRACE_ITEM_142:        return traceItem142Enabled;
           case TRACE_ITEM_143:        return traceItem143Enabled;
           case TRACE_ITEM_144:        return traceItem144Enabled;
           // Last matched case. Any number above 145 falls to the default branch and then to the
           // exception below.
           case TRACE_ITEM_145:        return traceItem145Enabled;
           // The default arm exits the switch instead of throwing inside it, so control reaches
           // the statement after the switch. Every int that matched no case arrives there,
           // including 0, all negative numbers and every value above 145.
           default: break;
        }
        // Reached only for numbers with no matching case. The statement is also what lets the
        // method compile, since every path of a non-void method must return or throw. The message
        // is fixed and does not include the rejected number, so a stack trace alone does not show
        // which value was passed.
        throw new IllegalArgumentException("Unknown trace item");
    }
}
