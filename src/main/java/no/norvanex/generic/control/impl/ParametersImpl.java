/*
 * Builds three name-to-value maps of integer, real and string control parameters from flat arrays
 * and packed name strings, then answers lookups by name. Names, and string values too, arrive as
 * one string of fixed-width fields, each ncid_f characters wide, which is cut into trimmed pieces;
 * the i-th piece names the i-th array entry. A name repeated within one kind makes construction
 * fail, while an unknown name fails only at lookup.
 */
package no.norvanex.generic.control.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import no.norvanex.generic.control.Parameters;

public class ParametersImpl implements Parameters {
    private Map<String, Integer> intParameters = new HashMap<>();
    private Map<String, Double> realParameters = new HashMap<>();
    private Map<String, String> stringParameters = new HashMap<>();

    public ParametersImpl(int ncid_f,
                          String int_chids,
                          int[] int_parameters,
                          int nints,
                          String real_chids, double[] real_parameters, int nreas,
                          String string_chids, String string_parameters, int nstrings) {
        // With ncid_f 4 and nints 2, "gainmax " splits into "gain" and "max"; the string's length
        // must hold nints or nints-1 whole fields, or the conversion throws.
        String[] chids = GenericControlStringUtil.convertStringToArray(int_chids, ncid_f, nints);
        String chid;
        for (int i = 0; i < nints; i++) {
            chid = chids[i];
            // Names are compared after trimming, so fields that differ only in padding count as
            // duplicates.
            if (intParameters.containsKey(chid)) {
                throw new IllegalArgumentException(
                        "Integer parameter with name '" + chid + "' already defined for this control system"
                );
            }
            intParameters.put(chid, new Integer(int_parameters[i]));
        }
        chids = GenericControlStringUtil.convertStringToArray(real_chids, ncid_f, nreas);
        for (int i = 0; i < nreas; i++) {
            chid = chids[i];
            if (realParameters.containsKey(chid)) {
                throw new IllegalArgumentException(
                        "Real parameter with name '" + chid + "' already defined for this control system"
                );
            }
            realParameters.put(chid, new Double(real_parameters[i]));
        }
        chids = GenericControlStringUtil.convertStringToArray(string_chids, ncid_f, nstrings);
        // Values are packed at the same ncid_f width as names, so each value holds at most ncid_f
        // characters, trimmed.
        String[] params = GenericControlStringUtil.convertStringToArray(string_parameters, ncid_f, nstrings);
        for (int i = 0; i < nstrings; i++) {
            chid = chids[i];
            String param = params[i];
            if (stringParameters.containsKey(chid)) {
                throw new IllegalArgumentException(
                        "String parameter '" + chid + "' already defined for this control system"
                );
            }
            stringParameters.put(chid, param);
        }
    }


    @Override
    public int getInt(String name) {
        // A missing key gives null from the map, which is turned into an exception here rather
        // than a default value.
        Integer param = intParameters.get(name);
        if (param == null) {
            throw new IllegalArgumentException("No such integer parameter: " + name);
        }
        return param;
    }

    @Override
    public double getReal(String name) {
        Double param = realParameters.get(name);
        if (param == null) {
            throw new IllegalArgumentException("No such real parameter: " + name);
        }
        return param;
    }

    @Override
    public String getString(String name) {
        String param = stringParameters.get(name);
        if (param == null) {
            throw new IllegalArgumentException("No such string parameter: " + name);
        }
        return param;
    }

    @Override
    public Set<String> getIntNames() {
        // The returned set is the map's live key view, so removing from it removes the parameter.
        return intParameters.keySet();
    }

    @Override
    public Set<String> getRealNames() {
        return realParameters.keySet();
    }

    @Override
    public Set<String> getStringNames() {
        return stringParameters.keySet();
    }

}
