/*
 * Splits packed spec strings into entity ids and component names, builds one entity per distinct
 * id, and lays the components end to end over one flat double array. ControlHelper moves data with
 * setFromArray before a controller step and getToArray after it, and each entity touches only its
 * own components' ranges. Lookups by entity id throw for an unknown id.
 */
package no.norvanex.generic.control.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import no.norvanex.generic.control.Signal;
import no.norvanex.generic.control.SignalEntity;

/**
 * Basic implementation of the {@link Signal} interface
 */
public class SignalImpl implements Signal {
    private Map<String, SignalEntityImpl> entitiesMap = new HashMap<>();

    public SignalImpl(String idsString, String componentsString, int[] lengths, int nchid, int ncid_f) {
        // Ids are fields of width nchid and component names are fields of width ncid_f;
        // lengths.length sets how many of each are expected.
        String[] ids = GenericControlStringUtil.convertStringToArray(idsString, nchid, lengths.length);
        String[] components = GenericControlStringUtil.convertStringToArray(componentsString, ncid_f, lengths.length);
        List<String> uniqueIds = getUniqueIds(ids);
        // Entities must exist before buildSignalTypes runs, since it rejects an id with no entity;
        // addIds can be overridden, which lets a subclass choose the entity type.
        addIds(uniqueIds);
        buildSignalTypes(ids, components, lengths);
    }

    public List<String> getUniqueIds(String[] ids) {
        List<String> uniqueIds = new ArrayList<>();
        for (String id : ids) {
            if (!uniqueIds.contains(id)) {
                uniqueIds.add(id);
            }
        }
        return uniqueIds;
    }

    public void addIds(List<String> ids) {
        for (String id : ids) {
            addEntity(id, new SignalEntityImpl());
        }
    }

    public void buildSignalTypes(String[] ids, String[] components, int[] lengths) {
        int istart = 0;
        for (int i = 0; i < ids.length; i++) {
            String id = ids[i];
            String type = components[i];
            int length = lengths[i];
            SignalComponent signalComponent = new SignalComponent(istart, length);
            addComponent(id, type, signalComponent);
            // Ranges follow the spec order: lengths {1, 2, 1} give starts 0, 1 and 3, so the flat
            // array needs 4 slots.
            istart += length;
        }
    }

    public void addEntity(String id, SignalEntityImpl cm) {
        entitiesMap.put(id, cm);
    }

    public void addComponent(String toID, String typeKey, SignalComponent signalComponent) {
        SignalEntityImpl cm = entitiesMap.get(toID);
        if (cm == null) {
            throw new IllegalArgumentException("No such component:" + toID);
        }
        cm.addSignalComponent(typeKey, signalComponent);
    }

    public void setFromArray(double[] inputArray) {
        // The ranges never overlap, so the HashMap's iteration order does not change the result.
        for (SignalEntityImpl sc : entitiesMap.values()) {
            sc.setFromArray(inputArray);
        }
    }

    public void getToArray(double[] resultArray) {
        Collection<SignalEntityImpl> entities = entitiesMap.values();
        for (SignalEntityImpl sc : entities) {
            sc.getToArray(resultArray);
        }
    }

    @Override
    public SignalEntity getEntity(String id) {
        SignalEntity cm = entitiesMap.get(id);
        if (cm == null) {
            throw new IllegalArgumentException("No such component:" + id);
        }
        return cm;
    }

    @Override
    public Set getAvaliableEntities() {
        return entitiesMap.keySet();
    }

    public SignalImpl() {
    }
}
