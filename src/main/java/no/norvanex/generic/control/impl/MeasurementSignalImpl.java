/*
 * Signal for measurements that parses its layout like its parent, but builds every entity as a
 * measurement entity, so a controller can read components but not set them.
 */
package no.norvanex.generic.control.impl;

import java.util.List;

public class MeasurementSignalImpl extends SignalImpl {
    public MeasurementSignalImpl(String measurementsSpecIds,
                                 String measurementsSpecComponents,
                                 int[] measurementsSpecLengths,
                                 int nchid, int ncid_f) {
        super(measurementsSpecIds, measurementsSpecComponents, measurementsSpecLengths, nchid, ncid_f);
    }

    /**
     * Runs inside the parent constructor before components are attached, so the components land in
     * read-only entities.
     */
    @Override
    public void addIds(List<String> ids) {
        for (String id : ids) {
            addEntity(id, new MeasurementSignalEntityImpl());
        }
    }
}
