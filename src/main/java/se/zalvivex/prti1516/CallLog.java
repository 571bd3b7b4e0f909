package se.zalvivex.prti1516;

/**
 * One traced call of LoggingRtiAmbassador (direction 0, to the RTI) or LoggingFederateAmbassador
 * (direction 1, to the federate). The switches are the federate context's traceRTIambassador and
 * traceFederateAmbassador settings; the lines go to the RTI's log. A null record (tracing off when
 * the call began) is accepted everywhere and writes nothing. While the MOM's service reporting is
 * on (HLAsetServiceReporting), each ended RTIambassador call is also sent as an
 * HLAreportServiceInvocation.
 */
class CallLog {

    private final String call;

    private final boolean traced;

    private final FederateContext context;

    private final String method;

    private final int direction;

    private final String[] arguments;

    /**
     * Writes the call line with the described arguments before the call is forwarded.
     */
    CallLog(FederateContext context, String method, int direction, String... arguments) {
        // For method "tick" with arguments "1.0" and "2.0", this gives "RTIambassador.tick(1.0,
        // 2.0)".
        this.call = (direction == 0 ? "RTIambassador." : "FederateAmbassador.") + method
                + "(" + String.join(", ", arguments) + ")";
        // Fixed at construction, so complete writes the end line even if tracing is switched off
        // during the call. logException checks the switch anew.
        this.traced = isTraced(context, direction);
        this.context = context;
        this.method = method;
        this.direction = direction;
        this.arguments = arguments;
        if (traced) {
            // "> " marks the start of a call and "< " its end.
            RTI.logLine("> " + call);
        }
    }

    private static boolean isTraced(FederateContext context, int direction) {
        return direction == 0 ? context.isTraceRtiAmbassador() : context.isTraceFederateAmbassador();
    }

    /**
     * Service reporting counts too, because a record is needed to report calls even with tracing
     * off.
     */
    static boolean isEnabled(FederateContext context) {
        return context.isTraceRtiAmbassador() || context.isTraceFederateAmbassador()
                || context.isServiceReportingEnabled();
    }

    /**
     * Sends the ended RTIambassador call to the MOM while service reporting is on. At most nine
     * arguments are reported; null ones are left out.
     */
    private static void report(CallLog record, boolean success, String result, String exception) {
        // Federate-ambassador calls (direction 1) are never reported.
        if (record == null || record.direction != 0 || !record.context.isServiceReportingEnabled()) {
            return;
        }
        // copyOf pads with nulls up to nine or cuts off the rest. Two arguments leave a[2] to a[8]
        // null.
        String[] a = java.util.Arrays.copyOf(record.arguments, 9);
        record.context.getTimeState().sendServiceInvocation(record.context.getHandle(), record.method, 0, success,
                a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], result, exception);
    }

    static void logException(FederateContext context, CallLog record, Exception exception, int direction) {
        if (record != null && isTraced(context, direction)) {
            RTI.logLine("< " + record.call + " threw " + exception);
        }
        // Only the simple class name of the exception is reported.
        report(record, false, null, exception.getClass().getSimpleName());
    }

    static void complete(CallLog record) {
        if (record != null && record.traced) {
            RTI.logLine("< " + record.call);
        }
        report(record, true, null, null);
    }

    static void complete(CallLog record, String result) {
        if (record != null && record.traced) {
            RTI.logLine("< " + record.call + " = " + result);
        }
        report(record, true, result, null);
    }

    static String describe(Object value) {
        // A null value gives "null".
        return String.valueOf(value);
    }

    static String describeBytes(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder text = new StringBuilder("0x");
        for (byte b : bytes) {
            // Two lowercase hex digits per byte, high nibble first; the masks undo sign extension.
            // {0x0A, (byte) 0xFF} gives "0x0aff", and an empty array gives "0x".
            text.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return text.toString();
    }
}
